package app.chart.hittest;

import chart.series.RenderableSeries;
import chart.render.Clearable;

/**
 * Series specific hit test information. It can be use to store hit test result
 * meta information
 *
 */
public interface HitTestableSeries extends Clearable {
    /**
     * Updates the contained object series specific hit test information.
     *
     * @param hitTestInfo  the values to update with
     * @param isXAxisHoriz indicate whether hit test was performed on the
     *                     horizontal or vertical surface of the series
     */
    void update(HitTestInfo hitTestInfo, boolean isXAxisHoriz);

    /**
     * Obtains underlying {@link RenderableSeries}
     *
     * @return the underlying {@link RenderableSeries}
     */
    RenderableSeries getRenderableSeries();
}
