package com.torritec.niuren.modules.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritec.niuren.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists province names from a JSON array of objects with a provinceName key.
 */
public class ProvinceAdapter extends BaseAdapter {
	
	private Activity activity;
	private JSONArray data;
	boolean selectable = true;
	
	public ProvinceAdapter(Activity activity, JSONArray data,Boolean selectable) {
		this.activity = activity;
		this.data = data;
		this.selectable = selectable;
	}
	
	@Override
	public int getCount() {
		// A null array shows as an empty list.
		return data == null ? 0 : data.length();
	}
	
	@Override
	public Object getItem(int arg0) {
		Object o = null;
		// Out-of-range positions and JSON errors both return null rather than throwing.
		if (data != null && data.length() > arg0) {
			try {
				o = data.get(arg0);
			} catch (JSONException e) {}
		}
		return o;
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ProvinceViewHolder fvh = null;
		
		if (arg1 == null) {
			fvh = new ProvinceViewHolder();
			// Rows reuse the search person layout; only its name view is filled.
			arg1 = LayoutInflater.from(activity).inflate(R.layout.item_search_person_list, null);
			fvh.nameText = (TextView) arg1.findViewById(R.id.name);
			arg1.setTag(fvh);
		} else {
			fvh = (ProvinceViewHolder) arg1.getTag();
		}
		
		// A row whose entry is not an object or lacks provinceName keeps the text of the recycled
		// view.
		try {
			JSONObject d = data.getJSONObject(arg0);
			fvh.nameText.setText(d.getString("provinceName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arg1;
	}
	
	public class ProvinceViewHolder {
		public TextView nameText;
	}
}
