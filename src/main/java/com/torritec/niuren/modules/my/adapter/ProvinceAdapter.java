/*
 * Lists province names from a JSONArray of objects, with each row showing the provinceName string
 * of its element. Row views are recycled through a holder kept in the view tag.
 */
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

public class ProvinceAdapter extends BaseAdapter {
	
	private Activity activity;
	private JSONArray data;
	boolean selectable = true;
	
	/**
	 * selectable is unboxed here, so passing null throws NullPointerException.
	 */
	public ProvinceAdapter(Activity activity, JSONArray data,Boolean selectable) {
		this.activity = activity;
		this.data = data;
		this.selectable = selectable;
	}
	
	@Override
	public int getCount() {
		return data == null ? 0 : data.length();
	}
	
	@Override
	public Object getItem(int position) {
		Object item = null;
		if (data != null && data.length() > position) {
			try {
				// A JSONException leaves item null, so callers get null both for failures and for
				// positions past the end.
				item = data.get(position);
			} catch (JSONException e) {}
		}
		return item;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ProvinceViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_person_list, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}
		
		try {
			JSONObject province = data.getJSONObject(position);
			// If the element is not an object or has no provinceName, the stack trace is printed
			// and a recycled row keeps the name it showed before.
			holder.nameText.setText(province.getString("provinceName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	public class ProvinceViewHolder {
		public TextView nameText;
	}
}
