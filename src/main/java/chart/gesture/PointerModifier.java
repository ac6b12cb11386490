package chart.gesture;

import android.graphics.PointF;

import app.chart.layout.LayoutTarget;
import app.chart.surface.ModifierSurface;
import com.google.android.gms.internal.measurement.SharedHelpers;
import function.PairCallback;
import touch.TouchEvent;

public abstract class PointerModifier extends TouchEventHandler {
    /**
     * NaN until the first computePoint. One instance is reused, so every listener receives the
     * same PointF.
     */
    public final PointF lastPoint = new PointF(Float.NaN, Float.NaN);
    /**
     * Each listener calls the start variant when the flag is true and the end variant when it is
     * false.
     */
    public final PairCallback<PointF, Boolean> dragListener = new PairCallback() {
        @Override
        public final void accept(Object first, Object second) {
            PointerModifier pointerModifier = PointerModifier.this;
            PointF pointF = (PointF) first;
            Boolean down = (Boolean) second;
            if (down) {
                pointerModifier.onPanStart(pointF);
            } else {
                pointerModifier.onPanEnd(pointF);
            }
        }
    };
    public final PairCallback<PointF, Boolean> zoomListener = new PairCallback() {
        @Override
        public final void accept(Object first, Object second) {
            PointerModifier pointerModifier = PointerModifier.this;
            PointF pointF = (PointF) first;
            Boolean down = (Boolean) second;
            if (down) {
                pointerModifier.onZoomIn(pointF);
            } else {
                pointerModifier.onZoomOut(pointF);
            }
        }
    };
    public final PairCallback<PointF, Boolean> tapListener = new PairCallback() {
        @Override
        public final void accept(Object first, Object second) {
            PointerModifier pointerModifier = PointerModifier.this;
            PointF pointF = (PointF) first;
            Boolean down = (Boolean) second;
            if (down) {
                pointerModifier.onTapStart(pointF);
            } else {
                pointerModifier.onTapEnd(pointF);
            }
        }
    };

    /**
     * The move and up/cancel callbacks under the names TouchEventHandler reads.
     */
    public final PairCallback<PointF, Boolean> dragDelegate = dragListener;
    public final PairCallback<PointF, Boolean> tapDelegate = tapListener;

    public final boolean onTouchUp(TouchEvent touchEvent, PairCallback<PointF, Boolean> pairCallback) {
        return dispatchPoint(touchEvent, pairCallback);
    }

    public abstract void onDragEnd();

    public abstract void onZoomIn(PointF pointF);

    public abstract void onPanStart(PointF pointF);

    public abstract void onTapStart(PointF pointF);

    public abstract void onZoomOut(PointF pointF);

    public abstract void onPanEnd(PointF pointF);

    public abstract void onTapEnd(PointF pointF);

    @Override
    public boolean handleTouchDown(TouchEvent touchEvent) {
        // Touch down is reported through zoomListener, so it ends in onZoomIn or onZoomOut.
        return dispatchPoint(touchEvent, this.zoomListener);
    }

    public void computePoint(PointF pointF, TouchEvent touchEvent) {
        pointF.set(touchEvent.motion.getX(), touchEvent.motion.getY());
        containsPoint(pointF, getModifierSurface());
    }

    public final boolean dispatchPoint(TouchEvent touchEvent, PairCallback<PointF, Boolean> pairCallback) {
        boolean fromTarget = touchEvent.fromTarget;
        ModifierSurface modifierSurface = getModifierSurface();
        boolean inside;
        // An event is processed only when a modifier surface exists and the event is fromTarget or
        // pending.
        if (modifierSurface != null && this.isInteractive && (touchEvent.fromTarget || touchEvent.pending)) {
            inside = true;
        } else {
            inside = false;
        }
        if (inside) {
            PointF pointF = this.lastPoint;
            computePoint(pointF, touchEvent);
            LayoutTarget layoutTarget = getModifierSurface();
            // x must lie in [0, layout width] inclusive. For width 400, x = 400 passes and 401
            // fails. y is bounded only for fromTarget events.
            if (SharedHelpers.isFinite(pointF.x) && SharedHelpers.isFinite(pointF.y) && pointF.x >= 0.0f && pointF.x <= layoutTarget.getLayoutWidth()) {
                inside = true;
            } else {
                inside = false;
            }
            if (fromTarget) {
                inside &= pointF.y >= 0.0f && pointF.y <= layoutTarget.getLayoutHeight();
            }
            if (inside) {
                // The flag passed is fromTarget, so target events get the start variant.
                pairCallback.accept(pointF, Boolean.valueOf(fromTarget));
            }
        }
        // Every rejected event ends the drag, including when there is no surface.
        if (!inside) {
            onDragEnd();
        }
        return inside;
    }
}
