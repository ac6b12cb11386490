/*
 * Declares settable bounds for a laid-out element, plus its current rectangle and size.
 */
package app.chart.layout;

import android.graphics.Rect;

public interface LayoutTarget {
    void setBounds(int left, int top, int right, int bottom);

    int getLayoutHeight();

    Rect getLayoutRect();

    int getLayoutWidth();
}
