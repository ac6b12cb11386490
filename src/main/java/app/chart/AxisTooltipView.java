/*
 * Text view that shows an axis value as a tooltip. setValue passes the number to the
 * AxisValueHolder, shows the holder's text, then requests a new layout and a redraw. The
 * background color lives in a ColorState whose listener repaints the view. applyStyle copies text
 * size, color, typeface and antialiasing from a ChartStyle. It applies the style's tooltip color
 * only while the background is still default, and setTooltipBackground ends that state.
 */
package app.chart;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.chart.surface.TextViewAttachable;
import app.core.ColorState;
import app.modifier.AxisDragController;
import app.paint.TextStyle;
import chart.style.ChartStyle;

public final class AxisTooltipView extends TextViewAttachable implements ChartAxisView {

    public final AxisValueHolder getAxisInfo() {
        return holder;
    }

    public final AxisValueHolder holder;

    public final ColorState background = new ColorState(new ColorState.Listener() {
        @Override
        public void onChanged() {
            setBackgroundColor(background.value);
        }
    });

    public AxisTooltipView(Context context, AxisValueHolder holder) {
        super(context);
        this.holder = holder;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The padding is 3 dp on the sides and 1 dp on top and bottom, rounded to pixels: at
        // density 2 that is 6 px and 2 px.
        int dx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics));
        int dy = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        this.setPadding(dx, dy, dx, dy);
    }

    @Override
    public final void setValue(Double value) {
        holder.setValue(value);
        setText(holder.text);
        requestLayout();
        invalidate();
    }


    @Override
    public final void clear() {
        // Only the holder's text is dropped. The view keeps showing its old text until the next
        // setValue.
        holder.text = null;
    }

    @Override
    public final void applyStyle(ChartStyle style) {
        final TextStyle textStyle = style.getAxisTooltipTextStyle();
        // The style's size is applied as raw pixels, so no density scaling happens here.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.textSize);
        this.setTextColor(textStyle.color);
        this.setTypeface(textStyle.typeface);
        final Paint paint = this.getPaint();
        if (paint != null) {
            paint.setAntiAlias(textStyle.antiAlias);
        }
        final int tooltipColor = style.getTooltipColor();
        // The style only applies while no background was set explicitly
        if (background.isDefault && background.value != tooltipColor) {
            background.value = tooltipColor;
            // Firing the change runs the listener, which calls setBackgroundColor with the new
            // value.
            background.onValueChanged(tooltipColor);
        }
    }

    @Override
    public final Axis getAxis() {
        return holder.axis;
    }

    @Override
    public final void accept(AxisDragController.AxisState state) {
        state.bindView(this);
    }

    public final void setTooltipBackground(int color) {
        try {
            if (background.value != color) {
                background.value = color;
                background.onValueChanged(color);
            }
        } finally {
            background.isDefault = false;
        }
    }
}
