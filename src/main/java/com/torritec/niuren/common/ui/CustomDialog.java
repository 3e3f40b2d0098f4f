package com.torritec.niuren.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.DateUtils;

/**
 * A dialog built only through Builder, from one of three layouts: input, normal or reward.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context,theme);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always dismisses the dialog; the key still goes on to the default handling
		// afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK)
			dismiss();
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Builder for {@link CustomDialog}.
	 */
	public static class Builder {

		private Context context;
		private String positiveText, negativeText;
		private String message;
		private String title;
		private boolean cancelable=false;
		private EditText input;
		OnClickListener neutralListener;
		OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Returns null until createInputDialog or createRewardDialog has run; the text is read at
		 * the moment of the call.
		 */
		public String getInputText()
		{
			return input==null?null:input.getText().toString();
		}


		/**
		 * Set the Dialog message from String @param message
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessageResId(int message) {
			// The resource must be plain text: for styled strings getText returns a CharSequence
			// that is not a String, and this cast fails.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * The same plain-text rule as setMessageResId applies to title, button and message
		 * resources.
		 */
		public Builder setTitleResId(int title) {
			this.title = (String) context.getText(title);
			return this;
		}


		/**
		 * Set the Dialog title from String @param title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}



		/**
		 * Set the positive button resource and it's listener
		 *
		 * @param positiveButtonText
		 */
		public Builder setPositiveButtonResId(int positiveButtonText,
				OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveButtonText);
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 *
		 * @param positiveButtonText
		 */
		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * The modules' name for setPositiveButtonResId.
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			return setPositiveButtonResId(positiveButtonText, listener);
		}

		/**
		 * Set the negative button resource and it's listener
		 *
		 * @param negativeButtonText
		 */
		public Builder setNegativeButtonResId(int negativeButtonText,
				OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}

		/**
		 * The modules' name for setNegativeButtonResId.
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			return setNegativeButtonResId(negativeButtonText, listener);
		}

		/**
		 * Set the negative button text and it's listener
		 *
		 * @param negativeButtonText
		 */
		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Only createNormalDialog wires this listener, to title taps.
		 */
		public Builder setTitleClickListener(OnClickListener listener) {
			this.neutralListener=listener;
			return this;
		}
		/**
		 * Create the custom dialog
		 */
		public CustomDialog createInputDialog(Spanned spanned) {
			// Builds the text-input dialog; its message comes from spanned, not setMessage, and
			// title taps are not wired.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_input, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Kept on the builder so getInputText can read what was typed.
			input=(EditText)layout.findViewById(R.id.input);
			((TextView)layout.findViewById(R.id.title)).setText(title);

			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
				.setText(positiveText);
				// With text but no listener the button shows, and tapping it does nothing.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
					.setOnClickListener(new InputPositiveListener(this,dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
				.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
					.setOnClickListener(new InputNegativeListener(this,dialog));
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			if (spanned != null) {
				((TextView) layout.findViewById(R.id.message)).setText(spanned);
			} else {
				((TextView) layout.findViewById(R.id.message))
				.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialog createNormalDialog() {
			// Builds the message dialog: title, message and up to two buttons, each hidden when
			// its text is null.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_normal, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView textTitle = (TextView) layout.findViewById(R.id.title);
			if (title != null) {
				textTitle.setText(title);
				// A title with no message gets 10 px side and 17 px top and bottom margins and
				// fills the body alone.
				if (message == null) {
					LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					titleParams.setMargins(10,17, 10, 17);
					textTitle.setLayoutParams(titleParams);
				}
			} else
				textTitle.setVisibility(View.GONE);

			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
				.setText(positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
					.setOnClickListener(new PositiveListener(this, dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
				.setText(negativeText);
				if (negativeListener != null)
					((Button) layout.findViewById(R.id.negativeButton))
					.setOnClickListener(new NegativeListener(this,dialog));
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			// With neither button the whole button bar is hidden.
			if(negativeText==null && positiveText==null)
			{
				layout.findViewById(R.id.linear_bottom).setVisibility(View.GONE);
			}
			if (neutralListener != null)
				((TextView) layout.findViewById(R.id.title))
				.setOnClickListener(new TitleClickListener(this,dialog));

			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else {
				((TextView) layout.findViewById(R.id.message))
				.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * The modules' name for createNormalDialog.
		 */
		public CustomDialog create() {
			return createNormalDialog();
		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialog createRewardDialog() {
			// Builds the reward dialog: the title becomes the input's hint rather than a heading,
			// and the input is handed to DateUtils.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_reward, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			input=(EditText)layout.findViewById(R.id.input);
			input.setHint(title);


			DateUtils dateUtils=new DateUtils();
			dateUtils.setEditText(input);
			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
				.setText(positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
					.setOnClickListener(new RewardPositiveListener(this,dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
				.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
					.setOnClickListener(new RewardNegativeListener(this,dialog));
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else {
				((TextView) layout.findViewById(R.id.message)).setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
