/*
 * Shows one shared work. onCreate asks ShareController for the item named by the intent's
 * itemCode, and onCodeChanged receives the controller's numbered events (2101 item detail, 2102
 * purchase, 2103 praise, 2105 share link) and updates the views. Web content is loaded into the
 * CustomBrowser, with PageLoadListener reporting progress. PDF content is reused from, or
 * downloaded to, a .dat file named by item code and shown in a MuPDFReaderView built by
 * showDocument. hasFullAccess decides the free point given to that reader, and a successful
 * purchase can raise it later. The MuPDFCore in document is shared by openPdf, the lifecycle
 * methods and the load task, and the last viewed page is kept in preferences keyed by file name.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.artifex.mupdfdemo.AsyncTask;
import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.ui.CustomDialog;
import com.torritec.niuren.common.image.Analytics;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.common.web.BrowserClient;
import com.torritec.niuren.common.web.BrowserConfig;
import com.torritec.niuren.common.web.CustomBrowser;
import com.torritec.niuren.common.web.PageLoadCallback;
import com.torritec.niuren.modules.home.activity.ComplaintActivity;
import com.torritec.niuren.modules.share.api.ShareController;
import com.torritec.niuren.modules.share.api.ShareItemInfo;
import com.torritec.niuren.modules.share.api.ShareResult;
import com.torritec.niuren.modules.share.cache.ShareInfoHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Implements View.OnClickListener for the top-bar right image and the drop-list buttons.
 * Implements FilePicker.FilePickerSupport so a picker can register itself to receive the result of
 * request code 2.
 */
public class ItemActivity extends BaseActivity implements View.OnClickListener, FilePicker.FilePickerSupport {

	/** top bar 的控件 **/
	TextView titleText = null;
	LinearLayout backLayout = null;
	ImageView rightImage = null;

	ImageView cancelImage;

	/** 加载页面的webView控件 **/
	CustomBrowser webView;

	/**
	 * Seller's uin from the item detail; it is compared with the current user to grant full
	 * access, and ProfileClickListener reads it.
	 */
	long authorUin;
	String itemCode;
	private int worksType;
	private String contentUrl;
	private double price;
	/**
	 * True when the reader may see the whole work. It is set from the item detail or from a
	 * successful purchase and is never set back to false here; showDocument reads it to choose the
	 * free point.
	 */
	private boolean hasFullAccess = false;

	private ShareItemInfo shareItem;

	TextView authorName;

	/** Dialog 定义 **/
	CustomDialog.Builder payDialogBuilder;
	CustomDialog payDialog;
	AlertDialog.Builder dialogBuilder;
	AlertDialog alertDialog;

	EditText passwordInput, commentInput;

	ShareController shareController;
	ShareInfoHelper shareInfoHelper;
	/**
	 * Open PDF document. onCreate may restore it across a configuration change, and onDestroy
	 * closes and clears it.
	 */
	MuPDFCore document;
	/**
	 * Last path segment of the opened PDF. It is used in the preferences key "page" + fileName and
	 * saved in the bundle under "FileName".
	 */
	private String fileName;
	MuPDFReaderView readerView;
	RelativeLayout contentViewer;

	private final int firstState;
	private final int secondState;
	private final int thirdState;
	
	/**
	 * AlertTask started by startLoadTask; stopLoadTask and onDestroy cancel it.
	 */
	private AsyncTask loadTask;
	/**
	 * PdfDownloadTask running on App.threadPool while the PDF file is fetched; onDestroy cancels
	 * it.
	 */
	private AsyncTask downloadTask;
	private FilePicker filePicker;
	private int pageSpacing;
	TextView levelText, evaCountText, levelLabel;
	RelativeLayout bottomBar1, bottomBar2;
	LinearLayout praiseLayout, commentLayout;
	ImageView praiseImage;
	/**
	 * Mirrors the item's like status, where 1 means liked, and is flipped locally on each event
	 * 2103.
	 */
	boolean praised = false;
	/** Text that ActionClickListener sends as a comment; nothing sets it. */
	String shareText;
	com.torritec.niuren.common.transfer.FileDownloader fileDownloader;

