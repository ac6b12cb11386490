/*
 * Reads one chart theme's styled attributes and turns them into the pens, fills, text styles and
 * sizes that the ChartStyle getters hand out. All the work happens in the constructor. Fixed sp
 * and dp defaults are first converted to pixels for this display. Every attribute is then read
 * from a single TypedArray, the array is recycled, and only after that are the style objects built
 * from the read values. Each result goes into a final field, so an instance does not change after
 * construction and the registry can share one per style id.
 */
package chart.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.paint.AxisLineStyle;
import app.paint.SolidColor;
import app.paint.TextStyle;
import app.ui.util.AppUtils;

import com.dradeto.eracingbattery.R;

public final class DefaultChartStyle implements ChartStyle {
    /**
     * Axis labels use chart_axisTextColor at chart_axisTextSize, which is 12 sp when unset.
     */
    public final TextStyle axisLabelStyle;
    /**
     * Same color as the axis labels, but sized by chart_axisValueTextSize, which falls back to the
     * 18 sp title default.
     */
    public final TextStyle axisValueTextStyle;
    /**
     * Built from the legend value attributes, chart_legendValueColor and chart_legendValueSize (16
     * sp default), not from the tooltip text attributes.
     */
    public final TextStyle axisTooltipTextStyle;
    /**
     * Color comes from chart_majorGridLineColor, falling back to chart_gridLineColor, at a fixed 1
     * dp width.
     */
    public final AxisLineStyle axisLineStyle;
    /**
     * Color comes from chart_minorGridLineColor or chart_minorLineColor, at a fixed 1 dp width.
     */
    public final AxisLineStyle minorTickStyle;
    /**
     * Fill comes from chart_backgroundColor and is transparent when unset.
     */
    public final SolidColor plotAreaFillStyle;
    /**
     * Color comes from chart_dividerColor at a fixed 2 dp width; the chart_majorGridLineColor
     * attribute goes to axisLineStyle instead.
     */
    public final AxisLineStyle majorGridLineStyle;
    /**
     * Color comes from chart_triangulateColor at a fixed 2 dp width; chart_minorGridLineColor goes
     * to minorTickStyle instead.
     */
    public final AxisLineStyle minorGridLineStyle;
    public final SolidColor legendFillStyle;
    public final AxisLineStyle legendBorderStyle;
    /**
     * In pixels, from chart_titleTextSize, then chart_textSize, then a raw 20 px that is not
     * scaled for density.
     */
    public final float titleTextSize;
    /**
     * In pixels, from chart_subtitleTextSize, then chart_smallTextSize, then a raw 10 px.
     */
    public final float subtitleTextSize;
    /**
     * Both series-area styles default to transparent; the border is 1 dp thick unless
     * chart_seriesAreaBorderThickness is set.
     */
    public final SolidColor renderableSeriesAreaFillStyle;
    public final AxisLineStyle renderableSeriesAreaBorderStyle;
    /**
     * Colored by chart_tooltipLineColor at 1 dp; getRolloverLineStyle returns this same instance.
     */
    public final AxisLineStyle highlightBorderStyle;
    /**
     * The cursor's crosshair pen (chart_highlightColor and chart_highlightThickness).
     */
    public final AxisLineStyle cursorLineStyle;
    /**
     * Drawable resource ids read with getResourceId. Each falls back to a bundled drawable, and
     * both label fields share the same fallback.
     */
    public final int backgroundResId;
    public final int labelBackgroundResId;
    public final int secondaryLabelBackgroundResId;

    /**
     * The style resource passed to obtainStyledAttributes, kept as the registry key and returned
     * by getStyleId.
     */
    public final int styleId;
    /**
     * An ARGB color int from chart_tooltipBackgroundColor, transparent when unset; unlike the
     * fields above, it is not a resource id.
     */
    public final int tooltipColor;

