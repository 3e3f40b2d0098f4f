/*
 * Item click handler for the first category list that opens SecondCategoryActivity with request
 * code 3. It reads the tapped JSON object from the activity's categories array by list position,
 * sending its children as a string together with its id and name, and passes proType through
 * unchanged from its own starting intent.
 */
package com.torritec.niuren.modules.certification.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class FirstCategoryItemListener implements AdapterView.OnItemClickListener {
    final FirstCategoryActivity activity;

    FirstCategoryItemListener(FirstCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, SecondCategoryActivity.class);

        // If no JSON object exists at the position, the exception is printed and the screen still
        // opens, carrying only proType.
        try {
            intent.putExtra("proType", activity.getIntent().getIntExtra("proType", 0));
            intent.putExtra("childData", activity.categories.getJSONObject(position).optString("childs"));
            intent.putExtra("firstCategoryId", activity.categories.getJSONObject(position).optLong("categoryId"));
            intent.putExtra("firstCategoryName", activity.categories.getJSONObject(position).optString("categoryName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request code 3 matches the result code SecondCategoryActivity returns through
        // SecondCategoryItemListener.
        activity.startActivityForResult(intent, 3);
    }
}
