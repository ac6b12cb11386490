package app.chart;

import app.chart.surface.Attachable;
import app.modifier.AxisDragController;
import chart.style.StyleReceiver;

/**
 * An attachable, styled axis value view driven through the drag controller.
 */
public interface ChartAxisView extends Attachable, AxisValueTarget, StyleReceiver {
    void accept(AxisDragController.AxisState targetState);
}
