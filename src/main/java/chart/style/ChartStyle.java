/*
 * Declares everything a chart reads its look from: pens, fills, text styles, text sizes, drawable
 * resource ids and one color. ChartStyleRegistry builds implementations of it and passes them to a
 * StyleReceiver.
 */
package chart.style;

import app.paint.AxisLineStyle;
import app.paint.SolidColor;
import app.paint.TextStyle;

public interface ChartStyle {

    TextStyle getAxisLabelStyle();

    AxisLineStyle getAxisLineStyle();

    AxisLineStyle getMajorGridLineStyle();

    AxisLineStyle getMinorTickStyle();

    SolidColor getPlotAreaFillStyle();

    TextStyle getAxisTooltipTextStyle();

    TextStyle getAxisValueTextStyle();

    SolidColor getLegendFillStyle();

    float getTitleTextSize();

    float getSubtitleTextSize();

    AxisLineStyle getLegendBorderStyle();

    SolidColor getRenderableSeriesAreaFillStyle();

    AxisLineStyle getRenderableSeriesAreaBorderStyle();

    AxisLineStyle getHighlightBorderStyle();

    /**
     * The rollover line's pen.
     */
    AxisLineStyle getRolloverLineStyle();

    /**
     * The cursor's crosshair pen.
     */
    AxisLineStyle getCursorLineStyle();

    /**
     * The three *ResId getters return drawable resource ids, not colors.
     */
    int getBackgroundResId();

    int getLabelBackgroundResId();

    int getSecondaryLabelBackgroundResId();

    /**
     * The style resource the values were read from; the registry caches by this id.
     */
    int getStyleId();

    /**
     * A packed ARGB color int, not a resource id.
     */
    int getTooltipColor();

    /**
     * Same as getStyleId.
     */
    default int getThemeId() {
        return getStyleId();
    }

    /**
     * Same as getBackgroundResId.
     */
    default int getBackgroundId() {
        return getBackgroundResId();
    }

    AxisLineStyle getMinorGridLineStyle();
}
