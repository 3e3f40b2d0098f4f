/*
 * Shows the user agreement page in a WebView under a top bar whose back button closes the screen.
 * Links followed inside the page open in the same WebView, and the back key walks back through
 * those pages before the activity closes.
 */
package com.torritec.niuren.modules.register.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;

/**
 * 用户协议
 * 
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	
	LinearLayout backLayout;
	TextView titleText;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_webview);
        
        // The system property "niuren.agreement.url" replaces the page's address.
        // Setting the client makes links load in this WebView, so onKeyDown() can walk back
        // through their history.
        webView = (WebView) findViewById(R.id.comm_problem);
        webView.loadUrl(System.getProperty("niuren.agreement.url", "http://static.example/about-agreement.html"));
        webView.setWebViewClient(new AgreementWebClient());
        
    	initTopBar();
    }
	
	private void initTopBar() {
		backLayout= (LinearLayout)findViewById(R.id.top_bar_bt_back);
		backLayout.setOnClickListener(this);
		
		titleText = (TextView)findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.agreement_text);
	}
	
	/**
	 * When back is pressed and the WebView has history, it goes back one page and returns true to
	 * consume the event. In every other case the activity is finished first and the superclass
	 * result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
		} else {
			finish();
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Loading the URL in the given view and returning true tells the WebView the navigation is
	 * handled here. This keeps followed links inside this screen rather than passing them to
	 * another app.
	 */
	private class AgreementWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.top_bar_bt_back: {
			finish();
			break;
		}
		}
		
	}


}
