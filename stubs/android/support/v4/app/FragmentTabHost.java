/* Stand-in for the support library's FragmentTabHost, which support-v4 r7 lacks: a TabHost whose
 * tabs show fragments. Written from MainActivity's calls. The layout needs a TabWidget with id
 * android.R.id.tabs, a FrameLayout android.R.id.tabcontent (it gets empty views) and the container
 * passed to setup, where the selected tab's fragment is attached; the others are detached. */
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
	private final List<Tab> tabs = new ArrayList<Tab>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	private Tab currentTab;
	private OnTabChangeListener userListener;

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		super.setOnTabChangedListener(this);
	}

	public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		tabSpec.setContent(new EmptyContentFactory(context));
		Tab tab = new Tab(tabSpec.getTag(), fragmentClass, args);
		// a fragment restored by the FragmentManager stays detached until its tab is selected
		tab.fragment = manager.findFragmentByTag(tab.tag);
		if (tab.fragment != null && !tab.fragment.isDetached()) {
			manager.beginTransaction().detach(tab.fragment).commit();
		}
		tabs.add(tab);
		addTab(tabSpec);
	}

	/** The host stays the TabHost's listener, so that tabs still switch; it tells this listener after each switch. */
	@Override
	public void setOnTabChangedListener(OnTabChangeListener listener) {
		userListener = listener;
	}

	@Override
	public void onTabChanged(String tabId) {
		showTab(tabId);
		if (userListener != null) {
			userListener.onTabChanged(tabId);
		}
	}

	private void showTab(String tabId) {
		Tab newTab = null;
		for (Tab tab : tabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		if (newTab == null || newTab == currentTab) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		if (currentTab != null && currentTab.fragment != null) {
			transaction.detach(currentTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(context, newTab.fragmentClass.getName(), newTab.args);
			transaction.add(containerId, newTab.fragment, newTab.tag);
		} else {
			transaction.attach(newTab.fragment);
		}
		currentTab = newTab;
		transaction.commit();
	}

	private static final class Tab {
		final String tag;
		final Class<?> fragmentClass;
		final Bundle args;
		Fragment fragment;

		Tab(String tag, Class<?> fragmentClass, Bundle args) {
			this.tag = tag;
			this.fragmentClass = fragmentClass;
			this.args = args;
		}
	}

	/** The tabs' own content area only gets empty views; the fragments live in the container. */
	private static final class EmptyContentFactory implements TabContentFactory {
		private final Context context;

		EmptyContentFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			View view = new View(context);
			view.setMinimumWidth(0);
			view.setMinimumHeight(0);
			return view;
		}
	}
}
