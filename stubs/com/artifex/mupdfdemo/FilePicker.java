/* Stand-in for MuPDF's FilePicker: a request for a file (e.g. for a form field) that the activity
 * (FilePickerSupport) answers with onPick. The stand-in renders no form fields, so nothing asks. */
package com.artifex.mupdfdemo;

import android.net.Uri;

public abstract class FilePicker {
	public interface FilePickerSupport {
		void performPickFor(FilePicker picker);
	}

	public abstract void onPick(Uri uri);
}
