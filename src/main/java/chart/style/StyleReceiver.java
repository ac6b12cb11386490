/*
 * Callback that ChartStyleRegistry.applyStyle hands a cached or newly built ChartStyle to.
 */
package chart.style;

public interface StyleReceiver {
    void applyStyle(ChartStyle style);
}
