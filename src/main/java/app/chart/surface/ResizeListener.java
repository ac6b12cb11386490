/*
 * Registers resize and layout callbacks over SizeInfo and exposes onResized; declares nothing
 * else.
 */
package app.chart.surface;

import app.chart.metrics.SizeInfo;
import app.observable.ChangeArgs;

public interface ResizeListener {
    void addResizeCallback(ChangeArgs<? extends SizeInfo> cb);

    void addLayoutCallback(ChangeArgs<? extends SizeInfo> cb);

    void onResized();
}
