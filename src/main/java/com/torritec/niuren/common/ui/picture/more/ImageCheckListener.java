/*
 * Toggles one image's selection when its grid cell is tapped. The selection state lives in the
 * activity: a map from position to preview view, a collection of selected paths, a layout holding
 * the previews and a count label. Each toggle updates the layout, the paths and the label
 * together.
 */
package com.torritec.niuren.common.ui.picture.more;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileNotFoundException;

class ImageCheckListener implements ImgsAdapter.CheckSelectListener
{
	final ImgsActivity activity;
	ImageCheckListener(ImgsActivity imgsActivity)
	{
		activity = imgsActivity;
	}
	@Override
	public void onCheck(View view, int position, CheckBox checkBox)
	{

		// The limit check comes first. At maxCount selected views, a tap on an unchecked box shows
		// the toast; a checked box can still be unchecked.
		if(activity.selectedLayout.getChildCount() <= activity.maxCount-1 || checkBox.isChecked())
		{
			// The position indexes the current folder's imagePaths to get the file path.
			String path = (String) activity.fileTraversal.imagePaths.get(position);
			if(checkBox.isChecked())
			{
				checkBox.setChecked(false);
				
				
				// The preview is found by position in selectedViews, where the check branch put
				// it.
				activity.selectedLayout.removeView(activity.selectedViews.get(position));
				activity.selectedPaths.remove(path);
				// The label is built from the layout's child count after the removal, so it shows
				// the new total.
				activity.selectedCountText.setText("已选择(" + activity.selectedLayout.getChildCount() + ")张");
				
			}
			else
			{
				try
				{
					// The box is checked before the preview is built; only a non-null preview is
					// recorded, added to the layout and counted.
					checkBox.setChecked(true);
					Log.i("img", "img choise position->" + position);
					ImageView iv = activity.createSelectedView(path, position, checkBox);
					if(iv != null)
					{
						activity.selectedViews.put(position, iv);
						activity.selectedPaths.add(path);
						activity.selectedLayout.addView(iv);
						activity.selectedCountText.setText("已选择(" + activity.selectedLayout.getChildCount() + ")张");
					}
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			Toast.makeText(activity,
											"最多只能选择9张！", Toast.LENGTH_SHORT).show();
		}
	}
}
