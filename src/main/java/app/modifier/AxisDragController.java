/*
 * Moves per-axis cursors to follow a drag point, for the axis views kept by MultiAxisController.
 * moveAlongAxis maps the point into an axis's coordinates and hides the cursor when the point
 * falls outside the axis layout. Otherwise it sets the cursor value and binds the cursor with the
 * shared AxisState. AxisState carries the axis and offset only while bindCursor runs, and its
 * bindView turns them into AnchorLayout parameters for the tooltip view.
 */
package app.modifier;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import app.chart.Axis;
import app.chart.ChartAxisView;
import app.chart.Placement;
import app.util.AppSettings;
import chart.binding.ViewBinder;
import core.ChartComponent;
import chart.gesture.ChartModifier;
import chart.layout.AnchorLayout;
import app.chart.coords.CoordinateCalculator;

public final class AxisDragController<T extends ChartModifier> extends MultiAxisController<T> {

	public final PointF mappedPoint = new PointF();
	public final AxisState state = new AxisState();

	public AxisDragController(Class<T> targetType) {
		super(targetType);
	}

	public final void moveAlongAxis(ChartAxisView axisView, PointF point) {
		AxisState state = this.state;
		Axis axis = axisView.getAxis();

		PointF mappedPoint = this.mappedPoint;
		mappedPoint.set(point);
		// mapToAxis rewrites the copy in place, while point stays raw because the cursor value
		// below is computed from it.
		target.getModifierSurface().mapToAxis(mappedPoint, axis);

		// Take the coordinate along the axis direction
		CoordinateCalculator transform = axis.getTransform();
		float axisPosition;
		float position;
		if (transform.horizontal) {
			axisPosition = mappedPoint.x;
			position = point.x;
		} else {
			axisPosition = mappedPoint.y;
			position = point.y;
		}
		// The range check uses the mapped coordinate: for an X axis with layout width 400, a
		// mapped x of 410 or -1 hides the cursor, and 0 through 400 shows it.
		boolean onAxis;
		if (axis.isXAxis()) {
			onAxis = axisPosition <= axis.getLayoutWidth() && axisPosition >= 0;
		} else {
			onAxis = axisPosition <= axis.getLayoutHeight() && axisPosition >= 0;
		}

		if (onAxis) {
			axisView.setCursorValue(transform.toValue(position));
			axisView.showCursor(axisView.getAxis().getCursorContainer());
			// The finally clears axis even if binding throws, so the shared state never keeps an
			// axis between calls.
			try {
				state.axis = axis;
				state.offset = axisPosition;
				axisView.bindCursor(state);
			} finally {
				state.axis = null;
			}
		} else {
			axisView.hideCursor(axis.getCursorContainer());
		}
	}

	public static final class AxisState extends ChartComponent implements ViewBinder {

		public Axis axis;
		public float offset;

		/**
		 * Reads axis, so it only works while moveAlongAxis holds the state, and the offset is
		 * truncated, 37.8 becoming 37. The along-axis coordinate gets the offset, and the cross
		 * coordinate takes the default position for Auto or Right (Y axes) and Auto or Bottom (X
		 * axes), or 0 otherwise.
		 */
		public final void applyLayoutParams(AnchorLayout.LayoutParams layoutParams) {
			Axis axis = this.axis;
			float offset = this.offset;

			if (axis.isXAxis()) {
				layoutParams.x = (int) offset;
				layoutParams.positionFlags = (layoutParams.positionFlags & 2) | 1;
				layoutParams.gravity = (layoutParams.gravity & 12) | 1;
			} else {
				Placement placement = axis.getPlacement();
				if (placement == Placement.Auto || placement == Placement.Right) {
					layoutParams.setDefaultX(0);
				} else {
					layoutParams.x = 0;
					layoutParams.positionFlags &= 2;
					layoutParams.gravity = (layoutParams.gravity & 12) | 2;
				}
			}
			if (axis.isXAxis()) {
				Placement placement = axis.getPlacement();
				if (placement == Placement.Auto || placement == Placement.Bottom) {
					layoutParams.setDefaultY(0);
				} else {
					layoutParams.y = 0;
					layoutParams.positionFlags &= 1;
					layoutParams.gravity = (layoutParams.gravity & 3) | 8;
				}
			} else {
				layoutParams.y = (int) offset;
				layoutParams.positionFlags = (layoutParams.positionFlags & 1) | 2;
				layoutParams.gravity = (layoutParams.gravity & 3) | 4;
			}
		}

		@Override
		public final void clearAxis() {
			axis = null;
		}

		@Override
		public final void flush() {
			clearAxis();
		}

		@Override
		public final void bindView(Object view) {
			View tooltipView = (View) view;
			AnchorLayout.LayoutParams layoutParams = AppSettings.castOrNull(AnchorLayout.LayoutParams.class, tooltipView.getLayoutParams());

			// castOrNull gives null when the view has no AnchorLayout params, and new wrap-content
			// params are then built; setLayoutParams triggers layout by itself, while in-place
			// edits need requestLayout and invalidate.
			if (layoutParams == null) {
				layoutParams = new AnchorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				applyLayoutParams(layoutParams);
				tooltipView.setLayoutParams(layoutParams);
			} else {
				applyLayoutParams(layoutParams);
				tooltipView.requestLayout();
				tooltipView.invalidate();
			}
		}

	}

}
