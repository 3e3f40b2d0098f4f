package com.torritec.niuren.modules.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.home.adapter.LinePagerAdapter;
import com.torritec.niuren.modules.home.adapter.WorksAdapter;
import com.torritec.niuren.modules.home.data.RelationStore;
import com.torritec.niuren.modules.home.request.ActionResponse;
import com.torritec.niuren.modules.home.request.ProfileLoader;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's own profile: the stored user's details, the lineup (local relations of cert type 3)
 * five to a page, and the user's works from item/listItems (1101). A work opens the item reader.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ImageLoader.ImageLoadCallback {

	ProfileLoader profileLoader;
	RelationStore relationStore;
	ImageLoader imageLoader = new ImageLoader(10);
	ImageView headPic;
	ViewPager linePager;
	ListView worksList;
	List works;
	/**
	 * Groups thousands and always keeps two decimals, so 5 cents shows as "0.05".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("###,##0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		profileLoader = new ProfileLoader();
		relationStore = new RelationStore();
		// profileLoader is observed here, so its replies come back through onCodeChanged below.
		setContentViewAndObserve(R.layout.activity_personal_profile, profileLoader);

		((TextView) findViewById(R.id.top_bar_text_title)).setText(R.string.personal_profile);
		findViewById(R.id.top_bar_bt_back).setOnClickListener(this);
		headPic = (ImageView) findViewById(R.id.user_img_headpic);
		linePager = (ViewPager) findViewById(R.id.personal_viewpager);
		worksList = (ListView) findViewById(R.id.personal_works_list);
		worksList.setOnItemClickListener(this);

		// The user and the lineup come from local data and show at once; the works list fills in
		// only when the 1101 reply arrives.
		showUser();
		showLineup();
		profileLoader.listItems();
	}

	private void showUser() {
		User user = App.getInstance().getCurrentUser();
		((TextView) findViewById(R.id.user_tv_nickname)).setText(user.getNickname());
		((TextView) findViewById(R.id.user_tv_level)).setText(String.valueOf(user.getLevel()));
		// The account is in cents, so 123456 is shown as "1,234.56".
		long account = user.getAccount() == null ? 0 : user.getAccount().longValue();
		((TextView) findViewById(R.id.user_tv_account)).setText(moneyFormat.format(account / 100.00));

		TextView contentText = (TextView) findViewById(R.id.user_tv_content);
		// A null cert type counts as 0 and falls through to the uncertified text.
		int certType = user.getCertType() == null ? 0 : user.getCertType().intValue();
		if (certType == 1) {
			contentText.setText(user.getSchool() + "/" + user.getCategoryName());
		} else if (certType == 2) {
			contentText.setText(user.getCompany() + "/" + user.getTitle());
		} else if (certType == 3) {
			contentText.setText(user.getCategoryName() + "/" + user.getFunc());
		} else {
			contentText.setText(R.string.uncertification);
		}

		ImageView sexIcon = (ImageView) findViewById(R.id.user_img_sex);
		// Any other value, or none, leaves the layout's default icon.
		if (user.getSex() != null && user.getSex().intValue() == 1) {
			sexIcon.setImageResource(R.drawable.sex_man_icon);
		} else if (user.getSex() != null && user.getSex().intValue() == 2) {
			sexIcon.setImageResource(R.drawable.sex_woman_icon);
		}

		// A non-null return is shown now; otherwise the picture arrives through onImageLoaded.
		Bitmap bitmap = imageLoader.loadBitmap(user.getPicUrl(), headPic, this, this);
		if (bitmap != null) {
			headPic.setImageBitmap(bitmap);
		}
	}

	private void showLineup() {
		List lineup = relationStore.listRelationsByCertType(3);
		List pages = new ArrayList<View>();
		// One page per five members, rounded up: 7 members give (7 + 4) / 5 = 2 pages, and none
		// give no pages.
		for (int i = 1; i <= (lineup.size() + 4) / 5; i++) {
			pages.add(View.inflate(this, R.layout.pager_lineup, null));
		}
		linePager.setAdapter(new LinePagerAdapter(this, pages, lineup));
	}

	@Override
	protected void onCodeChanged(int code) {
		super.onCodeChanged(code);
		if (code == 1101) {
			ActionResponse response = profileLoader.getItemsResponse();
			// On failure the previous works and adapter are kept, and the server's message is
			// appended to the toast.
			if (response.code == 0) {
				works = response.getItems();
				worksList.setAdapter(new WorksAdapter(this, works));
			} else {
				showAlertToast(1000, getResources().getString(R.string.get_works_fail) + response.message);
			}
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url, ImageView imageView) {
		// A failed load keeps whatever the head picture showed before.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// works is set only by a successful 1101 reply, and the list has no adapter before that,
		// so a tap always finds it filled.
		ActionResponse.ItemInfo item = (ActionResponse.ItemInfo) works.get(position);
		Intent itemIntent = new Intent(this, ItemActivity.class);
		itemIntent.putExtra("itemName", item.getItemName());
		itemIntent.putExtra("itemCode", item.getItemCode());
		itemIntent.putExtra("contentId", item.getContentId());
		startActivity(itemIntent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_bar_bt_back) {
			finish();
		}
	}
}
