/*
 * Hit-tests a touch-down against axis bounds to pick the axis a drag will act on, then turns
 * scroll distances into scale or pan calls made by subclasses. onDown runs inside
 * GestureModifier.onTouch, which sets touchEvent. It resolves which handler owns the event,
 * records selectedAxis and reversed on that handler, and returns whether any axis was hit.
 * onScroll reads those two fields, so it does nothing until a down lands on an axis, and onTouchUp
 * or onTouchCancel clears selectedAxis to end the gesture. Subclasses supply the axes and the
 * scaleAxis and panAxis behaviour.
 */
package chart.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

import app.chart.Axis;
import java.util.Iterator;
import java.util.List;
import range.Range;
import app.framework.SurfaceGuard;
import touch.TouchEvent;
import app.util.AppSettings;

// A base class for gestures which can translate or scale axes.
public abstract class AxisGestureHandler extends GestureModifier {
    /**
     * Chooses in onScroll between scaleAxis and panAxis; a new handler starts in Scale.
     */
    public GestureMode mode = GestureMode.Scale;

    /**
     * Scratch bounds reused for each axis in onDown. computeBounds overwrites it on every pass, so
     * after a hit it holds the hit axis's box.
     */
    public final RectF hitRect = new RectF();

    /**
     * Set by onDown on a hit and cleared on up or cancel; while it is null, onScroll returns
     * false.
     */
    public Axis selectedAxis;

    public boolean reversed;

    public abstract List getAxes();

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        boolean handled = false;

        AxisGestureHandler target;

        TouchEvent touchEvent = this.touchEvent;

        // An event not from this modifier's own target is resolved against the ModifierGroup
        // registered under the event's group label. If that group has no same-named modifier of
        // this exact class, target stays null and nothing is handled.
        if (!touchEvent.fromTarget) {
            ModifierGroup group = (ModifierGroup) AppSettings.findById(ModifierGroup.class, touchEvent.groupLabel);
            ChartModifier match = null;

            if (group != null) {
                String name = this.name;
                ChartModifier found = null;
                Iterator<ChartModifier> iterator = group.modifiers.iterator();

                while (iterator.hasNext()) {
                    ChartModifier candidate = iterator.next();

                    if (candidate.getName().compareTo(name) == 0) {
                        found = candidate;
                        break;
                    }
                }

                // only a modifier of the same type can take over the gesture
                if (found != null && found.getClass() == getClass()) {
                    match = found;
                }
            }

            target = (AxisGestureHandler) match;
        } else {
            target = this;
        }

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        if (target != null) {
            Iterator iterator = target.getAxes().iterator();

            while (iterator.hasNext()) {
                Axis axis = (Axis) iterator.next();

                RectF rect = target.hitRect;

                axis.computeBounds(rect, target.surface);

                boolean horizontal = axis.isHorizontal();

                float height = rect.height();

                // A horizontal axis whose bounds come back with negative height is collapsed to
                // zero height about its midpoint. For example, top 10 and bottom 4 give diff 6, so
                // top and bottom both become 7. The vertical case below does the same with width.
                if (horizontal && height < 0) {
                    float diff = 0 - height;

                    rect.top -= diff / 2;
                    rect.bottom = rect.top + 0;
                }

                float width = rect.width();

                if (!horizontal && width < 0) {
                    float diff = 0 - width;

                    rect.left -= diff / 2;
                    rect.right = rect.left + 0;
                }

                boolean contains = rect.contains(x, y);

                handled |= contains;

                if (contains) {
                    target.selectedAxis = axis;

                    float cy, cx;

                    // The rect's top-left and (cx, cy) span the left half of a horizontal axis or
                    // the top half of a vertical one. reversed is set when
                    // AppSettings.isPointInRect rejects the point against that box.
                    if (horizontal) {
                        cx = rect.left + rect.width() / 2;
                        cy = rect.bottom;
                    } else {
                        cx = rect.right;
                        cy = rect.top + rect.height() / 2;
                    }

                    target.reversed = !AppSettings.isPointInRect(x, y, rect.left, rect.top, cx, cy);

                    // The first axis hit wins, and later axes are not tested.
                    break;
                }
            }
        }

        // When another group member took the hit, this handler copies its reversed flag and
        // selects the first of its own getAxes, which must then be non-empty.
        if (!touchEvent.fromTarget && handled) {
            this.reversed = target.reversed;
            this.selectedAxis = (Axis) this.getAxes().iterator().next();
        }

        return handled;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Axis selectedAxis = this.selectedAxis;

        if (selectedAxis == null)
            return false;

        // The axis's guard is held for the whole scale or pan and is released in finally, even if
        // the subclass call throws.
        SurfaceGuard guard = selectedAxis.acquireGuard();

        try {
            if (this.mode == GestureMode.Scale) {
                this.scaleAxis(selectedAxis.getVisibleRange(), distanceX, distanceY, this.reversed, this.selectedAxis);
            } else {
                this.panAxis(distanceX, distanceY, this.selectedAxis);
            }
        } finally {
            guard.release();
        }

        return true;
    }

    @Override
    public final void onTouchUp() {
        this.selectedAxis = null;
    }

    @Override
    public final void onTouchCancel() {
        this.selectedAxis = null;
    }

    public abstract void scaleAxis(Range range, float distanceX, float distanceY, boolean reversed, Axis axis);

    public abstract void panAxis(float distanceX, float distanceY, Axis axis);

    public enum GestureMode {
        Scale,
        Pan
    }
}
