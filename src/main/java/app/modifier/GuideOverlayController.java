/*
 * Draws guide lines over the chart through an overlay view that is added to the modifier surface
 * on attach and removed on detach. Gesture callbacks store the point, set or clear dragging and
 * post a redraw. onDraw paints only while the controller is enabled and dragging, so the line
 * vanishes on end or cancel. The draw reads mode and path through a cast to GuideLineController.
 */
package app.modifier;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.chart.Axis;
import chart.gesture.ModifierApi;
import chart.gesture.PaintModifier;
import chart.gesture.PanModifier;
import chart.layout.AnchorLayout;
import chart.services.ServiceLocator;

public abstract class GuideOverlayController<T extends ModifierApi> extends BaseController<T> {

	public GuideOverlayView overlay;
	public boolean dragging;

	public GuideOverlayController(Class<T> targetType) {
		super(targetType);
	}

	public final class GuideOverlayView extends View {

		public GuideOverlayView(Context context) {
			super(context);
			setLayoutParams(new AnchorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			setWillNotDraw(false);
		}

		@Override
		public final void onDraw(Canvas canvas) {
			GuideOverlayController<T> controller = GuideOverlayController.this;
			if (!controller.enabled || !controller.dragging) {
				return;
			}
			// Mode 0 takes the paint from a PanModifier target and other modes from a
			// PaintModifier target, so the target type must match the mode.
			GuideLineController guide = (GuideLineController) controller;
			Path path = guide.path;
			// Mode 0 draws a crosshair, any other mode a single line across the primary axis
			switch (guide.mode) {
				case 0: {
					if (!guide.hasPoint()) break;

					PointF pt = guide.point;
					float x = pt.x;
					float y = pt.y;
					Paint paint = ((PanModifier) guide.target).paint;

					path.moveTo(x, 0);
					path.lineTo(x, canvas.getHeight());

					path.moveTo(0, y);
					path.lineTo(canvas.getWidth(), y);

					canvas.drawPath(path, paint);
					// rewind empties the reused path so the next frame does not redraw old
					// segments.
					path.rewind();
					break;
				}
				default: {
					if (!guide.hasPoint()) break;

					Axis axis = ((PaintModifier) guide.target).getPrimaryAxis();
					// A null primary axis gives a horizontal line across at point.y.
					boolean vertical = axis != null && axis.isXAxis();

					// Nothing is drawn when the target reports no support, even mid-drag.
					if (((PaintModifier) guide.target).supported) {
						if (vertical) {
							path.moveTo(guide.point.x, 0);
							path.lineTo(guide.point.x, canvas.getHeight());
						} else {
							path.moveTo(0, guide.point.y);
							path.lineTo(canvas.getWidth(), guide.point.y);
						}
						canvas.drawPath(path, ((PaintModifier) guide.target).paint);
						path.rewind();
					}
					break;
				}
			}
		}

		@Override
		public void setBackgroundColor(int color) {
			// Noop
		}

		@Override
		public void setBackground(Drawable background) {
			// Noop
		}

		@Override
		public void setBackgroundResource(int resid) {
			// Noop
		}

	}

	public final void invalidateOverlay() {
		// overlay exists only after onAttach; postInvalidate lets callbacks request a redraw from
		// any thread.
		if (lifecycle.attached) {
			overlay.postInvalidate();
		}
	}

	@Override
	public final void onStart(PointF point, boolean fromTarget) {
		this.point.set(point);
		dragging = true;
		invalidateOverlay();
	}

	@Override
	public final void onMove(PointF point, boolean fromTarget) {
		this.point.set(point);
		dragging = true;
		invalidateOverlay();
	}

	@Override
	public final void onEnd(PointF point, boolean fromTarget) {
		this.point.set(point);
		// The point is kept after the end, but with dragging false onDraw draws nothing.
		dragging = false;
		invalidateOverlay();
	}

	@Override
	public final void onCancel() {
		resetPoint();
		dragging = false;
		invalidateOverlay();
	}

	@Override
	public final void onAttach(ServiceLocator services) {
		super.onAttach(services);
		host.getModifierSurface().addChildView(overlay = new GuideOverlayView(host.getContext()));
	}

	@Override
	public final void onDetach() {
		// Removal uses target before super.onDetach sets it to null.
		target.getModifierSurface().removeChildView(overlay);
		super.onDetach();
	}

}
