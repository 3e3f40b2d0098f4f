/*
 * Keeps an EditText's text a plain decimal as the user types: it cuts digits past the second
 * decimal place, turns a lone "." into "0.", and drops any digit typed after a leading 0 unless a
 * point follows that 0.
 */
package com.torritec.niuren.common.image;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class DecimalTextWatcher implements TextWatcher
{

	private final EditText editText;
	final DateUtils	owner;

	DecimalTextWatcher(DateUtils owner, EditText editText)
	{
		super();
		this.owner = owner;
		this.editText = editText;
	}

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence charsequence, int start, int before, int count)
	{
		// keep at most two digits after the decimal point
		if (charsequence.toString().contains(".")) {
			// Counts the digits after the point. "1.234" has 3, so it is cut to the first index+3
			// characters, "1.23", and the cursor moves to the end.
			if (charsequence.length() - 1 - charsequence.toString().indexOf(".") > 2) {
				charsequence = charsequence.toString().subSequence(0, 1 + (charsequence.toString().indexOf(".") + 2));
				editText.setText(charsequence);
				editText.setSelection(charsequence.length());
			}
		}
		if (charsequence.toString().trim().substring(0).equals(".")) {
			charsequence = (new StringBuilder("0")).append(charsequence).toString();
			editText.setText(charsequence);
			editText.setSelection(2);
		}
	    if (charsequence.toString().startsWith("0") 
				&& charsequence.toString().trim().length() > 1) {
			if (!charsequence.toString().substring(1, 2).equals(".")) {
				// "05" becomes "0". Each setText runs this watcher again with the new text.
				editText.setText(charsequence.subSequence(0, 1));
				editText.setSelection(1);
				return;
			}
		}	
		
	}

}
