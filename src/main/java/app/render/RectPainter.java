/*
 * Gradient brush painter that re-maps the gradient on every drawShape, so each rect or the whole
 * canvas gets its own mapping per fillMode; getColor returns the first gradient colour and throws
 * on an empty colour array.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

import app.paint.RenderScope;
import app.paint.GradientStyle;

/**
 * Fills rectangles with a GradientStyle mapped by drawWithBrush before each draw.
 */
public final class RectPainter extends BrushPainter<GradientStyle> {
    public RectPainter(@NotNull GradientStyle brush, @NotNull RenderScope fillMode) {
        super(brush, fillMode);
    }

    @Override
    public void drawShape(@NotNull Canvas canvas, @NotNull RectF bounds) {
        drawWithBrush(canvas, bounds);
        canvas.drawRect(bounds, paint);
    }

    @Override
    public int getColor() {
        return brush.colors[0];
    }
}
