/*
 * Presenter for the mobile-number entry screen. init finds the next button, mobile input, clear
 * button and agreement text, underlines the agreement text and starts next disabled, then binds
 * listeners. ClearButtonWatcher and ClearTextClickListener read these public fields to manage the
 * input, while next and agreement clicks go to listener inner classes of RegisterActivity.
 */
package com.torritec.niuren.modules.register.page;

import android.graphics.Paint;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.presenter.BasePresenter;
import com.torritec.niuren.modules.register.activity.RegisterActivity;

/*-------------------------------------------------------------------------
 * 手机登录页面
 *------------------------------------------------------------------------*/
public class MobileLoginPage extends BasePresenter {
    public Button   nextButton;
    public EditText mobileEdit;
    public Button   clearButton;
    public TextView agreementText;

    TextWatcher mobileWatcher = new ClearButtonWatcher(this);


    @Override
    public void init() {
        nextButton = (Button) findView(R.id.login_btn_next);
        mobileEdit = (EditText) findView(R.id.edit_mobile);
        clearButton = (Button) findView(R.id.button_clear);
        agreementText = (TextView) findView(R.id.agreement_text);
        // setFlags replaces all of the paint's existing flags with the underline flag alone.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //initial button status
        nextButton.setEnabled(false);
        // Bound only after the views are found, since every listener dereferences these fields.
        bindListeners();
    }

    private void bindListeners() {
        mobileEdit.addTextChangedListener(mobileWatcher);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        // The cast requires the hosting activity to be a RegisterActivity; any other activity
        // throws ClassCastException here.
        nextButton.setOnClickListener(((RegisterActivity) activity).new NextClickListener());
        agreementText.setOnClickListener(((RegisterActivity) activity).new OpenAgreementListener());
    }


}
