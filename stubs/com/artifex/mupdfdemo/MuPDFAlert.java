/* Stand-in for MuPDF's MuPDFAlert, an alert raised by a document's JavaScript, answered through
 * MuPDFCore.replyToAlert with the button pressed. */
package com.artifex.mupdfdemo;

public class MuPDFAlert {
	public enum ButtonGroupType {
		Ok, OkCancel, YesNo, YesNoCancel
	}

	public enum ButtonPressed {
		None, Ok, Cancel, No, Yes
	}

	public String title;
	public String message;
	public int iconType;
	public ButtonGroupType buttonGroupType;
	public ButtonPressed buttonPressed;
}
