/*
 * Turns touch events into a single point and reports it to subclasses as a down, move or up
 * callback, in a target or other variant. dispatchPoint is the single path: it checks that the
 * event is usable, lets computePoint write the point into lastPoint, bounds-checks it against the
 * modifier surface, and then calls the given listener. Any rejection ends in onDragEnd. The three
 * listeners and their delegate aliases route to the abstract touch methods by the event's
 * fromTarget flag. They all share lastPoint, so a callback that mutates its point changes what
 * later code sees.
 */
package chart.gesture;

import android.graphics.PointF;

import app.chart.layout.LayoutTarget;
import app.chart.surface.ModifierSurface;
import com.google.android.gms.internal.measurement.SharedHelpers;
import function.PairCallback;
import touch.TouchEvent;

public abstract class PointerModifier extends TouchEventHandler {
    /**
     * Overwritten by each accepted dispatch; it holds NaN until the first point is computed.
     */
    public final PointF lastPoint = new PointF(Float.NaN, Float.NaN);
    /**
     * Each listener calls the target variant when the flag (the event's fromTarget) is true and
     * the other variant when it is false.
     */
    public final PairCallback<PointF, Boolean> moveListener = new PairCallback() {
        @Override
        public final void accept(Object first, Object second) {
            PointerModifier pointerModifier = PointerModifier.this;
            PointF pointF = (PointF) first;
            Boolean fromTarget = (Boolean) second;
            if (fromTarget) {
                pointerModifier.onTargetTouchMove(pointF);
            } else {
                pointerModifier.onOtherTouchMove(pointF);
            }
        }
    };
    public final PairCallback<PointF, Boolean> downListener = new PairCallback() {
        @Override
        public final void accept(Object first, Object second) {
            PointerModifier pointerModifier = PointerModifier.this;
            PointF pointF = (PointF) first;
            Boolean fromTarget = (Boolean) second;
            if (fromTarget) {
                pointerModifier.onTargetTouchDown(pointF);
            } else {
                pointerModifier.onOtherTouchDown(pointF);
            }
        }
    };
    public final PairCallback<PointF, Boolean> upListener = new PairCallback() {
        @Override
        public final void accept(Object first, Object second) {
            PointerModifier pointerModifier = PointerModifier.this;
            PointF pointF = (PointF) first;
            Boolean fromTarget = (Boolean) second;
            if (fromTarget) {
                pointerModifier.onTargetTouchUp(pointF);
            } else {
                pointerModifier.onOtherTouchUp(pointF);
            }
        }
    };

    /**
     * The move and up/cancel callbacks under the names TouchEventHandler reads.
     */
    public final PairCallback<PointF, Boolean> dragDelegate = moveListener;
    public final PairCallback<PointF, Boolean> tapDelegate = upListener;

    public final boolean handleTouchMoveOrUp(TouchEvent touchEvent, PairCallback<PointF, Boolean> pairCallback) {
        return dispatchPoint(touchEvent, pairCallback);
    }

    public abstract void onDragEnd();

    public abstract void onTargetTouchDown(PointF pointF);

    public abstract void onTargetTouchMove(PointF pointF);

    public abstract void onTargetTouchUp(PointF pointF);

    public abstract void onOtherTouchDown(PointF pointF);

    public abstract void onOtherTouchMove(PointF pointF);

    public abstract void onOtherTouchUp(PointF pointF);

    @Override
    public boolean handleTouchDown(TouchEvent touchEvent) {
        // Touch down is reported through downListener, so it ends in onTargetTouchDown or onOtherTouchDown.
        return dispatchPoint(touchEvent, this.downListener);
    }

    /**
     * The default point is the primary pointer's coordinates passed through containsPoint;
     * PanModifier replaces this method.
     */
    public void computePoint(PointF pointF, TouchEvent touchEvent) {
        pointF.set(touchEvent.motion.getX(), touchEvent.motion.getY());
        containsPoint(pointF, getModifierSurface());
    }

    public final boolean dispatchPoint(TouchEvent touchEvent, PairCallback<PointF, Boolean> pairCallback) {
        boolean fromTarget = touchEvent.fromTarget;
        ModifierSurface modifierSurface = getModifierSurface();
        boolean inside;
        // An event is processed only when a modifier surface exists and the event is fromTarget or
        // withinSurface.
        if (modifierSurface != null && this.isInteractive && (touchEvent.fromTarget || touchEvent.withinSurface)) {
            inside = true;
        } else {
            inside = false;
        }
        if (inside) {
            PointF pointF = this.lastPoint;
            computePoint(pointF, touchEvent);
            LayoutTarget layoutTarget = getModifierSurface();
            // A point must be finite, with x in [0, layout width]; for example, x of -1 or NaN is
            // rejected.
            if (SharedHelpers.isFinite(pointF.x) && SharedHelpers.isFinite(pointF.y) && pointF.x >= 0.0f && pointF.x <= layoutTarget.getLayoutWidth()) {
                inside = true;
            } else {
                inside = false;
            }
            // Only target events also need y inside [0, layout height], so an other event may
            // carry any finite y.
            if (fromTarget) {
                inside &= pointF.y >= 0.0f && pointF.y <= layoutTarget.getLayoutHeight();
            }
            if (inside) {
                // The flag passed is fromTarget, so target events get the target variant.
                pairCallback.accept(pointF, Boolean.valueOf(fromTarget));
            }
        }
        // Every rejection, from the early check or from the bounds check, ends the current drag.
        if (!inside) {
            onDragEnd();
        }
        return inside;
    }
}
