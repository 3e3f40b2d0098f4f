package com.alipay.android.app.d;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A Dialog with an optional title and icon, a message or a custom view, and up to two buttons.
 * Instances are built through {@link Builder}.
 */
public class a extends Dialog implements DialogInterface {

	private int l;
	
	private View.OnClickListener n = new com.alipay.android.app.d.b(this);
	
	// d and e are the two button slots; which one is positive depends on the platform version
	private Button d;
	private Button e;
	// message
	private TextView h;
	// divider between the buttons
	private View f;
	private c params;

	// icon
	private ImageView i;
	// title
	private TextView g;
	// button panel
	private View k;
	// custom panel
	private FrameLayout j;
	
	Handler c;
	DialogInterface b;
	/**
	 * True on Honeycomb and later; d() then puts the positive button in slot e and the negative in
	 * slot d.
	 */
	private boolean m = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	
	
	/**
	 * Creates the dialog from the given parameters.
	 */
	public a(c params) {
		super(params.d, com.alipay.android.app.a.a.m());
		this.l = -1;
		this.params = params;
		b = this;
		// Click messages built in a() are sent to this handler, which runs on the main looper and
		// holds the dialog only weakly.
		c = new b(b);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.alipay.android.app.a.a.l());
		d = (Button) findViewById(com.alipay.android.app.a.a.p());
		e = (Button) findViewById(com.alipay.android.app.a.a.q());
		f = findViewById(com.alipay.android.app.a.a.r());
		g = (TextView) findViewById(com.alipay.android.app.a.a.s());
		h = (TextView) findViewById(com.alipay.android.app.a.a.t());
		i = (ImageView) findViewById(com.alipay.android.app.a.a.u());
		j = (FrameLayout) findViewById(com.alipay.android.app.a.a.v());
		k = findViewById(com.alipay.android.app.a.a.w());
		// The views are filled only here, so button, title or message changes made after the
		// dialog is created do not appear.
		a();
		b();
		c();
		d();
	}
	
	// title and icon
	@SuppressWarnings({ "deprecation"})
	private void a() {
		  // The icon is never shown without a title; an empty or null title hides both.
		  if (TextUtils.isEmpty(this.params.a)) {
		    this.g.setVisibility(View.GONE);
		    i.setVisibility(View.GONE);
		  }else {
		    g.setVisibility(View.VISIBLE);
		    i.setVisibility(View.VISIBLE);
		    if( params.c != null){
		    	// The drawable goes on the title's left side, not into the ImageView i.
		    	g.setCompoundDrawablesWithIntrinsicBounds(params.c, null, null, null);
		    }
		    g.setText(params.a);
		  }
	}
	  
	// message, shown only when there is no custom view
	private void b() {
		// A custom view takes precedence, so the message stays hidden whenever params.e is set.
		if (!TextUtils.isEmpty(params.b) && (params.e == null)) {
		    h.setVisibility(View.VISIBLE);
		    h.setText(params.b);
		  }else {
		    h.setVisibility(View.GONE);
		  }
	}
	  
	// custom view
	private void c() {
		if (params.e != null) {
		    // Clears the panel first so that a second call does not add the view twice.
		    j.removeAllViews();
		    j.addView(params.e);
		}
	}
	
	// buttons; returns whether any button is shown
	private boolean d() {
	    int whichButtons = 0;
	    Button positiveButton;
	    Button negativeButton;
	    if (m){
	    	positiveButton = this.e;
	    	negativeButton = this.d;
	    }else {
	    	positiveButton = this.d;
	    	negativeButton = this.e;
	    }
	    
	    if (TextUtils.isEmpty(params.h)) {
	    	positiveButton.setVisibility(View.GONE);
	    }else {
	    	
	    	positiveButton.setVisibility(View.VISIBLE);
	    	positiveButton.setText(params.h);
	    	positiveButton.setOnClickListener(this.n);
	    	// The tag carries this button's Message, which is null when neither a message nor a
	    	// listener was given.
	    	positiveButton.setTag(params.l);
	    	
		    whichButtons++;
	    }
	    
	    if (TextUtils.isEmpty(params.i)) {
	    	negativeButton.setVisibility(View.GONE);
	    }else {
	    	negativeButton.setVisibility(View.VISIBLE);
	    	negativeButton.setText(params.i);
	    	negativeButton.setOnClickListener(this.n);
	    	negativeButton.setTag(params.m);
		    whichButtons++;
	    }
		
	    // The divider appears only when both buttons are visible, and the whole panel is hidden
	    // when neither is.
	    f.setVisibility(whichButtons > 1 ? View.VISIBLE : View.GONE);
	    k.setVisibility( whichButtons != 0?  View.VISIBLE:View.GONE);
	    return whichButtons != 0;
	}
	
	/**
	 * Only BUTTON_POSITIVE and BUTTON_NEGATIVE are accepted; any other value throws. A listener
	 * without a message is wrapped in a message whose what is the button constant.
	 */
	public void a(int whichButton, CharSequence text, OnClickListener listener, Message msg) {
		if (msg == null && listener != null) {
			msg = c.obtainMessage(whichButton, listener);
		}

		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			params.h = text;
			params.l = msg;
			
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			params.i = text;
			params.m = msg;
			
			break;
		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}
	
	public static class Builder {
		private final c a;
		
		/**
		 * @param context The parent context.
		 */
		public Builder(Context context) {
			a = new c();
			a.d = context;
		}
	
		// message
		public Builder a(int messageId) {
			a.b = a.d.getText(messageId);
			return this;
		}

		public Builder a(CharSequence message) {
			a.b = message;
			return this;
		}

		// title
		public Builder b(int titleId) {
			return b(a.d.getText(titleId));
		}

		public Builder b(CharSequence title) {
			a.a = title;
			return this;
		}
		
		// positive button
		public Builder a(int resourceId, final OnClickListener listener) {
			return a(a.d.getString(resourceId), listener);
		}

		public Builder a(CharSequence text, final OnClickListener listener) {
			a.h = text;
			a.j = listener;
			return this;
		}
		
		// negative button
		public Builder b(int resourceId, final OnClickListener listener) {
			return b(a.d.getText(resourceId), listener);
		}

		public Builder b(CharSequence text, final OnClickListener listener) {
			a.i = text;
			a.k = listener;
			return this;
		}
		
		public void a( a dialog  ){
			// A null text leaves the button unset. Empty text is still passed on, but d() hides
			// that button.
			if (a.h != null){
				dialog.a(DialogInterface.BUTTON_POSITIVE,
						a.h, a.j, null);
			}
			
			if (a.i != null){
				dialog.a(DialogInterface.BUTTON_NEGATIVE,
						a.i, a.k, null);
			}
		}
		
		// creates the dialog
		public a a() {
			a dialog = new a(a);
			a(dialog);
			// a.n starts false and Builder never sets it, so built dialogs cannot be cancelled. a.f
			// and a.g also stay null here.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(a.n);
			dialog.setOnCancelListener(a.f);
			if (a.g != null)
				dialog.setOnKeyListener(a.g);
			return dialog;
		}
		
		// creates and shows the dialog
		public a b() {
			a dialog = a();
			dialog.show();
			return dialog;
		}
	}
	
	private static class c {
		// context
		Context d;
		// message
		CharSequence b;
		// icon
		Drawable c;
		// title
		CharSequence a;
		// positive button text and message
		CharSequence h;
		Message l;
		// negative button text and message
		CharSequence i;
		Message m;
		// custom view
		View e;
		// cancelable
		boolean n = false;
	    public int o = -1;
		// positive and negative button listeners
		OnClickListener j;
		OnClickListener k;
		OnCancelListener f;
		OnKeyListener g;
		boolean p = false;
	}

	private final static class b extends Handler {
		// Button clicks have Message.what as the BUTTON{1,2,3} constant

		private WeakReference<DialogInterface> a;
		
		public b(DialogInterface dialog) {
			// The main looper makes button listeners run on the UI thread, whichever thread sent
			// the message.
			super(Looper.getMainLooper());
			// A weak reference keeps queued messages from holding the dialog; get() may return
			// null once the dialog is collected.
			a = new WeakReference<DialogInterface>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			// The BUTTON constants are negative (-1, -2, -3), so they cannot collide with case 1.
			switch (msg.what) {
			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				((DialogInterface.OnClickListener) msg.obj).onClick(a.get(), msg.what);
				break;

			// dismisses the dialog carried in obj
			case 1:
				((DialogInterface) msg.obj).dismiss();
			}
		}

	}

	
	
}