    /**
     * The context's resources supply the display metrics for the pixel defaults, and its theme
     * resolves the attributes of styleId.
     */
    public DefaultChartStyle(final Context context, final int styleId) {
        this.styleId = styleId;
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // sp defaults scale with density and with the user's font scale. At density 2 and font
        // scale 1, 18, 12 and 16 sp round to 36, 24 and 32 px.
        final int titleDefaultSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18.0f, displayMetrics));
        final int textDefaultSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, displayMetrics));
        final int estateDefaultSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, displayMetrics));
        // dp defaults scale with density alone: at density 2, 1 dp is 2 px and 2 dp is 4 px.
        // Math.round turns 1 dp at density 0.75 into 1 px rather than truncating it to 0.
        final int sizeDefault = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, displayMetrics));
        final int sizeThick = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics));
        final int crosshairSizeThick = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics));
        final int touchMetaSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics));

        // Every index read below is a position in R.styleable.ChartTheme.
        // An attribute the style leaves undefined returns the default given at the read.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(styleId, R.styleable.ChartTheme);

        backgroundResId = typedArray.getResourceId(R.styleable.ChartTheme_chart_background, R.drawable.sci_chart_v4_dark_background);

        typedArray.getResourceId(R.styleable.ChartTheme_chart_legendBackground, R.drawable.sci_chart_v4_dark_legend_background);
        labelBackgroundResId = typedArray.getResourceId(R.styleable.ChartTheme_chart_labelBackground, R.drawable.sci_chart_v4_dark_label_background);
        // When unset, the secondary label gets the same bundled drawable as the primary default,
        // not whatever chart_labelBackground resolved to.
        secondaryLabelBackgroundResId = typedArray.getResourceId(R.styleable.ChartTheme_chart_secondaryLabelBackground, R.drawable.sci_chart_v4_dark_label_background);

        // getDimensionPixelSize converts a themed dimension to whole pixels; the default is
        // already in pixels and is returned as given.
        final int renderableSeriesAreaBorderThickness = typedArray.getDimensionPixelSize(R.styleable.ChartTheme_chart_seriesAreaBorderThickness, sizeDefault);
        final int renderableSeriesAreaFill = typedArray.getColor(R.styleable.ChartTheme_chart_seriesAreaFillColor, Color.TRANSPARENT);
        final int renderableSeriesAreaBorder = typedArray.getColor(R.styleable.ChartTheme_chart_seriesAreaBorderColor, Color.TRANSPARENT);

        final int axisTextSize = typedArray.getDimensionPixelSize(R.styleable.ChartTheme_chart_axisTextSize, textDefaultSize);
        // Falls back to the 18 sp title size, not to the 12 sp axis text size.
        final int axisValueTextSize = typedArray.getDimensionPixelSize(R.styleable.ChartTheme_chart_axisValueTextSize, titleDefaultSize);
        final int textColor = typedArray.getColor(R.styleable.ChartTheme_chart_axisTextColor, Color.BLACK);
        // Two-step fallback: chart_majorGridLineColor first, then chart_gridLineColor, then black. The
        // next line works the same way for chart_minorGridLineColor and chart_minorLineColor.
        final int axisLineColor = typedArray.getColor(R.styleable.ChartTheme_chart_majorGridLineColor, typedArray.getColor(R.styleable.ChartTheme_chart_gridLineColor, Color.BLACK));
        final int minorTickColor = typedArray.getColor(R.styleable.ChartTheme_chart_minorGridLineColor, typedArray.getColor(R.styleable.ChartTheme_chart_minorLineColor, Color.BLACK));
        final int backgroundColor = typedArray.getColor(R.styleable.ChartTheme_chart_backgroundColor, Color.TRANSPARENT);
        final int divLineColor =  typedArray.getColor(R.styleable.ChartTheme_chart_dividerColor, Color.BLACK);
        final int triangulateColor = typedArray.getColor(R.styleable.ChartTheme_chart_triangulateColor, Color.BLACK);

        final int buttonPressedColor = typedArray.getColor(R.styleable.ChartTheme_chart_buttonPressedColor, Color.BLACK);
        final int buttonHoverColor = typedArray.getColor(R.styleable.ChartTheme_chart_buttonHoverColor, Color.TRANSPARENT);

        // These two values build axisTooltipTextStyle.
        final int legendValueSize= typedArray.getDimensionPixelSize(R.styleable.ChartTheme_chart_legendValueSize, estateDefaultSize);
        final int legendValueColor= typedArray.getColor(R.styleable.ChartTheme_chart_legendValueColor, Color.BLACK);


        final int tooltipTextSize = typedArray.getDimensionPixelSize(R.styleable.ChartTheme_chart_tooltipTextSize, estateDefaultSize);
        // chart_tooltipTextColor must be read before chart_zoomButtonDisabledColor, which uses it
        // as its default.
        final int tooltipTextColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipTextColor, Color.BLACK);
        final int tooltipObjectColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipObjectColor, Color.BLACK);
        final int tooltipBackgroundColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipBackgroundColor, Color.TRANSPARENT);
        // Exposed directly as a color int through getTooltipColor.
        tooltipColor = tooltipBackgroundColor;
        final int tooltipLineColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipLineColor, Color.BLACK);

        final int tooltipMetaTextColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipMetaTextColor, Color.BLACK);
        final int tooltipMetaBackgroundColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipMetaBackgroundColor, Color.BLACK);
        final int tooltipCheckedColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipCheckedColor, 0xFF008000);
        final int tooltipUncheckedColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipUncheckedColor, Color.RED);
        final int tooltipRightStateColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipRightStateColor, Color.TRANSPARENT);

        final int tooltipLeftStateColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipLeftStateColor, Color.TRANSPARENT);
        final int tooltipDisabledColor = typedArray.getColor(R.styleable.ChartTheme_chart_tooltipDisabledColor, 0xFF008000);
        final int tooltipAlarmColor= typedArray.getColor(R.styleable.ChartTheme_chart_tooltipAlarmColor, Color.RED);
        final int tooltipOnPressedColor= typedArray.getColor(R.styleable.ChartTheme_chart_tooltipOnPressedColor, AppUtils.scaleAlpha(0xFF008000, 0.8f));
        final int tooltipOffPressedColor= typedArray.getColor(R.styleable.ChartTheme_chart_tooltipOffPressedColor, AppUtils.scaleAlpha(Color.RED, 0.8f));

        final int highlightColor = typedArray.getColor(R.styleable.ChartTheme_chart_highlightColor, Color.WHITE);
        final int highlightThickness = typedArray.getDimensionPixelSize(R.styleable.ChartTheme_chart_highlightThickness, sizeDefault);

        final int touchMetaSubTextColor = typedArray.getColor(R.styleable.ChartTheme_chart_touchMetaSubTextColor, Color.WHITE);
        final int touchMetaBackgroundColor = typedArray.getColor(R.styleable.ChartTheme_chart_touchMetaBackgroundColor, Color.BLACK);

        // Defaults to the tooltipTextSize just read, so an unset chart_touchMetaSubTextSize
        // follows chart_tooltipTextSize; this read must stay after that one.
        final int touchMetaSubTextSize = typedArray.getDimensionPixelSize(R.styleable.ChartTheme_chart_touchMetaSubTextSize, tooltipTextSize);

        final int zoomButtonIconColor = typedArray.getColor(R.styleable.ChartTheme_chart_zoomButtonIconColor, 0xFF008000);
        final int zoomButtonBackColor = typedArray.getColor(R.styleable.ChartTheme_chart_zoomButtonBackColor, Color.WHITE);

        final int zoomButtonTextSize = typedArray.getDimensionPixelSize(R.styleable.ChartTheme_chart_zoomButtonTextSize, estateDefaultSize);
        // Same chained default: an unset chart_zoomButtonDisabledColor takes
        // chart_tooltipTextColor's value.
        final int zoomButtonDisabledColor = typedArray.getColor(R.styleable.ChartTheme_chart_zoomButtonDisabledColor, tooltipTextColor);



        // getDimension keeps fractional pixels. The inner read runs first and becomes the outer
        // default, so with neither attribute set the title is 20 px on every display.
        titleTextSize = typedArray.getDimension(R.styleable.ChartTheme_chart_titleTextSize, typedArray.getDimension(R.styleable.ChartTheme_chart_textSize, 20));
        subtitleTextSize = typedArray.getDimension(R.styleable.ChartTheme_chart_subtitleTextSize, typedArray.getDimension(R.styleable.ChartTheme_chart_smallTextSize, 10));
        // the last read: the array goes back to its pool
        typedArray.recycle();
        // From here on only locals are used; the recycled array must not be read again.
        renderableSeriesAreaFillStyle = new SolidColor(renderableSeriesAreaFill);
        renderableSeriesAreaBorderStyle = new AxisLineStyle(renderableSeriesAreaBorder, false, renderableSeriesAreaBorderThickness);
        // The axis labels and axisValueTextStyle share textColor and differ only in size.
        axisLabelStyle = new TextStyle(textColor, axisTextSize);
        axisValueTextStyle = new TextStyle(textColor, axisValueTextSize);
        // These pens use the fixed 1 dp sizeDefault, not a themed thickness.
        axisLineStyle = new AxisLineStyle(axisLineColor, false, sizeDefault);
        minorTickStyle = new AxisLineStyle(minorTickColor, false, sizeDefault);
        plotAreaFillStyle = new SolidColor(backgroundColor);
        // The grid lines use the 2 dp sizeThick.
        majorGridLineStyle = new AxisLineStyle(divLineColor, false, sizeThick);
        minorGridLineStyle = new AxisLineStyle(triangulateColor, false, sizeThick);

        SolidColor zoomAlarmStyle = new SolidColor(buttonHoverColor);

        TextStyle selectableData = new TextStyle(Color.TRANSPARENT, 1);

        axisTooltipTextStyle = new TextStyle(legendValueColor, legendValueSize);

        TextStyle textStyle = new TextStyle(tooltipTextColor, tooltipTextSize);
        // The highlight border and the cursor are the only pens built with true as their second
        // argument; every other pen passes false.
        highlightBorderStyle = new AxisLineStyle(tooltipLineColor, true, sizeDefault);
        cursorLineStyle = new AxisLineStyle(highlightColor, true, highlightThickness);

        SolidColor tooltipObject = new SolidColor(tooltipBackgroundColor);
        // The legend fill and border take their colors from chart_tooltipMetaBackgroundColor and chart_tooltipMetaTextColor.
        legendFillStyle = new SolidColor(tooltipMetaBackgroundColor);
        legendBorderStyle = new AxisLineStyle(tooltipMetaTextColor, false, sizeDefault);
        SolidColor tooltipLeftStateColorCriteria = new SolidColor(tooltipLeftStateColor);
        SolidColor tooltipRightStateColorCriteria = new SolidColor(tooltipRightStateColor);
        SolidColor buttonPressed = new SolidColor(tooltipOnPressedColor);
        SolidColor buttonDisabled = new SolidColor(tooltipOffPressedColor);


        TextStyle cancelAllButtonTextStyle = new TextStyle(touchMetaSubTextColor, touchMetaSubTextSize);
        SolidColor cancelAllButtonBackgroundStyle = new SolidColor(touchMetaBackgroundColor);

        Paint leftPanelPaint = new Paint();
        Paint rightPanelPaint = new Paint();

        leftPanelPaint.setColor(zoomButtonBackColor);
        leftPanelPaint.setStrokeWidth(sizeDefault);
        leftPanelPaint.setAntiAlias(true);
        leftPanelPaint.setStyle(Paint.Style.STROKE);

        rightPanelPaint.setColor(zoomButtonIconColor);
        rightPanelPaint.setStyle(Paint.Style.FILL);

        TextStyle zoomButtonTextStyle = new TextStyle(zoomButtonDisabledColor, zoomButtonTextSize);
    }

    @Override
    public TextStyle getAxisLabelStyle() {
        return axisLabelStyle;
    }

    @Override
    public TextStyle getAxisValueTextStyle() {
        return axisValueTextStyle;
    }

    @Override
    public TextStyle getAxisTooltipTextStyle() {
        return axisTooltipTextStyle;
    }

    @Override
    public AxisLineStyle getAxisLineStyle() {
        return axisLineStyle;
    }

    @Override
    public AxisLineStyle getMinorTickStyle() {
        return minorTickStyle;
    }

    @Override
    public AxisLineStyle getMajorGridLineStyle() {
        return majorGridLineStyle;
    }

    @Override
    public AxisLineStyle getMinorGridLineStyle() {
        return minorGridLineStyle;
    }

    @Override
    public SolidColor getPlotAreaFillStyle() {
        return plotAreaFillStyle;
    }

    @Override
    public SolidColor getLegendFillStyle() {
        return legendFillStyle;
    }

    @Override
    public AxisLineStyle getLegendBorderStyle() {
        return legendBorderStyle;
    }

    /**
     * Pixels, possibly fractional, as read by getDimension.
     */
    @Override
    public float getTitleTextSize() {
        return titleTextSize;
    }

    @Override
    public float getSubtitleTextSize() {
        return subtitleTextSize;
    }

    @Override
    public AxisLineStyle getRenderableSeriesAreaBorderStyle() {
        return renderableSeriesAreaBorderStyle;
    }

    @Override
    public SolidColor getRenderableSeriesAreaFillStyle() {
        return renderableSeriesAreaFillStyle;
    }

    @Override
    public AxisLineStyle getHighlightBorderStyle() {
        return highlightBorderStyle;
    }

    /**
     * Returns the highlight border pen, so rollover and highlight share one instance and one theme
     * color, chart_tooltipLineColor.
     */
    @Override
    public AxisLineStyle getRolloverLineStyle() {
        return highlightBorderStyle;
    }

    @Override
    public AxisLineStyle getCursorLineStyle() {
        return cursorLineStyle;
    }

    @Override
    public int getBackgroundResId() {
        return backgroundResId;
    }

    @Override
    public int getLabelBackgroundResId() {
        return labelBackgroundResId;
    }

    @Override
    public int getSecondaryLabelBackgroundResId() {
        return secondaryLabelBackgroundResId;
    }

    @Override
    public int getTooltipColor() {
        return tooltipColor;
    }

    @Override
    public int getStyleId() {
        return styleId;
    }
}
