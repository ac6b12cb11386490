/*
 * Measures constraint-layout widgets and lays out their container. measureWidget loads a widget's
 * dimension behaviours and size into the single shared MeasureState and hands it to the measurer.
 * It then copies the measured size and baseline back onto the widget. collectFlexible gathers the
 * children whose horizontal or vertical behaviour is 3 into flexibleChildren and marks the
 * container's layout graph dirty. layoutContainer resizes a container and runs layout on the
 * measurer's own container at the given optimization level.
 */
package app.constraint;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.widgets.Widget;
import app.widgets.WidgetContainer;

public final class ConstraintMeasurer {

    public final WidgetContainer container;
    public final ArrayList<Widget> flexibleChildren = new ArrayList();
    /**
     * Reused by every measureWidget call, so a nested call would overwrite the values of the outer
     * one.
     */
    public final MeasureState measureState = new MeasureState();

    public ConstraintMeasurer(WidgetContainer container) {
        this.container = container;
    }

    public final boolean measureWidget(int level, Widget widget, WidgetMeasurer measurer) {
        int[] mParentWidgets = widget.dimensionBehaviors;
        MeasureState measureState = this.measureState;
        measureState.horizontalBehavior = mParentWidgets[0];
        measureState.verticalBehavior = mParentWidgets[1];
        measureState.width = widget.getWidth();
        measureState.height = widget.getHeight();

        measureState.needsLayout = false;
        measureState.measureLevel = level;
        // Behaviour 3 marks a flexible axis, and that axis counts as ratio-driven only when
        // dimensionRatio is positive.
        boolean measureHorizontalFlexible = measureState.horizontalBehavior == 3;
        boolean measureVerticalFlexible = measureState.verticalBehavior == 3;
        boolean horizontalIsRatio = measureHorizontalFlexible && widget.dimensionRatio > 0.0F;
        boolean verticalIsRatio = measureVerticalFlexible && widget.dimensionRatio > 0.0F;
        // A ratio-constrained dimension is measured as fixed
        int[] mResolvedMatchConstraintDefault = widget.matchConstraintDefaults;
        // For example, horizontal behaviour 3 with dimensionRatio 1.5 and default 4 is handed to
        // the measurer as behaviour 1. The widget's own dimensionBehaviors stay unchanged.
        if (horizontalIsRatio && mResolvedMatchConstraintDefault[0] == 4) {
            measureState.horizontalBehavior = 1;
        }
        if (verticalIsRatio && mResolvedMatchConstraintDefault[1] == 4) {
            measureState.verticalBehavior = 1;
        }

        ((ConstraintLayout.b_2) measurer).b(widget, measureState);
        // The measurer reports its result in left and top, which become the widget's width and
        // height.
        widget.setWidth(measureState.left);
        widget.setHeight(measureState.top);
        widget.hasBaseline = measureState.hasBaseline;
        // A baseline of 0 or less leaves hasBaseline false, whatever flag the measurer reported.
        widget.hasBaseline = (widget.baselineDistance = measureState.baseline) > 0;
        // Reset so the shared state carries no level from one call into the next.
        measureState.measureLevel = 0;
        return measureState.needsLayout;
    }

    /**
     * Zeroes the minimums while the width and height are set to paddingX and paddingY, then
     * restores them with negatives clamped to 0, so a saved minWidth of -5 comes back as 0.
     */
    public final void layoutContainer(WidgetContainer container, int optimizationLevel, int paddingX, int paddingY) {
        int prevMinWidth = container.minWidth;
        int prevMinHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(paddingX);
        container.setHeight(paddingY);
        if (prevMinWidth < 0) {
            prevMinWidth = 0;
        }
        container.minWidth = prevMinWidth;
        if (prevMinHeight < 0) {
            prevMinHeight = 0;
        }
        container.minHeight = prevMinHeight;

        // The level and layout() apply to the container field, not the argument, so when a
        // different container is passed, its new size is set but it is not the one laid out.
        this.container.optimizationLevel = optimizationLevel;
        this.container.layout();
    }

    public final void collectFlexible(WidgetContainer container) {
        ArrayList<Widget> flexibleChildren = this.flexibleChildren;
        flexibleChildren.clear();
        
        int size = container.children.size();
        for (int i = 0; i < size; i++) {
            
            Widget widget = container.children.get(i);
            
            int[] horizontalBehavior = widget.dimensionBehaviors;
            int horizontal = horizontalBehavior[0];
            int vertical = horizontalBehavior[1];
            if (horizontal == 3 || vertical == 3) {
                flexibleChildren.add(widget);
            }
        }
        // Marked dirty even when no flexible child was found.
        container.layoutGraph.dirty = true;
    }

    /**
     * Scratch record passed between measureWidget and the measurer. Inputs are the behaviours,
     * width, height and level; results come back in left, top, baseline, hasBaseline and
     * needsLayout.
     */
    public static final class MeasureState {
        public int baseline;
        public int height;
        public int horizontalBehavior;
        public int left;
        public int top;
        public int width;

        public int verticalBehavior;
        
        public int measureLevel;
        public boolean hasBaseline;
        public boolean needsLayout;
    }

    /**
     * Declares no methods, and measureWidget casts it to ConstraintLayout.b_2, so any other
     * implementation fails there with a ClassCastException.
     */
    public interface WidgetMeasurer {

    }
}
