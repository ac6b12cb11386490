package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches that land outside the dialog's content view to the dialog as outside or down
 * events.
 */
public final class OutsideTouchListener implements View.OnTouchListener {

	public final Dialog dialog;
	public final int left;
	public final int top;
	public final int slop;

	/**
	 * Only the left and top insets are kept; they shift the content bounds into the touched view's
	 * coordinates.
	 */
	public OutsideTouchListener(Dialog dialog, Rect insets) {
		this.dialog = dialog;
		this.left = insets.left;
		this.top = insets.top;
		this.slop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Bounds of the dialog's content view, shifted by the insets
		View rootView = view.findViewById(android.R.id.content);

		// Check if touch is within dialog bounds
		float left = rootView.getLeft() + this.left;
		float right = left + rootView.getWidth();
		float top = rootView.getTop() + this.top;
		float bottom = top + rootView.getHeight();
		RectF dialogRect = new RectF(left, top, right, bottom);
		float x = event.getX();
		float y = event.getY();
		// Touches inside the content are not consumed, so the content handles them itself.
		if (dialogRect.contains(x, y)) return false;

		// Create a copy of the event to send to the dialog
		MotionEvent copy = MotionEvent.obtain(event);
		// A release outside the content is reported as an outside touch
		if (event.getAction() == MotionEvent.ACTION_UP) {
			copy.setAction(MotionEvent.ACTION_OUTSIDE);
		}

		// Before API 28 the dialog gets a down event placed beyond the touch slop
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			copy.setAction(MotionEvent.ACTION_DOWN);
			// One pixel beyond the window touch slop on both axes, so the dialog sees the down as
			// outside its window.
			copy.setLocation(-slop - 1, -slop - 1);
		}

		view.performClick();
		// The dialog decides whether the touch is consumed.
		return dialog.onTouchEvent(copy);
	}

}
