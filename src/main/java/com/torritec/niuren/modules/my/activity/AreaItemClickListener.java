/*
 * List item handler for the province screen that opens the next area screen for the tapped
 * province, passing that province's cities JSON, its name and the code this screen was started
 * with, and waits for a result.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class AreaItemClickListener implements AdapterView.OnItemClickListener{

    final MyAreaActivity activity;

    AreaItemClickListener(MyAreaActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(activity,MyAreaNextActivity.class);
        try {
            // position indexes the activity's provinces JSON array directly, so the list must show
            // provinces in the same order as that array.
            intent.putExtra("data",activity.provinces.getJSONObject(position).getString("cities"));
            intent.putExtra("provinceName",activity.provinces.getJSONObject(position).getString("provinceName"));
            // Forwards the int extra "data" this activity was started with; 0 when that extra is
            // absent.
            intent.putExtra("proCode",activity.getIntent().getIntExtra("data",0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 3 is the one MyAreaActivity receives back in its onActivityResult.
        activity.startActivityForResult(intent,3);
    }
}
