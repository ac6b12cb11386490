package app.modifier;

import android.graphics.PointF;

import chart.gesture.PanModifier;

/**
 * Drops every event passed on from another chart, so nothing starts, moves or ends there.
 */
public final class ThresholdDragController<T extends PanModifier> extends PointerController<T> {

	@Override
	public final void onStart(PointF point, boolean fromTarget) {
		if (!fromTarget) return;
		super.onStart(point, true);
	}

	@Override
	public final void onMove(PointF point, boolean fromTarget) {
		if (!fromTarget) return;
		super.onMove(point, true);
	}

	@Override
	public final void onEnd(PointF point, boolean fromTarget) {
		if (!fromTarget) return;
		super.onEnd(point, true);
		// Cleared after the end is handled, so hasPoint is false until the next start.
		resetPoint();
	}

}