	RelativeLayout commentDisplayLayout, evaLayout;
	LinearLayout dropList;
	LinearLayout reportButton;
	LinearLayout shareButton;
	LinearLayout textSizeButton;
	RadioGroup textSizeGroup;
	/**
	 * Initial scale passed to webView.setScaleXY in initViews.
	 */
	private int textScale = 2;
	ListView commentList;	
	/**
	 * Evaluation list taken from the item detail.
	 */
	List comments;
	
	ImageView submitImage;
	
	RelativeLayout commentListLayout;

	ImageView cancelListImage;

	public ItemActivity() {
		firstState = 0;
		secondState = 1;
		thirdState = 2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The controller must exist before setContentViewAndObserve, which is passed it, and
		// before initData calls fetchItem on it.
		shareInfoHelper = new ShareInfoHelper();
		shareController = new ShareController();
		setContentViewAndObserve(com.torritec.niuren.R.layout.activity_share_item, shareController);
		// The progress indicator stays up until a later step dismisses it: a PDF open, the web
		// branch or deleted-item branch of event 2101, or a page-load callback.
		showProgress(this, getResources().getString(com.torritec.niuren.R.string.loarding), true);

		initTopBar();
		initViews();
		// Views are looked up before initData so that onCodeChanged, which writes to them, finds
		// them set.
		initData();

		// After a configuration change the MuPDFCore retained by the framework is reused instead
		// of reopening the file, and openPdf skips opening when document is already set.
		if (document == null) {
			document = (MuPDFCore) getLastCustomNonConfigurationInstance();

			if (savedInstanceState != null && savedInstanceState.containsKey("FileName")) {
				fileName = savedInstanceState.getString("FileName");
			}
		}
	}

	private void initTopBar() {
		titleText = (TextView) findViewById(com.torritec.niuren.R.id.top_bar_text_title);
		// Names longer than 10 characters are cut to their first 10 plus "..."; for example, a
		// 14-character name shows 10 characters followed by the ellipsis.
		titleText.setText(getIntent().getStringExtra("itemName").length() > 10 ? getIntent().getStringExtra("itemName").substring(0, 10) + "..." : getIntent().getStringExtra("itemName"));
		rightImage = (ImageView) findViewById(com.torritec.niuren.R.id.top_bar_img_r);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(com.torritec.niuren.R.drawable.operating_bg_btn_selector);
		rightImage.setOnClickListener(this);
		
		backLayout = (LinearLayout) findViewById(com.torritec.niuren.R.id.top_bar_bt_back);
		backLayout.setOnClickListener(new FinishClickListener(ItemActivity.this));
	}

