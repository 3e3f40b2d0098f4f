/*
 * Item click handler for the second category list that returns the chosen child category with
 * result code 3 and closes the screen. It copies the parent's id and name from its own starting
 * intent, so the caller gets both levels in one result, and reads the child from childCategories
 * by position.
 */
package com.torritec.niuren.modules.certification.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class SecondCategoryItemListener implements AdapterView.OnItemClickListener {
    final SecondCategoryActivity activity;

    SecondCategoryItemListener(SecondCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent data = new Intent();

        // A missing JSON object at the position is only printed; the result is still sent,
        // carrying only the first category extras.
        try {
            // When opened from the year picker, no first category extras exist, so the id comes
            // back as 0 and the name as null.
            data.putExtra("firstCategoryId", activity.getIntent().getLongExtra("firstCategoryId", 0));
            data.putExtra("firstCategoryName", activity.getIntent().getStringExtra("firstCategoryName"));
            data.putExtra("secondCategoryId", activity.childCategories.getJSONObject(position).optLong("categoryId"));
            data.putExtra("secondCategoryName", activity.childCategories.getJSONObject(position).optString("categoryName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.setResult(3, data);
        activity.finish();
    }
}
