package app.modifier;

import android.graphics.PointF;

import chart.gesture.PanModifier;

/**
 * Drops every event reported outside, so nothing starts, moves or ends there.
 */
public final class ThresholdDragController<T extends PanModifier> extends PointerController<T> {

	@Override
	public final void onStart(PointF point, boolean inside) {
		if (!inside) return;
		super.onStart(point, true);
	}

	@Override
	public final void onMove(PointF point, boolean inside) {
		if (!inside) return;
		super.onMove(point, true);
	}

	@Override
	public final void onEnd(PointF point, boolean inside) {
		if (!inside) return;
		super.onEnd(point, true);
		// Cleared after the end is handled, so hasPoint is false until the next start.
		resetPoint();
	}

}
