/*
 * Pen painter for DottedStroke: before each stroke, drawPen passes the canvas and its pixel width
 * and height to the style's drawShape.
 */
package app.render;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

import app.paint.DottedStroke;

public final class GradientPenPainter extends PenStrokeBase<DottedStroke> {
    public GradientPenPainter(@NotNull DottedStroke pen, float opacity) {
        super(pen, opacity);
    }

    @Override
    public void drawPen(@NotNull Canvas canvas) {
        pen.drawShape(canvas, canvas.getWidth(), canvas.getHeight());
    }
}