	private void initViews() {
		webView = (CustomBrowser) findViewById(com.torritec.niuren.R.id.item_webview);
		
		webView.setScaleXY(textScale);
		levelText = (TextView) findViewById(com.torritec.niuren.R.id.item_tv_level);
		evaCountText = (TextView) findViewById(com.torritec.niuren.R.id.item_tv_eva_count);
		levelLabel = (TextView) findViewById(com.torritec.niuren.R.id.item_tv_level_label);
		bottomBar1 = (RelativeLayout) findViewById(com.torritec.niuren.R.id.item_layout_bottom1);
		bottomBar2 = (RelativeLayout)findViewById(com.torritec.niuren.R.id.item_layout_bottom2);
		praiseLayout = (LinearLayout) findViewById(com.torritec.niuren.R.id.item_ly_praise);
		praiseImage = (ImageView) findViewById(com.torritec.niuren.R.id.item_img_praise);
		praiseLayout.setOnClickListener(new PraiseClickListener(this));
		commentInput = (EditText) findViewById(com.torritec.niuren.R.id.item_edit_comment);
		commentDisplayLayout = (RelativeLayout) findViewById(com.torritec.niuren.R.id.item_display_comment);
		commentLayout = (LinearLayout) findViewById(com.torritec.niuren.R.id.item_ly_comment);
	   commentLayout.setOnClickListener(new ToggleCommentInputListener(this));
		cancelImage = (ImageView) findViewById(com.torritec.niuren.R.id.cancel);
		cancelImage.setOnClickListener(new HideCommentInputListener(this));
		submitImage = (ImageView) findViewById(com.torritec.niuren.R.id.submit);
		submitImage.setOnClickListener(new SendCommentListener(this));
		evaLayout = (RelativeLayout) findViewById(com.torritec.niuren.R.id.item_ly_eva);
		commentListLayout = (RelativeLayout) findViewById(com.torritec.niuren.R.id.item_rl_list_comment);
	    cancelListImage = (ImageView) findViewById(com.torritec.niuren.R.id.cancel_list);
	    commentList = (ListView) findViewById(com.torritec.niuren.R.id.item_list_comment);
	    evaLayout.setOnClickListener(new TogglePanelListener(this));
	    cancelListImage.setOnClickListener(new HidePanelListener(this));
	    
		textSizeGroup = (RadioGroup) findViewById(com.torritec.niuren.R.id.rg_item_szie);
		textSizeGroup.setOnCheckedChangeListener(new TextSizeChangeListener(this));

		authorName = (TextView) findViewById(com.torritec.niuren.R.id.item_tv_wname);
		
		dropList = (LinearLayout) findViewById(com.torritec.niuren.R.id.share_draplist);
		reportButton = (LinearLayout) findViewById(com.torritec.niuren.R.id.share_btn_report);
		reportButton.setOnClickListener(this);
		shareButton = (LinearLayout) findViewById(com.torritec.niuren.R.id.share_btn_share);
		shareButton.setOnClickListener(this);
		textSizeButton = (LinearLayout)findViewById(com.torritec.niuren.R.id.share_btn_textsize);
		textSizeButton.setOnClickListener(this);
		
		// Container that showDocument adds the PDF reader view to.
		contentViewer = (RelativeLayout) findViewById(com.torritec.niuren.R.id.share_content_viewer);
	}

	private void initData() {
		// This intent value is used until event 2101 replaces itemCode with the code from the
		// server response.
		itemCode = getIntent().getStringExtra("itemCode");
		shareController.fetchItem(itemCode);
	}

