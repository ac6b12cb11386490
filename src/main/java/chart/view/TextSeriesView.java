/*
 * Tooltip text view for XY hit-test info that shows an optional label line above the formatted y
 * value.
 */
package chart.view;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.chart.hittest.XyHitTestInfo;

public class TextSeriesView extends PointSeriesView<XyHitTestInfo<?>> {
    public TextSeriesView(Context context, XyHitTestInfo<?> xyHitTestInfo) {
        super(context, xyHitTestInfo);
    }

    @Override
    public void bindSeriesInfo(XyHitTestInfo<?> info) {
        final SpannableStringBuilder text = new SpannableStringBuilder();

        String label = info.label;

        // Example: label "A" gives "A\n" followed by the value as formatted by the series' y axis;
        // a null label leaves only the value.
        if(label != null) {
            text.append(label);
            text.append("\n");
        }

        text.append(info.renderableSeries.getYAxis().formatValue(info.yValue));

        setText(text);
        // Colors are set after the text, so a single series color drives background, stroke and
        // text.
        setSeriesColor(info.seriesColor);
    }
}
