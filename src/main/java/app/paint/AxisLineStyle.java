/*
 * A stroke style that adds a fixed color to StrokeStyle's anti-alias and width settings. Equality
 * and hash build on the superclass's values and then add the color. The style counts as visible
 * only when the stroke width is above 0 and the color's alpha is nonzero.
 */
package app.paint;

import android.graphics.Color;

public final class AxisLineStyle extends StrokeStyle {

    public static final AxisLineStyle DEFAULT_STROKE = new AxisLineStyle(Color.BLACK, false, 1);

    @Override
    public int getColor() {
        return color;
    }

    public final int color;

    public AxisLineStyle(int color, boolean antiAlias, float strokeWidth) {
        super(antiAlias, strokeWidth);
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        AxisLineStyle that = (AxisLineStyle) o;
        return color == that.color;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + color;
        return result;
    }

    @Override
    public boolean isVisible() {
        // The alpha is the top byte: 0x80FF0000 gives 128, so it is visible; 0x00FFFFFF gives 0,
        // so it is hidden.
        return super.isVisible() && (color >> 24 & 0xff) > 0;
    }
}