	/**
	 * 初始化对话框
	 */
	private void initPayDialog() {
		payDialogBuilder = new CustomDialog.Builder(this);
		payDialogBuilder.setTitleResId(com.torritec.niuren.R.string.pay_reading);
		payDialogBuilder.setPositiveButton(getResources().getString(com.torritec.niuren.R.string.ok), new SubmitTextListener(this));
		payDialogBuilder.setNegativeButton(getResources().getString(com.torritec.niuren.R.string.cancel), new DismissClickListener(ItemActivity.this));

		// The message is confirm_buy + price + confirm_buy_next, so it shows whatever price the
		// latest event 2101 left in the field.
		SpannableString spanText = new SpannableString(getResources().getString(com.torritec.niuren.R.string.confirm_buy) + price + getResources().getString(com.torritec.niuren.R.string.confirm_buy_next));
		// Characters from index 8 to the end are drawn at 12 dip, because the true flag makes the
		// size device-independent. setSpan needs the message to be at least 8 characters long.
		spanText.setSpan(new AbsoluteSizeSpan(12, true), 8, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		payDialog = payDialogBuilder.createInputDialog(spanText);
		// Not cancelable, so only its two buttons close it; the positive button is handled by
		// SubmitTextListener.
		payDialog.setCancelable(false);
	}

	@Override
	public void onCodeChanged(int eventNo) {
		super.onCodeChanged(eventNo);
		// eventNo selects which controller result is ready, and codes not listed here are ignored.
		switch (eventNo) {
		case 2101:
			// Code 0 is success. Code 5011 means the item is gone and the activity closes. Any
			// other code only shows a failure toast.
			shareItem = shareController.getItemDetail();
			if (shareItem.code == 0) {
				authorUin = shareItem.getSellerUin();
				itemCode = shareItem.getItemCode();
				comments = shareItem.getEvaluations();
				if(shareItem.getLikeStatus() == 1){
					praised = true;
				}else {
					praised = false;
				}
				worksType = shareItem.isOriginal();
				// The price arrives in hundredths and is cast to double before the division, so
				// 250 becomes 2.5 rather than 2.
				price = (double) shareItem.getItemPrice()/100;
				levelText.setText(String.valueOf(shareItem.getItemLevel()));    //作品等级
				if(praised){
				
					praiseImage.setImageResource(R.drawable.praised_icon);
				}else {
					praiseImage.setImageResource(R.drawable.praise_icon);
				}
				try{
					// The try keeps a failure while reading the evaluations, such as a null list,
					// from stopping the rest of the setup.
					if(shareItem.getEvaluations().size() == 0){
						evaCountText.setVisibility(View.GONE);
					}else {
						evaCountText.setText(String.valueOf(shareItem.getEvaluations().size()));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// worksType 1 is labelled original works; every other value is labelled share
				// works.
				if (worksType == 1){
					levelLabel.setText(com.torritec.niuren.R.string.original_works);
				}else {
					levelLabel.setText(com.torritec.niuren.R.string.share_works);
				}
				authorName.setText(shareItem.getSellerName());
				authorName.setOnClickListener(new ProfileClickListener(ItemActivity.this));
				// Full access is granted when isOriginal() is 2, the price is 0, the viewer is the
				// seller, or isPaid() is 1. Only then is the item passed to saveReadItem.
				if (shareItem.isOriginal() == 2 || shareItem.getItemPrice() == 0 || App.getInstance().getCurrentUser().getUin() == authorUin || shareItem.isPaid() == 1) {
					hasFullAccess = true;
					shareInfoHelper.saveReadItem(shareItem);
				}

				// PDF items hide the web view and the text-size button and go through the file
				// cache. Any other content type loads contentUrl in the web view, and an invalid
				// URL closes the activity.
				if (shareItem.getContentType().equals("application/pdf")) {
					webView.setVisibility(View.GONE);
					textSizeButton.setVisibility(View.GONE);
					openOrDownloadPdf(shareItem.getItemCode(), shareItem.getDownloadUrl());
				} else {
					dismissProgress();
					if (loadContent(shareItem) == false) {
						finish();
					} else {
						loadWebContent();
					}
				}
			} else if (shareItem.code == 5011) {
				dismissProgress();
				showAlertToast(1, getResources().getString(com.torritec.niuren.R.string.items_deleted));
				finish();
			} else {
				showAlertToast(1000, getResources().getString(com.torritec.niuren.R.string.get_works_fail));
			}
			// The dialog is built after every 2101 result, whichever branch ran. Its text uses the
			// price just parsed, or the previous field value if this result failed.
			initPayDialog();
			break;

		case 2102:
			// On code 0 the reader's free point is raised to 1.0 and the bottom bars are swapped.
			// Code 101 and unlisted codes only show a toast. Code 999 shows the success toast
			// without changing access.
			BaseResponse result = shareController.getBuyResult();
			if (result.getCode() == 0) {
				hasFullAccess = true;
				readerView.setFreePoint((float) 1.0);
				bottomBar1.setVisibility(View.GONE);
				bottomBar2.setVisibility(View.VISIBLE);
				showAlertToast(1000, getResources().getString(com.torritec.niuren.R.string.buy_sucess));
				logger.debug("Create deal and pay success");
			} else if (result.getCode() == 101) {
				showAlertToast(1000, getResources().getString(com.torritec.niuren.R.string.lack_account));
				logger.debug("Create deal and pay error");
			} else if (result.getCode() == 999) {
				showAlertToast(1000, getResources().getString(com.torritec.niuren.R.string.buy_sucess));
			}else {
				showAlertToast(1000, getResources().getString(com.torritec.niuren.R.string.buy_fail));
			}
			
			break;
			
			//点赞监听
		case 2103:
			// The praise result is not inspected; each 2103 event simply flips the local state and
			// the icon.
			if(!praised){
				praiseImage.setImageResource(R.drawable.praised_icon);
				praised = true;
			}else {
				praiseImage.setImageResource(R.drawable.praise_icon);
				praised = false;
			}
			break;
			
		case 2105:
			ShareResult shareResult = shareController.getShareResult();
			// Code 0 opens the share sheet with the returned URL and title; any other code shows a
			// failure toast.
			if(shareResult.code == 0){
				logger.debug("即将去分享：" + shareResult.getTitle());
				showShareDialog(shareResult.getUrl(), shareResult.getTitle());
			}else {
				showAlertToast(1000, getResources().getString(com.torritec.niuren.R.string.shared_fail));
			}
			
			break;
		}
	}

	/**
	 * 设置URL，加载页面
	 */
	private boolean loadContent(ShareItemInfo shareItem) {
		boolean isLoaded = false;
		// Content is accepted only when the download URL passes both StringUtil.isEmpty and
		// URLUtil.isValidUrl. Returning false makes onCodeChanged finish the activity.
		if (shareItem != null && !StringUtil.isEmpty(shareItem.getDownloadUrl()) && URLUtil.isValidUrl(shareItem.getDownloadUrl())) {
			contentUrl = shareItem.getDownloadUrl();
			BrowserConfig config = new BrowserConfig();
			// The listener is kept in pageListener and becomes the browser config's page-load
			// callback.
			pageListener = new PageLoadListener();
			config.setPageLoadCallback(pageListener);
			BrowserClient client = new BrowserClient();
			// The browser is initialised here, but loading starts only in loadWebContent, which
			// the caller runs after this returns true.
			webView.init(config, client);
			webView.setOnScrollChange(new ScrollChangeListener(this));
			isLoaded = true;
		} else {
			logger.debug("Content URL is invalid or Get data from server error!");
		}
		return isLoaded;
	}

	/**
	 * 加载链接的素材
	 */
	private void loadWebContent() {
		if (!StringUtil.isBlank(contentUrl)) {
			webView.load(contentUrl);
		}
	}

	/**
	 * 打开或者下载PDF文档
	 */
	private void openOrDownloadPdf(String name, String url) {
		// The PDF is cached as name + ".dat" inside the directory from
		// SdCardUtils.getAppDir("file"); for example, item code A1 maps to .../A1.dat. When that
		// directory is unavailable the path is empty, which is not a file, so the download branch
		// runs.
		String path = getDownloadPath(name);
		File file = new File(path);
		if (!file.isFile()) {
			File targetFile = getDownloadFile(name);
			downloadTask = new PdfDownloadTask(this, targetFile, url);
			// The progress indicator stays up while PdfDownloadTask fetches url into targetFile on
			// App.threadPool.
			downloadTask.executeOnExecutor(App.threadPool, new Void[0]);
		} else {
			dismissProgress();
			openPdf(path);
		}
	}

	/**
	 * 打开PDF文档
	 */
	void openPdf(String path) {
		// dialogBuilder is created here because showPasswordDialog and the cannot-open alert below
		// both build their dialogs from it.
		dialogBuilder = new AlertDialog.Builder(this);
		if (document == null) {
			// openDocument also sets fileName and assigns the document field itself.
			document = openDocument(path);
			// A password-protected document stops here, and showDocument is not called on this
			// path.
			if (document != null && document.needsPassword()) {
				showPasswordDialog();
				return;
			}
			// A document with no pages is treated the same as one that failed to open.
			if (document != null && document.countPages() == 0) {
				document = null;
			}
		}

		if (document == null) {
			AlertDialog alert = dialogBuilder.create();
			alert.setTitle(com.torritec.niuren.R.string.cannot_open_document);
			alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(com.torritec.niuren.R.string.dismiss), new FinishDialogListener(this));
			alert.show();
		} else {
			showDocument();
		}
	}

	final void showPasswordDialog() {
		// A new input replaces passwordInput on each call. It is a package-visible field, so
		// PasswordConfirmListener, which is given this activity, can reach it.
		passwordInput = new EditText(this);
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setTransformationMethod(new PasswordTransformationMethod());
		AlertDialog alert = dialogBuilder.create();
		alert.setTitle(com.torritec.niuren.R.string.enter_password);
		alert.setView(passwordInput);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(com.torritec.niuren.R.string.okay), new PasswordConfirmListener(this));
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(com.torritec.niuren.R.string.cancel), new FinishOnClickListener(this));
		alert.show();
	}

