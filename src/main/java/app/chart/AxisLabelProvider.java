/*
 * Base for axis components that measure label text and then place it inside a tick rectangle.
 */
package app.chart;

import android.graphics.Rect;

public abstract class AxisLabelProvider extends BaseAxisComponent {

    public abstract void measureText(Axis axis);

    public abstract void positionText(Rect tickRect, Axis axis);

}
