package com.torritec.niuren.modules.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.fragment.BaseFragment;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.home.activity.FriendProfileActivity;
import com.torritec.niuren.modules.home.adapter.NiurenListAdapter;
import com.torritec.niuren.modules.home.data.RelationStore;
import com.torritec.niuren.modules.home.request.RelationParser;
import com.torritec.niuren.modules.home.request.RelationParser.RelationItem;
import com.torritec.niuren.modules.home.request.SearchPresenter;
import com.torritec.niuren.modules.invite.acticity.InviteFriendActivity;
import com.torritec.niuren.modules.search.activity.SearchPersonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the lineup row (the first five lineup members of the local relations) above two tabs,
 * the friend list and the industry list, both loaded from the server. A row or a lineup member
 * opens the friend profile; the search icon opens person search and the add icon the invite
 * screen.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ImageLoader.ImageLoadCallback {

	View rootView = null;
	SearchPresenter presenter;
	RelationStore store;
	TabHost tabHost;
	ListView niurenList;
	ListView industryList;
	/**
	 * Filled in place, so the adapters keep seeing the same lists.
	 */
	List friends = new ArrayList();
	List industries = new ArrayList();
	NiurenListAdapter friendAdapter;
	NiurenListAdapter industryAdapter;
	List lineup = new ArrayList();
	ImageLoader imageLoader = new ImageLoader(10);

	/**
	 * Parallel arrays: index i is lineup slot i, so all three must keep the same length and order.
	 */
	int[] lineupLayoutIds = { R.id.lineup_layout_1, R.id.lineup_layout_2,
			R.id.lineup_layout_3, R.id.lineup_layout_4, R.id.lineup_layout_5 };
	int[] lineupImageIds = { R.id.lineup_img_1, R.id.lineup_img_2,
			R.id.lineup_img_3, R.id.lineup_img_4, R.id.lineup_img_5 };
	int[] lineupTextIds = { R.id.lineup_text_1, R.id.lineup_text_2,
			R.id.lineup_text_3, R.id.lineup_text_4, R.id.lineup_text_5 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new SearchPresenter();
		// Observed once per fragment instance rather than each time a view is created.
		observe(presenter);
		store = new RelationStore();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and reused, like the find tab's.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_main_home, null);
			initTabs(inflater);
			initLists();
			rootView.findViewById(R.id.search_home_img).setOnClickListener(this);
			rootView.findViewById(R.id.add_home_img).setOnClickListener(this);
			for (int i = 0; i < lineupLayoutIds.length; i++) {
				rootView.findViewById(lineupLayoutIds[i]).setOnClickListener(this);
			}
		}
		// The lineup may have been edited and the lists may have changed while the tab was hidden.
		showLineup();
		// Starts a chain: the friend reply (1002) in turn asks for the industry list.
		presenter.getFriendList();

		// A reused rootView may still hang on the previous container; adding a view that has a
		// parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		return rootView;
	}

	private void initTabs(LayoutInflater inflater) {
		tabHost = (TabHost) rootView.findViewById(R.id.home_tabhost);
		// setup() must come before addTab when the TabHost is found by id outside a TabActivity.
		tabHost.setup();

		LinearLayout friendTab = (LinearLayout) inflater.inflate(R.layout.item_tab_normal, null);
		TextView friendTabText = (TextView) friendTab.findViewById(R.id.tab_share_tv);
		friendTabText.setBackgroundResource(R.drawable.tab_l_bg_selector);
		friendTabText.setText(getResources().getString(R.string.home_friend));
		tabHost.addTab(tabHost.newTabSpec("tab_friend").setIndicator(friendTab).setContent(R.id.tab1));

		LinearLayout industryTab = (LinearLayout) inflater.inflate(R.layout.item_tab_normal, null);
		TextView industryTabText = (TextView) industryTab.findViewById(R.id.tab_share_tv);
		industryTabText.setBackgroundResource(R.drawable.tab_r_bg_selector);
		industryTabText.setText(getResources().getString(R.string.home_industry));
		tabHost.addTab(tabHost.newTabSpec("tab_industry").setIndicator(industryTab).setContent(R.id.tab2));
	}

	private void initLists() {
		niurenList = (ListView) rootView.findViewById(R.id.home_niuren_list);
		friendAdapter = new NiurenListAdapter(getActivity(), friends, niurenList);
		niurenList.setAdapter(friendAdapter);
		niurenList.setOnItemClickListener(this);

		industryList = (ListView) rootView.findViewById(R.id.home_ind_list);
		industryAdapter = new NiurenListAdapter(getActivity(), industries, industryList);
		industryList.setAdapter(industryAdapter);
		industryList.setOnItemClickListener(this);
	}

	/**
	 * Shows the first five lineup members (relations of cert type 3); empty slots are hidden.
	 */
	private void showLineup() {
		// Refilled in place, because clicks read lineup and must match the slots shown.
		lineup.clear();
		lineup.addAll(store.listRelationsByCertType(3));
		for (int i = 0; i < lineupLayoutIds.length; i++) {
			View layout = rootView.findViewById(lineupLayoutIds[i]);
			// Members past the fifth are not shown; with no members all five slots are hidden.
			if (i < lineup.size()) {
				RelationItem item = (RelationItem) lineup.get(i);
				((TextView) rootView.findViewById(lineupTextIds[i])).setText(item.getNickname());
				ImageView image = (ImageView) rootView.findViewById(lineupImageIds[i]);
				// A non-null bitmap was available at once; otherwise onImageLoaded sets it or the
				// default avatar.
				Bitmap bitmap = imageLoader.loadBitmap(item.getHeadPic(), image, getActivity(), this);
				if (bitmap != null) {
					image.setImageBitmap(bitmap);
				}
				layout.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps each slot's space, so the shown slots stay in
				// place.
				layout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The two lists share one parser in the presenter, so the industry list is asked for only
	 * after the friend list has come back.
	 */
	@Override
	public void onCodeChanged(int code) {
		switch (code) {
		case 1002:
			RelationParser friendResponse = presenter.getRelationResponse();
			if (friendResponse.code == 0) {
				friends.clear();
				friends.addAll(friendResponse.getRelations());
				friendAdapter.notifyDataSetChanged();
			}
			// Asked for even after a failed friend reply, so the industry list still loads while
			// the old friends stay shown.
			presenter.getIndustryList(1);
			break;
		case 1003:
			RelationParser industryResponse = presenter.getRelationResponse();
			// A failed reply keeps the previous industries on screen.
			if (industryResponse.code == 0) {
				industries.clear();
				industries.addAll(industryResponse.getRelations());
				industryAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url, ImageView imageView) {
		if (bitmap == null) {
			// A failed load shows default_avatar instead of leaving the picture of whoever held
			// the slot before.
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		}
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition serves both lists, since both adapters hold RelationItems.
		openProfile((RelationItem) parent.getItemAtPosition(position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_home_img:
			startActivity(new Intent(getActivity(), SearchPersonActivity.class));
			break;
		case R.id.add_home_img:
			Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
			intent.putExtra("inviteChannel", "fromHome");
			startActivity(intent);
			break;
		default:
			for (int i = 0; i < lineupLayoutIds.length; i++) {
				// The size check keeps a slot past the current lineup from indexing beyond its
				// end.
				if (v.getId() == lineupLayoutIds[i] && i < lineup.size()) {
					openProfile((RelationItem) lineup.get(i));
				}
			}
			break;
		}
	}

	private void openProfile(RelationItem item) {
		Intent intent = new Intent(getActivity(), FriendProfileActivity.class);
		// Only the uin is passed, under the key contactUin.
		intent.putExtra("contactUin", item.getUin());
		startActivity(intent);
	}
}
