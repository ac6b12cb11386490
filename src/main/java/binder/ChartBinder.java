package binder;

import android.graphics.Rect;
import android.view.View;

import app.chart.geometry.Size;
import app.chart.layout.ArrangeableLayout;
import app.chart.layout.ChartLayout;
import app.chart.layout.LayoutMeasure;
import app.chart.surface.ChartSurface;
import chart.services.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the axis sizes of a group of chart surfaces in step so that their plot areas line up:
 * each surface's layout is wrapped in an ObservedLayout, which lays the surface out with at least
 * the widest left and right axes of the group and reports the sizes its own axes took.
 */
public final class ChartBinder {

    /** Surface index of each measure listener. */
    public final HashMap<MeasureListener, Integer> measureListeners = new HashMap<>();
    /** Surface index of each arrange listener. */
    public final HashMap<ArrangeListener, Integer> arrangeListeners = new HashMap<>();
    public final ArrayList<ObservedLayout> layouts = new ArrayList<>();

    public int leftAxisSize;
    public int rightAxisSize;

    /** Starts a surface's measure pass from the group's axis sizes. */
    public final class MeasureListener {
        public final void onMeasure(LayoutMeasure measure) {
            measure.leftAxisSize = leftAxisSize;
            measure.rightAxisSize = rightAxisSize;
        }
    }

    /**
     * Reads the axis sizes a surface took from its laid-out series area; when they widen the
     * group's, the other surfaces are laid out again.
     */
    public final class ArrangeListener {
        public final void onArranged(ObservedLayout observed, ChartSurface surface, int width) {
            Rect area = surface.getRenderableSeriesArea().getLayoutRect();
            int left = area.left - surface.getPaddingLeft();
            int right = width - surface.getPaddingRight() - area.right;
            if (left > leftAxisSize || right > rightAxisSize) {
                leftAxisSize = Math.max(leftAxisSize, left);
                rightAxisSize = Math.max(rightAxisSize, right);
                for (ObservedLayout other : layouts) {
                    ChartSurface otherSurface = other.layout.chartSurface;
                    if (other != observed && otherSurface instanceof View) {
                        ((View) otherSurface).requestLayout();
                    }
                }
            }
        }
    }

    /** A surface's layout manager that takes part in the group. */
    public final class ObservedLayout implements ArrangeableLayout {
        public final ChartLayout layout;
        public final MeasureListener measureListener;
        public final ArrangeListener arrangeListener;

        public ObservedLayout(ChartLayout layout, MeasureListener measureListener, ArrangeListener arrangeListener) {
            this.layout = layout;
            this.measureListener = measureListener;
            this.arrangeListener = arrangeListener;
        }

        @Override
        public final Size arrange(int width, int height) {
            measureListener.onMeasure(layout.measure);
            Size size = layout.arrange(width, height);
            if (layout.attached) {
                arrangeListener.onArranged(this, layout.chartSurface, width);
            }
            return size;
        }

        @Override
        public final boolean isAttached() {
            return layout.isAttached();
        }

        @Override
        public final void attach(ServiceLocator services) {
            layout.attach(services);
        }

        @Override
        public final void detach() {
            layout.detach();
        }
    }
}
