/* Stand-in for MuPDF's page adapter: one MuPDFView per page of the document. */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class MuPDFPageAdapter extends BaseAdapter {
	private final Context context;
	private final MuPDFCore core;

	public MuPDFPageAdapter(Context context, FilePicker.FilePickerSupport filePickerSupport, MuPDFCore core) {
		this.context = context;
		this.core = core;
	}

	@Override
	public int getCount() {
		return core.countPages();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MuPDFView view = convertView instanceof MuPDFView ? (MuPDFView) convertView : new MuPDFView(context);
		view.setText((position + 1) + " / " + getCount());
		return view;
	}
}
