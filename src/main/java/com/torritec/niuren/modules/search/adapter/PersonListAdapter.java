/*
 * Adapts a JSONArray of category objects to list rows, each showing the object's "categoryName".
 * Row views are inflated from item_search_person_list once and reused through a ViewHolder stored
 * as the view's tag.
 */
package com.torritec.niuren.modules.search.adapter;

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

public class PersonListAdapter extends BaseAdapter{
	private Activity activity;
	private JSONArray data;
	boolean enabled = true;

	public PersonListAdapter(Activity activity,JSONArray data,Boolean enabled){
		this.activity = activity;
		this.data = data;
		this.enabled=enabled;
	}
	public int getCount() {
		return data == null ? 0 : data.length();
	}

	/**
	 * Gives null when data is null, when the position is past the end, or when the element cannot
	 * be read.
	 */
	public Object getItem(int position) {
		Object obj = null;
		if (data != null && data.length() > position) {
			try {
				obj = data.get(position);
			} catch (JSONException e) {
			}
		}
		return obj;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_search_person_list, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing "categoryName" or a non-object element is only logged, so the row keeps
		// whatever text it had.
		try {
			
			JSONObject obj = data.getJSONObject(position);
			holder.name.setText(obj.getString("categoryName"));
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return convertView;
	}
	
	public class ViewHolder {
		public TextView name;
		
	}
}
