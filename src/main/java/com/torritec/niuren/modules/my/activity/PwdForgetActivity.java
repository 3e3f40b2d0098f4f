/*
 * Shows a fixed help page for a forgotten payment password in a WebView. Links open inside the
 * same WebView, and the back key walks back through the page history before it closes the screen.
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

/**
 * 忘记支付密码 Forget pay password
 * 
 */
public class PwdForgetActivity extends BaseActivity implements View.OnClickListener {
	
	LinearLayout backButton;
	
	TextView titleView;
	private WebView webView;
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_webview);
		webView = (WebView) findViewById(R.id.comm_problem);
		webView.loadUrl( "http://cdn.app.example/about-contact.html");
		// Set after loadUrl has started the first load; every link followed from then on goes
		// through InPageWebClient.
		webView.setWebViewClient(new InPageWebClient());// 不打开系统浏览器
		initViews();
		
		
        }
	
	/**
	 * 初始化view initializes view
	 */
	private void initViews() {
	
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_bar_text_title);
		titleView.setText(R.string.forget_pay_password);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity stays open as long as there is page
		// history.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		}
		// With no history left, the screen finishes and super still receives the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) finish();
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:			
			finish();
			break;

		default:
			break;
		}
	}
	private class InPageWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView web, String url) {
			// Each URL, whatever its scheme, is loaded in this same view, and returning true marks
			// it as handled.
			web.loadUrl(url);
			return true;
		}
	}
	
}
