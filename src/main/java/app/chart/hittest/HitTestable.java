package app.chart.hittest;

import chart.core.ServiceAttachable;

/**
 * Defines a services which handle {@link HitTestInfo}
 */
public interface HitTestable extends ServiceAttachable {
    /**
     * Given a {@link HitTestInfo} instance, do the hit test and set the hit test
     * results into the information object
     *
     * @param hitTestInfo the {@link HitTestInfo} instance to hold the hit test results
     */
    void hitTest(HitTestInfo hitTestInfo);
}
