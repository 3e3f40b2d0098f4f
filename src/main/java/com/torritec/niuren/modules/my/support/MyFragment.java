/*
 * Shows the current user's profile summary and a menu of rows that open other screens. onCreate
 * sets up the preferences and a wallet presenter, and onCreateView inflates the layout once and
 * wires each row to onClick. Every onStart refreshes the certification text, nickname and avatar
 * from App's current user. The wallet row works indirectly: onClick asks the presenter to load the
 * wallet, and onCodeChanged opens the wallet or the password setup screen when code 4001 arrives.
 * Clicking the profile or friend row clears its first-read flag and hides its tip.
 */
package com.torritec.niuren.modules.my.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.fragment.BaseFragment;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.find.activity.SingleGroupNewActivity;
import com.torritec.niuren.modules.home.activity.SquadEditActivity;
import com.torritec.niuren.modules.my.activity.MyInformationActivity;
import com.torritec.niuren.modules.my.activity.MyRewardActivity;
import com.torritec.niuren.modules.my.activity.MySetActivity;
import com.torritec.niuren.modules.my.activity.PwdInitActivity;
import com.torritec.niuren.modules.my.activity.ReadItemActivity;
import com.torritec.niuren.modules.my.activity.WalletActivity;
import com.torritec.niuren.modules.my.model.BankCardPresenter;
import com.torritec.niuren.modules.my.model.WalletInfo;

