/*
 * Shows another user's profile: nickname, level, balance, certification line, gender icon, avatar,
 * a paged lineup of members and a list of works, and lets the viewer report, contact or reward
 * that user. onCreate sends two requests through profileLoader, and onCodeChanged reads each
 * result by code: 1102 for works, 1103 for the profile, 1104 for a reward, 1105 for a paid contact
 * and 1106 for a lineup purchase. The 1103 result fills profileData, certType and the loading
 * flag, which the contact and reward click handlers depend on. The shared dialog field is created
 * by showRewardConfirm or showAlertDialog and dismissed when the 1104 to 1106 results arrive.
 */
package com.torritec.niuren.modules.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.model.CertInfo;
import com.torritec.niuren.common.model.LevelInfo;
import com.torritec.niuren.common.model.LineupMember;
import com.torritec.niuren.common.model.ProfileUser;
import com.torritec.niuren.common.account.TransactionRecorder;
import com.torritec.niuren.common.ui.CustomDialog;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.home.adapter.WorksAdapter;
import com.torritec.niuren.modules.home.data.RelationStore;
import com.torritec.niuren.modules.home.request.ActionResponse;
import com.torritec.niuren.modules.home.request.ProfileLoader;
import com.torritec.niuren.modules.home.request.ProfileResponse;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FriendProfileActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// 个人头像
	ImageLoader imageCache = new ImageLoader(10);
	// 个人信息对象
	ProfileResponse profileData;
	/**
	 * Sends every request this screen uses; each getter is read in onCodeChanged only after that
	 * request's code has arrived.
	 */
	ProfileLoader profileLoader;
	RelationStore relationStore;
	TransactionRecorder recorder;

	TextView titleText;
	LinearLayout backLayout;
	ImageView rightIcon;

	ImageView moneyIcon;
	Button contactButton;
	Button rewardButton;
	ImageView headPic;
	ImageView nextPager;
	// 个人作品
	ListView worksList;
	ViewPager picPager;
	ImageView sexIcon;
	TextView worksCount;
	TextView nicknameText;
	TextView levelText;
	TextView accountText;
	TextView contentText;
	/**
	 * Set from the "contactUin" intent extra, which defaults to 0 when missing, and used for the
	 * requests and the complaint id.
	 */
	long friendUin;
	private WorksAdapter worksAdapter;
	private LineupAdapter lineupAdapter;
	CustomDialog.Builder dialogBuilder;
	CustomDialog dialog;
	/**
	 * Holds the items from the last 1102 result; onItemClick indexes it by list position, so it
	 * must stay in step with worksAdapter.
	 */
	private List works;
	/**
	 * Amounts are stored in cents and divided by 100 before formatting, e.g. 123456 becomes
	 * "1,234.56" and 0 becomes "0.00".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("###,##0.00");
	// 数据是否正在加载
	private boolean loading = true;

	/**
	 * Hides the title, shows the right-hand icon that opens the complaint screen, and routes it
	 * and the back area to onClick.
	 */
	private void initTopBar() {
		// 标题栏
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setVisibility(View.GONE);
		rightIcon = (ImageView) findViewById(R.id.top_bar_img_r);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.operating_bg_btn_selector);
		rightIcon.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Views are bound and the loader is observed before the requests go out, so a result cannot
	 * reach onCodeChanged while its target views are still null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		profileLoader = new ProfileLoader();
		relationStore = new RelationStore();
		recorder = new TransactionRecorder();
		setContentView(R.layout.activity_friend_profile);
		observe(profileLoader);
		// The progress indicator stays up until the profile result (1103) calls dismissProgress,
		// whether it succeeds or fails.
		showProgress(this, getResources().getString(R.string.loarding), true);
		this.initViews();
		this.initTopBar();

		// friendUin must be read before loadProfile and loadWorks, which send it as the user id.
		this.friendUin = this.getIntent().getLongExtra("contactUin", 0);

		loadProfile();
		loadWorks();

	}

	private void initViews() {

		moneyIcon = (ImageView) this.findViewById(R.id.profile_money_icon);
		contactButton = (Button) findViewById(R.id.pro_btn_contact);
		rewardButton = (Button) findViewById(R.id.pro_btn_reward);
		worksList = (ListView) this.findViewById(R.id.friend_works_list);
		picPager = (ViewPager) this.findViewById(R.id.squad_viewpager);
		nextPager = (ImageView) this.findViewById(R.id.next_pager);
		nextPager.setVisibility(View.GONE);
		headPic = (ImageView) this.findViewById(R.id.user_img_headpic);

		nicknameText = (TextView) this.findViewById(R.id.user_tv_nickname);
		levelText = (TextView) this.findViewById(R.id.user_tv_level);
		accountText = (TextView) this.findViewById(R.id.user_tv_account);
		contentText = (TextView) this.findViewById(R.id.user_tv_content);
		worksCount = (TextView) this.findViewById(R.id.work_text_sum);
		sexIcon = (ImageView) this.findViewById(R.id.user_img_sex);

		contactButton.setOnClickListener(this);
		rewardButton.setOnClickListener(this);
		worksList.setOnItemClickListener(this);
		headPic.setOnClickListener(this);

	}

	private void loadProfile() {
		profileLoader.requestUserAllInfo(friendUin);
	}

	private void loadWorks() {
		profileLoader.listSellerItems(friendUin);
	}

	/**
	 * Both the title and the message are the reward text followed by content, and the input dialog
	 * starts empty; the dialog is stored in the field so the 1104 result can dismiss it.
	 */
	void showRewardConfirm(String content) {
		dialogBuilder = new CustomDialog.Builder(FriendProfileActivity.this);
		dialogBuilder.setMessage(getResources().getString(
				R.string.home_conf_reward)
				+ content);
		dialogBuilder.setPositiveButton(R.string.ok, new RewardConfirmOkListener(this, content));
		dialogBuilder.setNegativeButton(R.string.cancel, new RewardConfirmCancelListener(this));
		SpannableString s = new SpannableString("");
		dialog = dialogBuilder.setTitle(getResources().getString(R.string.home_conf_reward) + content).createInputDialog(s);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * The title text is used as both title and message, and message is passed to createInputDialog
	 * as a SpannableString; it is not cancelable, so one of the two buttons must close it.
	 */
	void showAlertDialog(String title, String message,
			DialogInterface.OnClickListener okListener) {
		dialogBuilder = new CustomDialog.Builder(FriendProfileActivity.this);
		dialogBuilder.setMessage(title);
		dialogBuilder.setPositiveButton(R.string.ok, okListener);
		dialogBuilder.setNegativeButton(R.string.cancel, new ConfirmCancelListener(this));
		SpannableString s = new SpannableString(message);
		dialog = dialogBuilder.setTitle(title).createInputDialog(s);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * The title is the reward text, the name and "￥", and the message shows the balance string
	 * passed in; the dialog is kept in a local variable, not in the dialog field.
	 */
	private void showRewardDialog(String name, String account) {

		CustomDialog.Builder builder = new CustomDialog.Builder(FriendProfileActivity.this);
		builder.setTitle(getResources().getString(R.string.reward) + name
				+ "￥");
		builder.setMessage(getResources().getString(R.string.account_last)
				+ account);
		builder.setPositiveButton(R.string.ok, new RewardOkListener(this, builder));
		builder.setNegativeButton(R.string.cancel, new RewardCancelListener(FriendProfileActivity.this));
		CustomDialog dialog = builder.createRewardDialog();
		dialog.setCancelable(false);
		dialog.show();
	}

	// 保存头像的bitmap 方便点击头像进行放大查看
	boolean avatarLoaded = false;
	/**
	 * Set only when loadBitmap returns a bitmap at once; while it is null, tapping the avatar does
	 * nothing.
	 */
	Bitmap avatarBitmap = null;

	/**
	 * Computed in the 1103 result and sent as contactCerType whenever the chat screen is opened.
	 */
	private int certType;

	/**
	 * Each case reads the loader response that matches the code; any code not listed is left to
	 * the base class.
	 */
	@Override
	public void onCodeChanged(int what) {
		super.onCodeChanged(what);
		switch (what) {
		case 1102:
			// 获得作品列表
			ActionResponse workResp = profileLoader.getSellerItemsResponse();
			// A nonzero code leaves the list and count unchanged, with no message shown.
			if (workResp.code == 0) {
				works = workResp.getItems();
				worksAdapter = new WorksAdapter(this, works);
				worksList.setAdapter(worksAdapter);
				// An empty list shows the "no_see" text in brackets, and otherwise the count is
				// shown, e.g. 3 items give "(3)".
				if (works.size() == 0) {
					worksCount.setText("("
							+ getResources().getString(R.string.no_see) + ")");
				} else {
					worksCount.setText("(" + works.size() + ")");
				}
			}
			break;
		case 1103:
			// Cleared before the code check, so the contact and reward buttons are unlocked even
			// when the profile request failed.
			loading = false;
			// 获得好友的信息列表
			profileData = profileLoader.getUserInfoResponse();

			if (profileData.code == 0) {
				Boolean isCertified = profileData.isCertified();
				Boolean isFriend = profileData.isFriend();
				Boolean isLineup = profileData.isLineup();

				// Precedence is lineup (3), then friend (2), then certified (1), else 0. This
				// value is later passed to the chat screen as contactCerType.
				if (isLineup) {
					certType = 3;
				} else if (isFriend && !isLineup) {
					certType = 2;
				} else if (isCertified && !isFriend && !isLineup) {
					certType = 1;
				} else {
					certType = 0;
				}

				ProfileUser user = profileData.getUser();
				CertInfo cert = profileData.getProInfo();
				LevelInfo level = profileData.getUserGrowth();
				// 获得个人信息
				nicknameText.setText(user.getNickname());
				levelText.setText(String.valueOf(level.getLevel()));
				// The account is in cents, e.g. 250000 is shown as "2,500.00".
				accountText.setText(moneyFormat.format(profileData.getAccount()
						/ 100.00));
				// 实名信息显示与否
				if (cert.getStatus() == 0) {
					// Status 0 shows the uncertified text, 1 shows name and detail, 3 shows
					// company and field, and any other value shows company and position.
					contentText.setText(R.string.uncertification);
				} else if (cert.getStatus() == 1) {
					contentText.setText(cert.getCertName() + "/" + cert.getCertDetail());
				} else if (cert.getStatus() == 3) {
					contentText.setText(cert.getCompanyName() + "/" + cert.getField());
				} else {
					contentText.setText(cert.getCompanyName() + "/" + cert.getPosition());
				}

				// Gender 0 or 3 leaves the layout's icon unchanged, 1 shows the male icon, and any
				// other value shows the female icon.
				if (cert.getGender() != 0
						&& cert.getGender() != 3) {
					if (cert.getGender() == 1) {
						sexIcon.setImageResource(R.drawable.sex_man_icon);
					} else {
						sexIcon.setImageResource(R.drawable.sex_woman_icon);
					}
				}

				// Rebuilt with the same capacity if it is null, so loadBitmap below always has a
				// cache.
				if (imageCache == null) {
					imageCache = new ImageLoader(10);
				}
				// A cached bitmap comes back at once and is shown here; otherwise the result is
				// null and AvatarLoadCallback receives the later load.
				Bitmap bitmap = imageCache.loadBitmap(user.getPicUrl(), headPic, this,
						new AvatarLoadCallback(this));

				if (bitmap != null) {
					avatarBitmap = bitmap;
					headPic.setImageBitmap(bitmap);
				}

				List members = profileData.getLineupList();
				List pages = new ArrayList<View>();
				// One page is built for each five members, rounded up: 7 members give (7+4)/5 = 2
				// pages, 5 give 1, and 0 give none.
				for (int i = 1; i <= (members.size() + 4) / 5; i++) {
					View page = View.inflate(this,
							R.layout.pager_default_pic, null);
					pages.add(page);
				}

				// The adapter takes this user's uin from the response, not friendUin, together
				// with the pages and members built above.
				lineupAdapter = new LineupAdapter(user.getUin(), pages, members,
						this);
				picPager.setAdapter(lineupAdapter);
				// The money icon is hidden when contacting costs nothing: zero price, already paid, or
				// friend. The same three cases skip payment in onClick.
				if (profileData.getUser().getPrice() == 0
						|| profileData.isPaidContact() || profileData.isFriend()) {
					moneyIcon.setVisibility(View.GONE);
				} else {
					moneyIcon.setVisibility(View.VISIBLE);
				}

				// The relation data is handed to the store only after a successful load.
				relationStore.updateRelationFromUser(profileData);

			} else {
				// On failure the views keep their layout defaults and the server message is added
				// to the toast.
				showAlertToast(1000,
						getResources()
								.getString(R.string.home_get_message_fail)
								+ profileData.message);
			}
			dismissProgress();
			break;
		// 打赏结果
		case 1104:
			// A successful reward updates the local account from the buy response, then closes the
			// stored dialog.
			if (profileLoader.getBuyResponse().code == 0) {
				recorder.syncAccount(profileLoader.getBuyResponse());
				showAlertToast(1000, getResources()
						.getString(R.string.reward_success));
				dialog.dismiss();

			} else {
				// Code 2005 is the not-enough-balance case: a recharge prompt is shown and the
				// stored dialog is left open.
				if (profileLoader.getBuyResponse().getCode() == 2005) {
					showCustomConfirmDialog(getResources().getString(
							R.string.info_dialog_title), getResources()
							.getString(R.string.last_account_lack),
							getResources().getString(R.string.go_recharge),
							getResources().getString(R.string.cancel),
							new RewardRechargeOkListener(this),
							new RewardRechargeCancelListener(this));
				} else {
					showAlertToast(1000,
							getResources().getString(R.string.reward_fail)
									+ profileLoader.getBuyResponse()
											.message);
					dialog.dismiss();
				}
			}
			break;
		// 联系好友
		case 1105:
			// After a paid contact the chat screen is opened with the same extras as the free path
			// in onClick, but this screen is not finished.
			if (profileLoader.getBuyResponse().code == 0) {

				recorder.syncAccount(profileLoader.getBuyResponse());
				showAlertToast(1000, getResources()
						.getString(R.string.contact_success));
				dialog.dismiss();

				Intent intentComm = new Intent(FriendProfileActivity.this,
						CommunicationActivity.class);
				intentComm.putExtra("contactUin", profileData.getUser()
						.getUin());
				intentComm.putExtra("contactNickname", profileData.getUser()
						.getNickname());
				intentComm.putExtra("contactPicUrl", profileData.getUser().getPicUrl());
				intentComm.putExtra("contactMobile", profileData.getUser().getMobile());
				intentComm.putExtra("contactCerType", this.certType);
				startActivity(intentComm);
				// The profile is requested again after a paid contact so the price and paid state
				// shown here are current.
				loadProfile();
			} else {
				if (profileLoader.getBuyResponse().getCode() == 2005) {
					showCustomConfirmDialog(getResources().getString(
							R.string.info_dialog_title), getResources()
							.getString(R.string.last_account_lack),
							getResources().getString(R.string.go_recharge),
							getResources().getString(R.string.cancel),
							new ContactRechargeOkListener(this),
							new ContactRechargeCancelListener(this));
				} else {
					showAlertToast(1000,
							getResources().getString(R.string.contact_fail)
									+ profileLoader.getBuyResponse()
											.message);
					dialog.dismiss();
				}
			}

			break;
		case 1106:
			// The lineup purchase result reloads the profile on success so the lineup is rebuilt;
			// on failure there is no recharge prompt and the dialog is dismissed in both branches.
			if (profileLoader.getBuyResponse().code == 0) {
				recorder.syncAccount(profileLoader.getBuyResponse());
				showAlertToast(
						1000,
						getResources().getString(R.string.squard_success));
				dialog.dismiss();
				loadProfile();
			} else {
				showAlertToast(1000, getResources()
						.getString(R.string.squard_fail)
						+ profileLoader.getBuyResponse()
								.message);
				dialog.dismiss();
				return;
			}
			break;
		}
	}

	/**
	 * 
	 * @Description: 轮播图片的自定义适配器
	 * 
	 */
	public class LineupAdapter extends PagerAdapter {

		// 好友Uin
		long friendUin;
		// 翻页
		private List pages;
		/**
		 * The full lineup list; page p shows entries p*5 to p*5+4.
		 */
		List members;
		// 阵容头像
		public ImageView lineupImage1;
		public ImageView lineupImage2;
		public ImageView lineupImage3;
		public ImageView lineupImage4;
		public ImageView lineupImage5;

		/**
		 * Starts as five nulls; instantiateItem fills it with the image views of the page it is
		 * building, so after each call it refers to the last page built.
		 */
		public ImageView[] lineupImages = { lineupImage1, lineupImage2, lineupImage3, lineupImage4, lineupImage5 };

		/**
		 * Slot i of a page uses imageIds[i] for its picture and textIds[i] for its name, title and
		 * description, in that order.
		 */
		int[] imageIds = { R.id.lineup_img_1, R.id.lineup_img_2,
				R.id.lineup_img_3, R.id.lineup_img_4, R.id.lineup_img_5 };

		int[][] textIds = { { R.id.lineup_text_1_1, R.id.lineup_text_1_2,
				R.id.lineup_text_1_3 }, { R.id.lineup_text_2_1,
				R.id.lineup_text_2_2, R.id.lineup_text_2_3 },
				{ R.id.lineup_text_3_1, R.id.lineup_text_3_2,
						R.id.lineup_text_3_3 },
				{ R.id.lineup_text_4_1, R.id.lineup_text_4_2,
						R.id.lineup_text_4_3 },
				{ R.id.lineup_text_5_1, R.id.lineup_text_5_2,
						R.id.lineup_text_5_3 } };

		// 上下文
		private Context context;

		/**
		 * Shows the next-page arrow only when there are more than five members, that is when a
		 * second page exists.
		 */
		public LineupAdapter(long friendUin, List pages, List members,
				Context context) {
			this.friendUin = friendUin;
			this.pages = pages;
			this.members = members;
			this.context = context;
			if (members.size() > 5) {
				nextPager.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Removes the stored page view for this position; pages are reused when the same position
		 * is built again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) pages.get(position));
		}

		/**
		 * Fills the five slots of page position from members, hides slots past the end of the
		 * list, and adds the page to the container.
		 */
		@Override
		public Object instantiateItem(View convertView, final int position) {
			for (int i = 0; i < lineupImages.length; i++) {
				lineupImages[i] = (ImageView) ((View) pages.get(position))
						.findViewById(imageIds[i]);
			}
			for (int i = 0; i < lineupImages.length; i++) {
				// Slot i holds member position*5+i, e.g. page 1 slot 2 is member 7; with 7
				// members, page 1 shows slots 0 and 1 and hides 2 to 4.
				if (this.members.size() > position * 5 + i) {

					((TextView) ((View) pages.get(position)).findViewById(textIds[i][0])).setText(((LineupMember) this.members
							.get(position * 5 + i)).getName());
					((TextView) ((View) pages.get(position)).findViewById(textIds[i][1])).setText(((LineupMember) this.members
							.get(position * 5 + i)).getTitle());
					((TextView) ((View) pages.get(position)).findViewById(textIds[i][2])).setText(((LineupMember) this.members
							.get(position * 5 + i)).getDescription());

					// A click listener is attached only when the member is not yet opened and has
					// a nonzero price.
					if (!((LineupMember) this.members.get(position * 5 + i))
							.isOpened()
							&& ((LineupMember) this.members.get(position * 5 + i))
									.getPrice() != 0) {
						lineupImages[i].setOnClickListener(new LineupClickListener(this, i,
								position));
					}

					if (imageCache == null) {
						imageCache = new ImageLoader(10);
					}
					// A cached picture is drawn at once with an "LV" plus level watermark;
					// otherwise LineupImageCallback gets the slot and page to update later.
					Bitmap bitmap = imageCache.loadBitmap(
							((LineupMember) this.members.get(position * 5 + i))
									.getPicUrl(), lineupImages[i],
							FriendProfileActivity.this, new LineupImageCallback(this, i,
									position));
					if (bitmap != null) {
						Bitmap levelBitmap = ImageUtils.addNameWatermark(bitmap,
								FriendProfileActivity.this, "LV"
										+ ((LineupMember) this.members
												.get(position * 5 + i))
												.getLevel());
						lineupImages[i].setImageBitmap(levelBitmap);
					}
					// Visibility is set on every call because page views are reused and may still
					// show hidden slots from an earlier fill.
					lineupImages[i].setVisibility(View.VISIBLE);
					((TextView) ((View) pages.get(position)).findViewById(textIds[i][0])).setVisibility(View.VISIBLE);
					((TextView) ((View) pages.get(position)).findViewById(textIds[i][1])).setVisibility(View.VISIBLE);
					((TextView) ((View) pages.get(position)).findViewById(textIds[i][2])).setVisibility(View.VISIBLE);

				} else {
					lineupImages[i].setVisibility(View.INVISIBLE);
					((TextView) ((View) pages.get(position)).findViewById(textIds[i][0])).setVisibility(View.INVISIBLE);
					((TextView) ((View) pages.get(position)).findViewById(textIds[i][1])).setVisibility(View.INVISIBLE);
					((TextView) ((View) pages.get(position)).findViewById(textIds[i][2])).setVisibility(View.INVISIBLE);
				}
			}

			((ViewGroup) convertView).addView((View) (pages.get(position)), 0);
			// The page view itself is the key object, which lets isViewFromObject compare by
			// identity.
			return pages.get(position);
		}

		@Override
		public int getCount() {
			// Always equal to the page count built in the 1103 result.
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long id) {

		// The position indexes works directly, so the list must hold the ActionResponse.ItemInfo
		// objects the adapter shows.
		ActionResponse.ItemInfo item = (ActionResponse.ItemInfo) works.get(position);

		Intent itemIntent = new Intent(FriendProfileActivity.this,
				ItemActivity.class);

		itemIntent.putExtra("itemName", item.getItemName());
		itemIntent.putExtra("itemCode", item.getItemCode());
		itemIntent.putExtra("contentId", item.getContentId());
		// Request code 100 matches the check in onActivityResult.
		itemIntent.putExtra("isBack", 100);
		startActivityForResult(itemIntent, 100);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_bt_back:
			this.finish();
			break;
		// 举报
		case R.id.top_bar_img_r:
			// Complaint type 2 with the user id as a string; the nickname is added only after the
			// profile has loaded.
			Intent complaintIntent = new Intent(FriendProfileActivity.this,
					ComplaintActivity.class);
			complaintIntent.putExtra("complaintType", 2);
			complaintIntent.putExtra("complaintId",
					String.valueOf(this.friendUin));
			if (profileData != null) {
				complaintIntent.putExtra("complaintContent", profileData
						.getUser().getNickname());
			}
			startActivity(complaintIntent);
			break;
		// 联系ta
		case R.id.pro_btn_contact:
			// When this screen was opened with isBack 100, the contact button only closes it and
			// returns to the previous screen.
			if (this.getIntent().getIntExtra("isBack", 0) == 100) {
				this.finish();
				break;
			}
			ProfileResponse profile = profileLoader.getUserInfoResponse();
			// Blocks the action until the first 1103 result arrives, since profile and certType
			// come from it.
			if (loading) {
				showAlertToast(1000, getResources()
						.getString(R.string.loarding));
				break;
			}

			// A friend's profile opens the chat directly, with no certification or payment step.
			if (profile.isFriend()) {
				Intent intentComm = new Intent(FriendProfileActivity.this,
						CommunicationActivity.class);
				intentComm.putExtra("contactUin", profile.getUser().getUin());
				intentComm.putExtra("contactNickname", profile.getUser().getNickname());
				intentComm.putExtra("contactPicUrl", profile.getUser().getPicUrl());
				intentComm.putExtra("contactCerType", certType);
				intentComm.putExtra("contactMobile", profile.getUser().getMobile());
				startActivity(intentComm);
				this.finish();
				break;
			}

			// Viewers with no cert type, or cert type 0, are asked to get certified before
			// contacting anyone.
			if (App.getInstance().getUserInfo().getCertType() == null
					|| App.getInstance().getUserInfo().getCertType().intValue() == 0) {
				showCertifyPrompt();
				break;
			} else {
				// A chat that has a price and is not paid yet needs confirmation and payment first.
				// Otherwise the chat opens right away and this screen closes.
				if (profile.getUser().getPrice() != 0 && !profile.isPaidContact()) {
					showContactPrompt();
					break;
				} else {
					Intent intentComm = new Intent(FriendProfileActivity.this,
							CommunicationActivity.class);
					intentComm.putExtra("contactUin", profile.getUser().getUin());
					intentComm.putExtra("contactNickname", profile.getUser()
							.getNickname());
					intentComm.putExtra("contactPicUrl", profile.getUser()
							.getPicUrl());
					intentComm.putExtra("contactCerType", certType);
					intentComm.putExtra("contactMobile", profile.getUser().getMobile());
					startActivity(intentComm);
					this.finish();
					break;
				}
			}

		case R.id.pro_btn_reward:
			ProfileResponse rewardProfile = profileLoader.getUserInfoResponse();
			if (loading) {
				showAlertToast(1000, getResources()
						.getString(R.string.loarding));
				break;
			}
			// Spendable balance is account minus frozen amount in cents, e.g. 50000 - 12000 gives
			// "380.00".
			String balance = moneyFormat.format(((double) App.getInstance().getUserInfo().getAccount() - App
					.getInstance().getUserInfo().getFreeze())
					/ 100.00);
			this.showRewardDialog(rewardProfile.getUser().getNickname(), balance);
			break;
		case R.id.user_img_headpic:
			// 是否可以点击查看大图

			if (avatarBitmap != null) {
				// The image is scaled so that it fills the screen width less 20 pixels, e.g. a
				// 1080 screen and a 200-pixel bitmap give 5.3.
				ImageUtils.showEnlargedImage(getWindow().getDecorView(), FriendProfileActivity.this,
						(float) (FriendProfileActivity.this.getWindowManager()
								.getDefaultDisplay().getWidth() - 20)
								/ (float) avatarBitmap.getWidth(), avatarBitmap);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Confirming the prompt is left to CertifyOkListener, and cancelling it to
	 * CertifyCancelListener.
	 */
	private void showCertifyPrompt() {
		showConfirmDialog("提示", "您还没有认证，是否去认证？",
				new CertifyOkListener(this), new CertifyCancelListener(this));
	}

	private void showContactPrompt() {

		// A viewer without a payment password is asked to set one before the price dialog can
		// appear.
		if (!App.getInstance().getUserInfo().getIsSetPwd()) {
			showConfirmDialog(
					getResources().getString(R.string.info_dialog_title),
					getResources().getString(R.string.info_dialog_password),
					new SetPasswordOkListener(this), new SetPasswordCancelListener(this));
		} else {
			// The price is in cents and printed as a plain double, so 1500 shows as "￥15.0".
			showAlertDialog(profileData.getUser().getNickname()
					+ getResources().getString(R.string.contact_tip),
					"￥"
					+ String.valueOf((double) profileData.getUser().getPrice()
							/ 100.00),
					new ContactPayOkListener(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this screen when ItemActivity, started from onItemClick, returns result code 100.
		if (requestCode == 100 && resultCode == 100) {
			this.finish();
		}
	}
}
