/*
 * Opens a friend profile for a tapped search result. It reads the row's item from
 * SearchResultActivity.results by list position and passes its uin as the "contactUin" extra.
 */
package com.torritec.niuren.modules.search.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torritec.niuren.modules.home.activity.FriendProfileActivity;
import com.torritec.niuren.modules.search.model.result.SearchResultItem;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;

	ResultItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The cast holds because results is the list taken from the search response and given to
		// the adapter.
		SearchResultItem item = (SearchResultItem) activity.results
				.get(position);
		Intent intent = new Intent(activity, FriendProfileActivity.class);
		intent.putExtra("contactUin", item.getUin());
		activity.startActivity(intent);
	}
}