public class MyFragment extends BaseFragment implements View.OnClickListener {
	RelativeLayout profileLayout;// 个人信息背景
	RelativeLayout friendLayout;
	RelativeLayout circleLayout;// 我的圈子
	RelativeLayout workLayout;// 我的作品
	RelativeLayout walletLayout;// 我的钱包
	RelativeLayout rewardLayout;// 我的赏金
	RelativeLayout setLayout;// 我的设置
	RelativeLayout topButton;// 个人信息
	TextView companyText;// 工作/技能
	TextView nameText;// 昵称
	ImageView headImage;// 头像
	ImageView groupTips;
	ImageView profileTips;
	LayoutInflater inflater = null;
	/**
	 * Kept across onCreateView calls so the same view tree is reused.
	 */
	View rootView = null;
	SharedPreferences prefs;
	BankCardPresenter walletPresenter;
	ImageLoader imageLoader = new ImageLoader(2);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first-read flags cleared in onClick are written to this "first_pref" file.
		prefs = getActivity().getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);
		// Must exist before any wallet click, since both onClick and onCodeChanged use
		// walletPresenter.
		walletPresenter = new BankCardPresenter();
		observe(walletPresenter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my, null);
		}
		// A cached root can still be attached to an earlier container. Android throws when a view
		// that has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs on every call, re-binding fields and listeners on the reused root and re-reading
		// the tip flags.
		initViews();
		return rootView;
	}

	@Override
	public void onCodeChanged(int code) {
		super.onCodeChanged(code);
		Intent intent = null;
		switch (code) {
		case 4001:
			WalletInfo info = walletPresenter.getWalletInfo();
			// Only status 0 leads anywhere. A wallet with a password set opens WalletActivity;
			// otherwise PwdInitActivity starts with key_pwdInit 1.
			if (info.status == 0) {
				if (info.isPwdSet()) {
					intent = new Intent(getActivity(), WalletActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(getActivity(), PwdInitActivity.class);
					intent.putExtra("key_pwdInit", 1);
					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart follows onCreateView in the fragment lifecycle, so the views written by
		// refreshUserInfo exist by now. Refreshing on each start also picks up changes made on
		// other screens.
		refreshUserInfo();
	}

	/**
	 * 刷新用户数据信息
	 */
	public void refreshUserInfo() {
		// 更新公司和工作/项目
		if (App.getInstance().getCurrentUser()
				.getCertType() == null
				|| App
						.getInstance().getCurrentUser()
						.getCertType() == 0) {
			// A certType of null or 0 shows the uncertified text. A value of 2 shows
			// company/title, 1 shows school/category and 3 shows category/func, each joined with
			// "/". Any other value leaves the previous text in place.
			companyText.setText(R.string.uncertification);
		} else if (App.getInstance().getCurrentUser()
				.getCertType() == 2) {
			companyText.setText(App.getInstance()
					.getCurrentUser().getCompany()
					+ "/"
					+ App.getInstance().getCurrentUser()
							.getTitle());
		} else if (App.getInstance().getCurrentUser()
				.getCertType() == 1) {
			companyText.setText(App.getInstance()
					.getCurrentUser().getSchool()
					+ "/"
					+ App.getInstance().getCurrentUser()
							.getCategoryName());
		} else if (App.getInstance().getCurrentUser()
				.getCertType() == 3) {
			companyText.setText(App.getInstance()
					.getCurrentUser().getCategoryName()
					+ "/"
					+ App.getInstance().getCurrentUser()
							.getFunc());
		}
		// 更新昵称
		nameText.setText(App.getInstance().getCurrentUser()
				.getNickname());
		if (imageLoader == null) {
			imageLoader = new ImageLoader(2);
		}
		// A non-null return is shown at once. MyFragmentAvatarListener sets the image, or the
		// default avatar for a null bitmap, when the loader calls it back.
		Bitmap headBitmap = imageLoader.loadBitmap(App
				.getInstance().getCurrentUser().getPicUrl(), headImage, this.getActivity(),
				new MyFragmentAvatarListener(this));
		if (headBitmap != null) {
			headImage.setImageBitmap(headBitmap);
		}
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		friendLayout = (RelativeLayout) rootView
				.findViewById(R.id.tell_friend_Layout);
		friendLayout.setOnClickListener(this);
		circleLayout = (RelativeLayout) rootView
				.findViewById(R.id.my_circle_layout);
		circleLayout.setOnClickListener(this);
		workLayout = (RelativeLayout) rootView
				.findViewById(R.id.my_work_layout);

		workLayout.setOnClickListener(this);
		walletLayout = (RelativeLayout) rootView
				.findViewById(R.id.my_wallet_layout);
		walletLayout.setOnClickListener(this);
		rewardLayout = (RelativeLayout) rootView
				.findViewById(R.id.my_reward_layout);
		rewardLayout.setOnClickListener(this);
		setLayout = (RelativeLayout) rootView.findViewById(R.id.my_set_layout);
		setLayout.setOnClickListener(this);
		topButton = (RelativeLayout) rootView.findViewById(R.id.my_top_btn);
		topButton.setOnClickListener(this);
		profileLayout = (RelativeLayout) rootView
				.findViewById(R.id.my_profile_Layout);
		profileLayout.setOnClickListener(this);
		companyText = (TextView) rootView.findViewById(R.id.company_text);
		nameText = (TextView) rootView.findViewById(R.id.name_text);
		headImage = (ImageView) rootView.findViewById(R.id.head_image);
		groupTips = (ImageView) rootView.findViewById(R.id.iv_right_tips2);
		profileTips = (ImageView) rootView.findViewById(R.id.iv_right_tips1);
		// Each tip dot shows only while App reports its first-read step as pending.
		if (App.getInstance().needFirstReadGroup()) {
			groupTips.setVisibility(View.VISIBLE);
		} else {
			groupTips.setVisibility(View.GONE);
		}
		if (App.getInstance().needFirstReadProfile()) {
			profileTips.setVisibility(View.VISIBLE);
		} else {
			profileTips.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The top button and the profile row both open MyInformationActivity, but only the profile
		// row clears its tip.
		case R.id.my_top_btn:// 个人资料
			intent = new Intent(this.getActivity(), MyInformationActivity.class);
			startActivity(intent);

			break;
		case R.id.my_profile_Layout:// 个人资料
			// commit() writes the flag synchronously before navigating. The tip is hidden here,
			// and App is told to dismiss its tutorial as well.
			prefs.edit().putBoolean("need2FirstReadProfile", false).commit();
			profileTips.setVisibility(View.GONE);
			intent = new Intent(this.getActivity(), MyInformationActivity.class);
			startActivity(intent);
			App.getInstance().dismissProfileTutorial();
			break;
		case R.id.tell_friend_Layout:
			// Same pattern as the profile row, applied to the group tip and SquadEditActivity.
			prefs.edit().putBoolean("need2FirstReadGroup", false).commit();
			groupTips.setVisibility(View.GONE);
			intent = new Intent(this.getActivity(), SquadEditActivity.class);
			startActivity(intent);
			App.getInstance().dismissGroupTutorial();
			break;
		case R.id.my_circle_layout:// 我的圈子
			intent = new Intent(this.getActivity(), SingleGroupNewActivity.class);
			intent.putExtra("singleType", 2);
			startActivity(intent);
			break;
		case R.id.my_work_layout:// 我的作品
			startActivity(new Intent(this.getActivity(), ReadItemActivity.class));
			break;
		case R.id.my_wallet_layout:// 我的钱包
			// No navigation happens here; onCodeChanged decides once the presenter reports code
			// 4001.
			walletPresenter.loadWallet();
			break;
		case R.id.my_reward_layout:
			startActivity(new Intent(this.getActivity(), MyRewardActivity.class));
			break;
		case R.id.my_set_layout:// 我的设置
			startActivity(new Intent(this.getActivity(), MySetActivity.class));
			break;
		default:
			break;
		}
	}
}
