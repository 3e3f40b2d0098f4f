/*
 * Builds the discover tab once and reuses it. The first onCreateView inflates the layout, wires
 * the two entry rows and creates a GroupNewReceiver, and later calls return the cached view. Each
 * call also sets the new-post dot from App's flag, which FindTipsReceiver toggles while the tab is
 * alive. onDetach unregisters the receiver and drops it.
 */
package com.torritec.niuren.modules.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.fragment.BaseFragment;
import com.torritec.niuren.broadcast.GroupNewReceiver;

public class FindFragment extends BaseFragment {
	
	View rootView = null;
	RelativeLayout ringLayout = null;
	RelativeLayout publicLayout = null;
	GroupNewReceiver receiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_main_find, null);
			initViews();
			initReceiver();
		}
		// The dot is recomputed on every call, so a flag cleared elsewhere, as
		// GroupNewClickListener does, takes effect on the next display.
		if (App.getInstance().hasNewGroup() == true) {
			rootView.findViewById(R.id.iv_right_tips).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.iv_right_tips).setVisibility(View.GONE);
		}
		// A reused view may still sit in its earlier container. Removing it first avoids the
		// "child already has a parent" error when the new container adds it.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		
		return rootView;
	}

	// 小红点的显示隐藏
	private void initReceiver() {
		// Created only after rootView is set, because FindTipsReceiver reads it.
		receiver = new GroupNewReceiver(getActivity());
		receiver.setListener(new FindTipsReceiver(this));
	}

	

	// 设置界面赋值及监听
	private void initViews() {		
		ringLayout = (RelativeLayout) rootView.findViewById(R.id.find_rl_ring);
		publicLayout = (RelativeLayout) rootView.findViewById(R.id.find_rl_public);
		publicLayout.setOnClickListener(new MyItemClickListener(this));
		ringLayout.setOnClickListener(new GroupNewClickListener(this));
	}
	

	@Override
	public void onDetach() {
		// The null check and reset keep a second onDetach from unregistering the same receiver
		// twice.
		if(receiver != null){
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetach();
	}
}
