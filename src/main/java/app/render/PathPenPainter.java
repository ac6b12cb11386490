/*
 * Pen painter for PatternStroke: before each stroke, drawPen passes the canvas and its pixel width
 * and height to the style's drawShape.
 */
package app.render;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

import app.paint.PatternStroke;

public final class PathPenPainter extends PenStrokeBase<PatternStroke> {
    public PathPenPainter(@NotNull PatternStroke pen, float opacity) {
        super(pen, opacity);
    }

    @Override
    public final void drawPen(@NotNull Canvas canvas) {
        pen.drawShape(canvas, canvas.getWidth(), canvas.getHeight());
    }
}
