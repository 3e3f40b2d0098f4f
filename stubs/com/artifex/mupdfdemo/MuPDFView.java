/* Stand-in for MuPDF's page view. It renders no page image: it shows the page number, so it has no
 * bitmaps to release and no annotation to deselect. */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MuPDFView extends TextView {
	public MuPDFView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public void deselectAnnotation() {
	}

	public void releaseBitmaps() {
	}
}
