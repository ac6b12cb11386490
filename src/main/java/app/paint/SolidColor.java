/*
 * A fill style of one fixed color. applyTo ignores the origin and size, and only sets FILL and the
 * color. Equality and hash are the color int itself, so PaintCache keeps one handle per color and
 * scope.
 */
package app.paint;

import android.graphics.Paint;

/**
 * Defines a single color fill.
 *
 */
public final class SolidColor extends PaintStyle {

    public final int color;

    public SolidColor(int color) {
        super();
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void applyTo(Paint target, int originX, int originY, int width, int height) {
        target.setStyle(Paint.Style.FILL);
        target.setColor(color);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SolidColor solidColor = (SolidColor) o;
        return color == solidColor.color;
    }

    @Override
    public int hashCode() {
        return color;
    }

    @Override
    public boolean isVisible() {
        // Example: 0x80000000 gives alpha 128 and counts as visible; 0x00FFFFFF gives 0 and does
        // not.
        int alpha = (color >> 24) & 0xff;
        return alpha > 0;
    }
}