	final void showDocument() {
		if (document != null) {
			readerView = new ItemReaderView(this, this);
			MuPDFPageAdapter pageAdapter = new MuPDFPageAdapter(this, this, document);
			readerView.setAdapter(pageAdapter);
			// The free point is 1.0 with full access and 0.3 otherwise; a later purchase result
			// raises it to 1.0.
			if (hasFullAccess) {
				readerView.setFreePoint((float) 1.0);
			} else {
				readerView.setFreePoint((float) 0.3);
			}
			int pages = Math.max(document.countPages() - 1, 1);
			pageSpacing = 2 * ((pages + 10 - 1) / pages);

			SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
			// Restores the page saved under "page" + fileName by onPause or onSaveInstanceState
			// and defaults to index 0; for example, A1.dat uses the key "pageA1.dat".
			readerView.setDisplayedViewIndex(prefs.getInt("page" + fileName, 0));
			contentViewer.addView(readerView);
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the top-bar right image and the three drop-list buttons; other ids do nothing.
		switch (v.getId()) {
		case com.torritec.niuren.R.id.top_bar_img_r:
			if(dropList.getVisibility()== View.GONE){
				dropList.setVisibility(View.VISIBLE);
			}else {
				dropList.setVisibility(View.GONE);
			}
			break;
		case R.id.share_btn_share:
			// The share link comes back later as event 2105, which opens the share dialog.
			shareController.shareItem(itemCode);
			Analytics.recordEvent("find_item_share");
			break;
		case R.id.share_btn_textsize:
			if(textSizeGroup.getVisibility()== View.GONE){
				textSizeGroup.setVisibility(View.VISIBLE);
			}else {
				textSizeGroup.setVisibility(View.GONE);
			}
			break;
		case R.id.share_btn_report:
			Intent intent = new Intent(this, ComplaintActivity.class);
			intent.putExtra("complaintType", 1);
			intent.putExtra("complaintId", itemCode);
			// shareItem stays null until event 2101, so the item name is added only once the
			// detail has loaded.
			if (shareItem != null) {
				intent.putExtra("complaintContent", shareItem.getItemName());
			}
			startActivity(intent);
			dropList.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Saves the visible page only once a PDF has been opened and shown. commit writes
		// synchronously, so the value is stored before onPause returns.
		if (fileName != null && readerView != null) {
			SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("page" + fileName, readerView.getDisplayedViewIndex());
			edit.commit();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the web view first, then the reader's page bitmaps through
		// ReleaseBitmapsMapper, then the document, and only after that cancels the background
		// tasks.
		if (webView != null) {
			webView.release();
		}
		if (readerView != null) {
			readerView.applyToChildren(new ReleaseBitmapsMapper(this));
		}
		if (document != null) {
			document.onDestroy();
		}
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (downloadTask != null) {
			downloadTask.cancel(true);
			downloadTask = null;
		}
		// Clearing document matches the null checks in onStart and onStop.
		document = null;
		
		super.onDestroy();
		
	}

	@Override
	protected void onStart() {
		// This branch runs only if document is already set when the activity starts, for example
		// after a configuration change restored it.
		if (document != null) {
			document.startAlerts();
			startLoadTask();
		}
		super.onStart();
	}

	boolean started = false;

	@Override
	protected void onStop() {
		if (document != null) {
			// The load task is stopped before stopAlerts, the reverse of the order used in
			// onStart.
			stopLoadTask();

			document.stopAlerts();
		}
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Request 0 returns a page index in resultCode; negative values leave the displayed
			// page unchanged.
			if (resultCode >= 0) {
				readerView.setDisplayedViewIndex(resultCode);
			}
			break;
		case 2:
			// Request 2 passes the picked URI to the FilePicker that registered through
			// performPickFor.
			if (filePicker != null && resultCode == RESULT_OK) {
				filePicker.onPick(data.getData());
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Store current page in the prefs against the file name,
		// so that we can pick it up each time the file is loaded
		// Other info is needed only for screen-orientation change,
		// so it can go in the bundle
		if (fileName != null && readerView != null) {
			// onCreate reads this back when the activity is recreated, to restore fileName.
			outState.putString("FileName", fileName);
			// Store current page in the prefs against the file name,
			// so that we can pick it up each time the file is loaded
			// Other info is needed only for screen-orientation change,
			// so it can go in the bundle
			SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("page" + fileName, readerView.getDisplayedViewIndex());
			edit.commit();
		}
	}

	private void showShareDialog(final String url, final String title) {
		OnekeyShare oks = new OnekeyShare();
		// Single sign-on is turned off for authorisation in ShareSDK's one-key share.
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));

		// The share text is the title followed directly by the URL, with no separator.
		oks.setText(title + url);
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// ShareContentCustomizer receives the title and URL so it can adjust the content for each
		// platform.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(ItemActivity.this, title, url));
		oks.show(this);
	}

	final String getShareImagePath() {
		String path = null;
		// On the first call the launcher icon is decoded and cached as share_img.data, and the
		// path returned by cacheAvatar is used. Later calls rebuild the path from a storage root
		// and ImageUtils.avatarDir.
		if (!ImageUtils.avatarExists(this, "share_img.data")) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			path = ImageUtils.cacheAvatar("share_img.data", this, bitmap);
		} else {
			DebugLog.log("ImageUtil.isFileExist()", "文件存在");
			if (ImageUtils.isSdCardMounted()) {
				path = ImageUtils.getSdCardPath();
				// A separator is inserted unless avatarDir already starts with one; for example,
				// root /sdcard with avatarDir img gives /sdcard/img/share_img.data.
				if (ImageUtils.avatarDir != null && ImageUtils.avatarDir.startsWith("/")) {
					path = path + ImageUtils.avatarDir;
				} else {
					path = path + "/" + ImageUtils.avatarDir;
				}
			} else {
				// Without a mounted SD card the app's files directory is used as the root.
				path = ImageUtils.getFilesDirPath(this);
				if (ImageUtils.avatarDir != null && ImageUtils.avatarDir.startsWith("/")) {
					path = path + ImageUtils.avatarDir;
				} else {
					path = path + "/" + ImageUtils.avatarDir;
				}
			}
			path = path + File.separator + "share_img.data";
		}
		logger.debug(path);
		return path;
	}

	/**
	 * 开始加载
	 */
	final void startLoadTask() {
		// Any earlier task and alert dialog are cancelled first, so loadTask holds a single task.
		// The new task gets its own ThreadExecutor, which starts a fresh thread.
		started = true;

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (alertDialog != null) {
			alertDialog.cancel();
			alertDialog = null;
		}

		loadTask = new AlertTask(this);
		loadTask.executeOnExecutor(new ThreadExecutor(), new Void[0]);
	}

	/**
	 * 停止加载
	 */
	private void stopLoadTask() {
		// Clears started and cancels the alert dialog and task that startLoadTask set up.
		started = false;
		if (alertDialog != null) {
			alertDialog.cancel();
			alertDialog = null;
		}
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * 启动document
	 */
	private MuPDFCore openDocument(String path) {
		// fileName is the last path segment, or the whole path when there is no slash; for
		// example, /x/file/A1.dat gives A1.dat.
		int lastSlashPos = path.lastIndexOf('/');
		fileName = new String(lastSlashPos == -1 ? path : path.substring(lastSlashPos + 1));
		// On failure the error is logged and reported and null is returned, and the document field
		// keeps its earlier value.
		try {
			document = new MuPDFCore(this, path);
		} catch (Exception e) {
			Log.e("MuPDFActivity", "open file error:", e);
			Analytics.reportThrowable(e);
			return null;
		}
		return document;
	}

	/**
	 * 获取下载文件的标识
	 */
	private File getDownloadFile(String name) {
		// Builds the same path as getDownloadPath but as a File, or returns null when the app
		// directory is unavailable.
		File dirFile = SdCardUtils.getAppDir("file");
		if (dirFile != null) {
			return new File(dirFile.getAbsolutePath() + File.separator + name + ".dat");
		}
		return null;
	}
	
	/**
	 * 获取下载文件的路径
	 */
	private String getDownloadPath(String name) {
		File dirFile = SdCardUtils.getAppDir("file");
		if (dirFile != null) {
			return dirFile.getAbsolutePath() + File.separator + name + ".dat";
		}
		// An empty string stands for an unavailable directory, and openOrDownloadPdf's isFile
		// check fails on it.
		return "";
	}

	@Override
	public void performPickFor(FilePicker filePicker) {
		// Only records the picker; the pick itself arrives in onActivityResult under request code
		// 2.
		this.filePicker = filePicker;
	}

	/**网页加载的监听**/
	class PageLoadListener implements PageLoadCallback, DialogInterface.OnCancelListener {

		/**
		 * 当对话框被取消的时候处理
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			logger.info("Page loading cancelled");
			// Cancelling the dialog stops the web view's current load.
			webView.cancelLoading();
		}

		/**
		 * 当页面加载开始的时候处理
		 */
		@Override
		public void onPageStarted(String url) {
			logger.info("START downloading page - " + url);
			// 检查网络状况，如果网络不可用关闭Activity
			if (!SdCardUtils.isNetworkAvailable()) {
				logger.info("Network is unavailable, downloading cancelled! - " + url);
				finish();
			}
		}

		/**
		 * 当页面加载完成的时候处理
		 */
		@Override
		public void onPageFinished(String url) {
			logger.info("FINISH downloaded page - " + url);
			try {
				// dismissProgress is wrapped so a failure there is logged instead of escaping the
				// browser callback.
				dismissProgress();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}

		/**
		 * 当页面加载失败的时候处理
		 */
		@Override
		public void onPageError(String url, String errMsg, int errCode) {
			logger.info("[errCode = " + errCode + " ] " + errMsg + " - " + url);
			// The back and forward buttons are refreshed from the browser history before the
			// activity closes.
			webView.setBackButtonEnable(webView.canNavigateBack());
			webView.setForwardButtonEnable(webView.canNavigateForward());
			try {
				dismissProgress();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			// Any page error closes the activity.
			ItemActivity.this.finish();
		}
	}

	/**
	 * Created in loadContent and set as the browser config's page-load callback.
	 */
	PageLoadListener pageListener;

	/**
	 * Runs each task on a new, unpooled thread. AlertTask uses it, while the PDF download runs on
	 * App.threadPool.
	 */
	class ThreadExecutor implements Executor {
		@Override
		public void execute(Runnable r) {
			new Thread(r).start();
		}
	}
}
