/*
 * Shows a function-introduction page in a WebView under the shared top bar. onCreate loads the
 * page and attaches IntroduceWebClient so that followed links stay in this WebView. onKeyDown
 * gives the hardware back key page-history navigation before it leaves the screen.
 */
package com.torritec.niuren.modules.my.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;

public class FunctIntroduceActivity extends BaseActivity implements
		View.OnClickListener {
	
	LinearLayout backButton;
	TextView titleText;
	
	private WebView webView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_webview);
        webView = (WebView)findViewById(R.id.comm_problem);
        webView.loadUrl("http://cdn.app.example/about-introduce.html");
        // Set after the first load; the client governs only navigations that the page triggers.
        webView.setWebViewClient(new IntroduceWebClient()); 
        initViews();
    }

    private void initViews() {
        // TOP BAR
        backButton = (LinearLayout) this.findViewById(R.id.top_bar_bt_back);
        backButton.setOnClickListener(this);

        titleText = (TextView) this.findViewById(R.id.top_bar_text_title);
        titleText.setText(R.string.personal_function_introduce);
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back steps through page history first; back with no history closes the screen.
            if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK){
            webView.goBack();
            return true;
            }else{
            // When there is no history left, back calls finish() and is also handed to super.
            // Other keys reach only super.
            if (keyCode == KeyEvent.KEYCODE_BACK) finish();
            return super.onKeyDown(keyCode, event);
            }
    }
    
    private class IntroduceWebClient extends WebViewClient{
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// Loading the url in the same view and returning true keeps followed links inside this
    		// WebView, so they build the history that onKeyDown uses.
    		view.loadUrl(url);
    		return true;
    	}
    }
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          // top bar 通用元素
            case R.id.top_bar_bt_back:
                // Pressing the top bar's back button leaves immediately, without stepping back
                // through pages.
                finish();
                break;
            default:
            	break;
        }
    }
    
}
