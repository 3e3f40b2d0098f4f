/*
 * On/off toggle drawn from three bitmaps: an on track, an off track and a thumb. Touch events
 * update thumbX and the dragging flag, and onDraw picks the track and clamps the thumb from that
 * state. Releasing at or past half the track width sets checked, snaps the thumb to an end and
 * notifies the listener. setChecked changes the state without calling the listener.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torritec.niuren.R;

public class WiperSwitch extends View implements View.OnTouchListener {
	// true while the thumb is being dragged
	private boolean dragging;
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;
	private float downX;
	/**
	 * Thumb position in view pixels; during a drag it is the raw finger x, otherwise the snapped
	 * end position.
	 */
	private float thumbX;
	public boolean checked;

	private OnSwitchChangedListener listener;

	public WiperSwitch(Context context) {
		super(context);
		dragging = false;
		checked = false;
		init();
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragging = false;
		checked = false;
		init();
	}

	public void init() {
		onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.on_btn);
		offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.off_btn);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_btn);
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x;
		// The track switches at half the off bitmap's width: with a 100 px track, thumbX 49 draws
		// off and 50 draws on.
		if (thumbX < (float) (offBitmap.getWidth() / 2))
			canvas.drawBitmap(offBitmap, matrix, paint);
		else
			canvas.drawBitmap(onBitmap, matrix, paint);
		if (thumbX == onBitmap.getWidth() - thumbBitmap.getWidth())
			canvas.drawBitmap(onBitmap, matrix, paint);
		if (dragging) {
			// While dragging, the thumb is centred under the finger; a finger past the track's
			// right edge is treated as at that edge, e.g. 100 px track and 40 px thumb give 80
			// before clamping.
			if (thumbX >= (float) onBitmap.getWidth()) {
				x = (float) onBitmap.getWidth() - (float) (thumbBitmap.getWidth() / 2);
			} else {
				x = thumbX - (float) (thumbBitmap.getWidth() / 2);
			}
		} else {
			if (checked) {
				x = onBitmap.getWidth() - thumbBitmap.getWidth();
			} else {
				x = 0;
			}
		}
		// Keeps the thumb inside 0 to track width minus thumb width, e.g. 0 to 60 for a 100 px
		// track and 40 px thumb.
		if (x < 0.0F)
			x = 0.0F;
		else if (x > (float) (onBitmap.getWidth() - thumbBitmap.getWidth()))
			x = onBitmap.getWidth() - thumbBitmap.getWidth();
		canvas.drawBitmap(thumbBitmap, x, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touches outside the off bitmap's bounds return false at once, without starting a
			// drag or redrawing.
			if (event.getX() > offBitmap.getWidth() || event.getY() > offBitmap.getHeight())
				return false;
			else {
				dragging = true;
				downX = event.getX();
				thumbX = downX;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			// Only the release x decides the state, not where the drag began: on a 100 px track,
			// releasing at 50 checks it.
			if (event.getX() >= (float) (onBitmap.getWidth() / 2)) {
				checked = true;
				thumbX = onBitmap.getWidth() - thumbBitmap.getWidth();
			} else {
				checked = false;
				thumbX = 0;
			}
			if (listener != null)
				listener.onSwitchChanged(this, checked);
			break;
		default:
			break;
		}
		invalidate();
		// Returning true after an accepted down keeps MOVE and UP events coming to this listener.
		return true;
	}

	public void setOnChangedListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		// Checked places thumbX at the full off width, past the on end; onDraw's clamp still draws
		// the thumb at the end.
		if (checked)
			thumbX = offBitmap.getWidth();
		else
			thumbX = 0;
		this.checked = checked;
	}

	public interface OnSwitchChangedListener {
		public void onSwitchChanged(WiperSwitch wiperSwitch, boolean checkState);
	}
}
