/*
 * Shows two tabbed, draggable lists of banner items: a category list and a paged company list.
 * Both load from a local cache and a search requester. onCreate builds the backing lists, cache
 * and requester before onCreateView wires views, tabs and adapters and fills the category list.
 * Each reply is handled in onCodeChanged, whose code decides which list to update, which drag
 * indicator to stop and which purchase dialog to show. Small listener classes handle dialog
 * buttons and list drags, and they read and write this fragment's package-private fields
 * requester, kmPage and buyAmount.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.fragment.BaseFragment;
import com.torritec.niuren.common.account.TransactionRecorder;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.model.Banner;
import com.torritec.niuren.common.ui.draggable.DraggableListView;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;
import com.torritec.niuren.modules.share.adapter.ItemAdapter;
import com.torritec.niuren.modules.share.api.ItemSearchApi;
import com.torritec.niuren.modules.share.cache.ShareInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		TabHost.OnTabChangeListener {

	final String logTag = getClass().getSimpleName();
	TextView footerNextText,footerText;

	/**
	 * Read before any request in loadCategoryItems and onTabChanged, so cached items avoid a
	 * fetch. It is rewritten on each non-empty category reply or company refresh.
	 */
	ShareInfoHelper cache;
	TransactionRecorder orderManager;
	private ItemAdapter categoryAdapter;
	private ItemAdapter companyAdapter;
	/**
	 * Footer added by getToast, kept so that a later getToast or a non-empty company refresh can
	 * remove it.
	 */
	LinearLayout footerView;
	ItemSearchApi requester;
	DraggableListView categoryList;
	DraggableListView companyList;

	/**
	 * Backing lists handed to the adapters. They are only changed in place with clear and addAll
	 * and are never reassigned after onCreate, so the adapters keep seeing them.
	 */
	private List categoryItems;
	private List companyItems;

	/**
	 * Tab selected when setupTabs runs: 0 for category, 1 for company.
	 */
	private int tabIndex = 0;
	/**
	 * Company page number. Refresh and each tab visit reset it to 1, and each load-more
	 * raises it before the request.
	 */
	int kmPage = 1;
	TextView inviteView;
	/**
	 * Price last offered in the buy-energy dialog. LackAccountConfirmListener reads it as the
	 * recharge amount.
	 */
	double buyAmount;
	TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		categoryItems = new ArrayList();
		companyItems = new ArrayList();
		cache = new ShareInfoHelper();
		orderManager = new TransactionRecorder();

		requester = new ItemSearchApi();
		// Results of the requester's searches and purchases are handled in onCodeChanged.
		observe(requester);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_share, null);

		tabHost = (TabHost) view.findViewById(R.id.tabHost);
		categoryList = (DraggableListView) view
				.findViewById(R.id.share_lv_item_category);
		companyList = (DraggableListView) view
				.findViewById(R.id.share_lv_item_company);
		inviteView = (TextView) view.findViewById(R.id.add_share_tv);
		inviteView.setOnClickListener(new InviteClickListener(this));
		categoryList.setOnItemClickListener(this);
		// The category list only loads more, each time re-running the category search. The company
		// list below allows both refresh and load-more.
		categoryList.setPullRefreshEnable(false);
		categoryList.setPullLoadEnable(true);
		categoryList.footerTextView.setText(R.string.refres_reduce_energy);
		categoryList.setXListViewListener(new CategoryRefreshListener(this));

		companyList.setOnItemClickListener(this);
		companyList.setPullRefreshEnable(true);
		companyList.setPullLoadEnable(true);

		companyList.footerTextView.setText(R.string.load_more);
		companyList.setXListViewListener(new CompanyRefreshListener(this));

		// setupTabs creates categoryAdapter, and loadCategoryItems calls notifyDataSetChanged on it,
		// so this order must stay.
		setupTabs(inflater);

		// init
		loadCategoryItems();
		return view;
	}

	/**
	 * Stops the given list's load-more indicator and scrolls the category list back to its first
	 * row.
	 */
	private void finishRefresh(DraggableListView dragListView) {
		
		dragListView.stopLoadMore();
		categoryList.setSelection(0);
		
	}

	private void setupTabs(LayoutInflater inflater) {

		// A TabHost found by id needs setup() before addTab, or adding tabs fails.
		tabHost.setup();

		// create category tab
		LinearLayout categoryTab = (LinearLayout) inflater.inflate(
				R.layout.item_tab_normal, null);
		TextView categoryTabText = (TextView) categoryTab.findViewById(R.id.tab_share_tv);
		categoryTabText.setBackgroundResource(R.drawable.tab_l_bg_selector);
		categoryTabText.setText(getResources().getString(R.string.share_category));
		// onTabChanged matches the tab ids tab_indus and tab_km, so renaming one here needs the
		// same change there.
		tabHost.addTab(tabHost.newTabSpec("tab_indus").setIndicator(categoryTab)
				.setContent(R.id.share_lv_item_category));

		// km tab
		LinearLayout companyTab = (LinearLayout) inflater.inflate(
				R.layout.item_tab_normal, null);
		TextView companyTabText = (TextView) companyTab.findViewById(R.id.tab_share_tv);
		companyTabText.setBackgroundResource(R.drawable.tab_r_bg_selector);
		companyTabText.setText(getResources().getString(R.string.share_company));
		tabHost.addTab(tabHost.newTabSpec("tab_km").setIndicator(companyTab)
				.setContent(R.id.share_lv_item_company));

		// Selects the tab before the listener is attached, so this selection does not call
		// onTabChanged.
		tabHost.setCurrentTab(tabIndex);
		tabHost.setOnTabChangedListener(this);

		// Adapters outlive the view. When the view is recreated, the existing adapters are
		// reattached with their items.
		if (categoryAdapter != null) {
			categoryList.setAdapter(categoryAdapter);

		} else {
			categoryAdapter = new ItemAdapter(getActivity()
					.getApplicationContext(), categoryItems);
			categoryList.setAdapter(categoryAdapter);
		}
		if (companyAdapter != null) {
			companyList.setAdapter(companyAdapter);
			// On recreation with no company items, shows the empty-state footer.
			if (companyItems == null || companyItems.size() == 0) {
				getToast();
			}
		} else {
			companyAdapter = new ItemAdapter(getActivity()
					.getApplicationContext(), companyItems);
			companyList.setAdapter(companyAdapter);
		}
	}

	/**
	 * Only fills an empty category list, using cached items first and a network search only when
	 * the cache has none.
	 */
	private void loadCategoryItems() {

		tabIndex = 0;
		if (categoryItems == null || categoryItems.size() == 0) {
			List recs = cache.getFirstShareItems();
			if (recs != null && recs.size() != 0) {
				categoryItems.addAll(recs);
				categoryAdapter.notifyDataSetChanged();
			} else {
				requester.searchIndustryItems();
			}
		}
	}

	@Override
	public void onCodeChanged(int code) {
		super.onCodeChanged(code);

		switch (code) {
		// Category search reply. A success with items replaces both cache and list. A non-zero
		// code offers to buy energy, priced by user level.
		case 2001:
			if (requester.getIndustryItems().code == 0) {
				List recs = requester.getIndustryItems().getItems();
				if (recs != null && recs.size() > 0) {
					cache.replaceFirstShareItems(recs);
					categoryItems.clear();
					categoryItems.addAll(recs);
					categoryAdapter.notifyDataSetChanged();
				}
			} else {

				// Level 0 to 9 costs 0.1, 10 to 29 costs 1, and anything else, including a
				// negative level, costs 5. For example, level 12 gives 1. buyAmount is set before
				// the user can press a button, so the recharge path sees this price.
				if (App.getInstance().getCurrentUser().getLevel() >= 0
						&& App.getInstance().getCurrentUser().getLevel() < 10) {
					showBuyEnergyDialog(0.1);
					buyAmount = 0.1;
				} else if (App.getInstance().getCurrentUser().getLevel() >= 10
						&& App.getInstance().getCurrentUser().getLevel() < 30) {
					showBuyEnergyDialog(1);
					buyAmount = 1;
				} else {
					showBuyEnergyDialog(5);
					buyAmount = 5;
				}
			}
			// Runs on success and failure alike, so the load-more indicator always stops.
			finishRefresh(categoryList);
			categoryList.footerTextView.setText(R.string.refres_reduce_energy);

			break;
		// Company load-more reply. Items are appended, and an empty page shows a message and turns
		// load-more off.
		case 2002:

			if (requester.getCompanyItems().code == 0) {
				List recs = requester.getCompanyItems().getItems();
				if (recs == null || recs.size() == 0) {
					Toast.makeText(getActivity(), "没有更多数据了！",
							Toast.LENGTH_SHORT).show();
					companyList.setPullLoadEnable(false);
				} else {
					companyItems.addAll(recs);
					companyAdapter.notifyDataSetChanged();
				}
				// A page under 20 items is taken as the last: 15 items turns load-more off, while
				// exactly 20 keeps it on.
				if (recs != null && recs.size() > 0 && recs.size() < 20) {
					companyList.setPullLoadEnable(false);
				}
			}

			// Stops the indicator even when the reply code is non-zero.
			companyList.stopLoadMore();

			break;

		// Energy purchase reply. Code 0 records the result and confirms. 2005, 2004 and 1102 each
		// show their own dialog, and any other code shows the unknown-error dialog.
		case 2003:
			if (requester.getEnergyResult().code == 0) {
				orderManager.restoreAccount(requester.getEnergyResult());
				showAlertToast(1000,
						getResources().getString(R.string.buy_sucess));
			} else if (requester.getEnergyResult().code == 2005) {
				showConfirmDialog(
						getResources().getString(R.string.lack_account_pay),
						null, new LackAccountConfirmListener(this),
						new LackAccountCancelListener(this));
			} else if (requester.getEnergyResult().code == 2004) {
				showConfirmDialog(
						getResources().getString(R.string.pay_password_error),
						null, new PayPasswordConfirmListener(this),
						new PayPasswordCancelListener(this));
			} else if (requester.getEnergyResult().code == 1102) {
				showConfirmDialog(
						getResources().getString(R.string.buy_limit), null,
						new BuyLimitCancelListener(this), null);
			} else {
				showConfirmDialog(
						getResources().getString(R.string.unknow_error), null,
						new UnknownErrorConfirmListener(this), new DismissListener(this));
			}

			break;

		// Company refresh reply. A non-empty first page replaces cache and list and removes the
		// empty-state footer. An empty page shows that footer and turns load-more off.
		case 2004:

			if (requester.getCompanyItems().code == 0) {
				List recs = requester.getCompanyItems().getItems();
				if (recs == null || recs.size() == 0) {
					getToast();
					companyList.setPullLoadEnable(false);
				} else {
					// Store into local cache and refresh listView.
					cache.replaceSecondShareItems(recs);
					companyItems.clear();
					companyItems.addAll(recs);

					companyAdapter.notifyDataSetChanged();
					debug("km---refresh有新数据");

					if (footerView != null) {
						debug("将移除掉foot");
						companyList.removeFooterView(footerView);
					} else {
						debug("foot为null");
					}

				}

				// Same short-page rule as load-more: fewer than 20 items means no further pages.
				if (recs != null && recs.size() > 0 && recs.size() < 20) {
					companyList.setPullLoadEnable(false);
				}

			}

			// Stops both refresh and load-more indicators, including after a failed reply.
			companyList.stopRefresh();

			finishRefresh(companyList);

			break;

		default:
			break;
		}
	}

	/**
	 * The text is buy_energy, then ￥, then the amount, then buy_energy_next. Because amount is a
	 * double, 0.1 appends as 0.1 and 1 as 1.0.
	 */
	private void showBuyEnergyDialog(double amount) {
		showConfirmDialog(
				new StringBuilder(getResources().getString(R.string.buy_energy))
						.append("￥").append(amount)
						.append(getResources().getString(R.string.buy_energy_next))
						.toString(), null, new BuyEnergyConfirmListener(this),
				new BuyEnergyCancelListener(this));
	}

	@Override
	protected void onNetworkError() {
		// Only the company list's indicators are stopped, and its refresh time is set to now.
		debug("postNetworkUnavailable");
		companyList.stopRefresh();
		companyList.stopLoadMore();
		companyList.setRefreshTime(DateUtils.formatTime(System
				.currentTimeMillis()));
	}

	/**
	 * km Tab 没有数据显示提示信息
	 */

	public void getToast() {
		// Removes the previous footer first, so repeated calls leave only one footer from here
		// attached.
		if (footerView != null) {
			boolean removed = companyList.removeFooterView(footerView);
			DebugLog.log(logTag, "removeFooterView,flag:" + removed);
		}
		footerView = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.list_footer_text, null);
		footerText = (TextView) footerView
				.findViewById(R.id.text);
		footerNextText = (TextView) footerView
				.findViewById(R.id.text_next);

		// false marks the footer row as not selectable.
		companyList.addFooterView(footerView, null, false);
		// The empty-state text is set only while the company list has no items.
		if (companyItems.size() == 0) {
			footerText.setText(R.string.km_text);
			footerNextText.setText(R.string.km_text_next);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {

		// Header and footer rows report a negative id, so clicks on them are ignored.
		if (id < 0) {
			return;
		}

		Banner item = null;
		// The clicked list is told apart by view id. The adapter id, not the position, indexes the
		// backing list.
		if (parent.getId() == R.id.share_lv_item_category) {
			if (categoryItems != null && categoryItems.size() != 0)
				item = (Banner) categoryItems.get((int) id);

		} else {
			// km
			if (companyItems != null && companyItems.size() != 0)
				item = (Banner) companyItems.get((int) id);

		}

		if (item != null) {
			// Passes the link URL, title and sort order under the keys itemName, itemCode and
			// itemLevel.
			Intent intent = new Intent(getActivity(), ItemActivity.class);
			intent.putExtra("itemName", item.getLinkUrl());
			intent.putExtra("itemCode", item.getTitle());
			intent.putExtra("itemLevel", item.getSortOrder());
			startActivity(intent);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Entering the category tab fetches only when the cache is empty and leaves the shown list
		// as it is.
		if (tabId.equals("tab_indus")) {
			tabIndex = 0;

			List recs = cache.getFirstShareItems();
			if (recs == null || recs.size() == 0) {
				requester.searchIndustryItems();
			}
		} else if (tabId.equals("tab_km")) {
			// Prompts on every visit to the company tab while the user's cert type is 0.
			showCertDialog();
			tabIndex = 1;
			debug("onTabChanged() -- TAB_INDEX_KM");

			// kmPage returns to 1 either way. Cached company items replace the list without a
			// request.
			List recs = cache.getSecondShareItems();
			if (recs == null || recs.size() == 0) {
				kmPage = 1;
				requester.searchCompanyItems(kmPage);
			} else {
				kmPage = 1;
				companyItems.clear();
				companyItems.addAll(recs);
				companyAdapter.notifyDataSetChanged();

			}
			// A cache of 1 to 19 items turns load-more off, the same rule the replies use.
			if (recs != null && recs.size() > 0 && recs.size() < 20) {
				companyList.setPullLoadEnable(false);
			}
		}
	}

	private void showCertDialog() {
		if (App.getInstance().getCurrentUser().getCertType() == 0) {
			showConfirmDialog(
					getResources().getString(R.string.info_dialog_title),
					getResources().getString(R.string.info_dialog_main),
					new CertConfirmListener(this), new CertCancelListener(this));
		}
	}

	/**
	 * Adds nothing to the saved state, so tabIndex, kmPage and the lists last only as long as this
	 * instance.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
