/*
 * Click handler for the city list in MyAreaNextActivity: it returns the chosen city to the calling
 * screen and closes this one.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class CityPickListener implements AdapterView.OnItemClickListener {
    private final MyAreaNextActivity activity;

    CityPickListener(MyAreaNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The province name is passed on from the intent that opened this screen. The "city" value
        // comes from the clicked entry's "provinceName" field, and "cityCode" comes from the same
        // entry.
        try {
            intent.putExtra("provinceName",
                    activity.getIntent().getStringExtra("provinceName"));
            intent.putExtra("city",
                    activity.areas.getJSONObject(position).getString(
                            "provinceName"));
            intent.putExtra("cityCode",
                    activity.areas.getJSONObject(position).getInt("cityCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.setResult(3, intent);
        activity.finish();
    }
}
