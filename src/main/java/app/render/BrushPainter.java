/*
 * Base for brush painters: each subclass fills a rect in drawShape, and gradient or shader
 * subclasses call drawWithBrush first to map the brush onto either that rect or the whole canvas,
 * depending on fillMode. Opacity is fixed at 1, and equals and hashCode both use the concrete
 * class, opacity, brush and fillMode.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

import app.paint.PaintStyle;
import app.paint.RenderScope;
import app.paint.PaintHandle;

/**
 * Base class for brush-based painting operations.
 * Provides common functionality for drawing with solid colors, gradients, and textures.
 */
public abstract class BrushPainter<T extends PaintStyle> extends PaintedBase implements PaintHandle {
    public final T brush;
    public final RenderScope fillMode;
    public final float opacity;
    private final RectF tempRect = new RectF();

    public BrushPainter(@NotNull PaintStyle brush, @NotNull RenderScope fillMode) {
        this.brush = (T) brush;
        this.opacity = 1f;
        this.fillMode = fillMode;

        // With opacity fixed at 1 this sets alpha to 255.
        paint.setAlpha((int) (opacity * 255));
    }

    public abstract void drawShape(@NotNull Canvas canvas, @NotNull RectF rect);

    public final void drawWithBrush(@NotNull Canvas canvas, @NotNull RectF rect) {
        // PerPrimitive truncates the rect to ints, so (10.7, 20.2, 50.9, 40.0) maps the brush at
        // origin (10, 20) with size 40 by 19; any other mode spans the full canvas.
        if (fillMode == RenderScope.PerPrimitive) {
            brush.applyTo(paint, (int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
        } else {
            brush.applyTo(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrushPainter<?> other = (BrushPainter<?>) o;
        return Float.compare(other.opacity, opacity) == 0 && brush.equals(other.brush) && fillMode == other.fillMode;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final int hashCode() {
        int result = brush.hashCode();
        // Mixes the same three fields equals compares, with factor 31.
        result = 31 * result + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        result = 31 * result + fillMode.hashCode();
        return result;
    }
}
