package app.render2;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

import app.paint.FillMode;
import app.paint.GradientBrush;

/**
 * Fills rectangles with a GradientBrush mapped by drawWithBrush before each draw.
 */
public final class RectPainter extends BrushPainter<GradientBrush> {
    public RectPainter(@NotNull GradientBrush brush, @NotNull FillMode fillMode) {
        super(brush, fillMode);
    }

    @Override
    public void drawShape(@NotNull Canvas canvas, @NotNull RectF bounds) {
        drawWithBrush(canvas, bounds);
        canvas.drawRect(bounds, paint);
    }

    /**
     * Returns the first gradient color, so colors needs at least one entry.
     */
    @Override
    public int getAlpha() {
        return brush.colors[0];
    }
}
