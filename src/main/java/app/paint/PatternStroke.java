package app.paint;

import android.graphics.Canvas;

public final class PatternStroke extends StrokeStyle {

    protected PatternStroke() {
        // Width is fixed at 0, so the base check is false.
        super(false, 0.0F);
    }

    @Override
    public int getColor() {
        throw null;
    }

    /**
     * Sizes the pen's shader to the canvas before a stroke. Throws, like the rest of the style.
     */
    public void drawShape(Canvas canvas, int width, int height) {
        throw null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        throw null;
    }

    @Override
    public int hashCode() {
        super.hashCode();
        throw null;
    }

    @Override
    public boolean isVisible() {
        // super.isVisible() is false for width 0, so this always returns false.
        if (super.isVisible()) {
            throw null;
        }
        return false;
    }
}
