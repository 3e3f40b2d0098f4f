package com.torritec.niuren.modules.register.page;

import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.presenter.BasePresenter;
import com.torritec.niuren.modules.register.activity.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

/*-------------------------------------------------------------------------
 * 验证码输入页面
 *------------------------------------------------------------------------*/
public class VerifyCodePage extends BasePresenter {

    public RelativeLayout codeLayout;
    public Button         nextButton;
    public TextView       mobileText;
    public TextView       resendText;
    private CountdownThread countdownThread;
    private Handler         handler;

    /**
     * Read and decremented by CountdownTick on the main thread while CountdownThread reads it in
     * its loop.
     */
    int     secondsLeft       = 60;
    private boolean firstRun = true;

    @Override
    public void init() {
        codeLayout = (RelativeLayout) findView(R.id.reg_lo_code);
        nextButton = (Button) findView(R.id.reg_btn_next);
        mobileText = (TextView) findView(R.id.reg_tv_mobile);
        resendText = (TextView) findView(R.id.reg_tv_resend);
        handler = new Handler();
        bindListeners();
        //initial button status
        nextButton.setEnabled(false);
    }

    /**
     * Restarts from 60 seconds and disables resend until the countdown reaches -1.
     */
    public void startCountdown() {
        secondsLeft = 60;
        resendText.setEnabled(false);
        countdownThread = new CountdownThread();
        countdownThread.start();
    }

    private void bindListeners() {
        codeLayout.setOnTouchListener(new KeyboardTouchListener(this));
        // The next-button listener is attached only the first time, so repeated binding does not
        // replace it.
        if (firstRun) {
            nextButton.setOnClickListener(((RegisterActivity) activity).new NextClickListener());
            firstRun = false;
        }
        resendText.setOnClickListener(((RegisterActivity) activity).new ResendCodeListener());
    }

    /**
     * Joins the four boxes in order, for example "1", "2", "3", "4" gives "1234". Empty boxes add
     * nothing, so the result can be shorter than four.
     */
    public String readCode() {
        StringBuilder sb = new StringBuilder();
        List<TextView> codeViews = new ArrayList<TextView>();
        codeViews.add((TextView) findView(R.id.reg_tv_code_1));
        codeViews.add((TextView) findView(R.id.reg_tv_code_2));
        codeViews.add((TextView) findView(R.id.reg_tv_code_3));
        codeViews.add((TextView) findView(R.id.reg_tv_code_4));
        for (TextView item : codeViews) {
            sb.append(item.getText());
        }
        return sb.toString();
    }

    @Override
    public void onDetach() {
        if (countdownThread != null) countdownThread.interrupt();
        super.onDetach();
    }

    class CountdownThread extends Thread {
        @Override
        public void run() {
            // Posts one tick per second; the loop ends after CountdownTick has taken secondsLeft
            // down to -1.
            while (secondsLeft > -1) {
                try {
                    handler.post(new CountdownTick(this, VerifyCodePage.this));
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // interrupted by onDetach: stop counting
                    return;
                }
            }
        }
    }

}
