package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class GroupNewImageOpenListener implements AdapterView.OnItemClickListener {

    final GroupNewActivity.GroupNewListAdapter outer;

    private final String[] paths;


    GroupNewImageOpenListener(GroupNewActivity.GroupNewListAdapter outer, String[] paths) {
        this.outer = outer;
        this.paths = paths;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Position must lie within paths, so the grid and the array need the same order and
        // length.
        File file = new File(paths[position]);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        outer.activity.startActivity(intent);
    }
}
