/*
 * Pen painter for TextureStroke, which hands the canvas and its pixel size to the style's
 * drawShape before every stroke.
 */
package app.render;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

import app.paint.TextureStroke;

public final class SolidPenPainter extends PenStrokeBase<TextureStroke> {
    public SolidPenPainter(@NotNull TextureStroke pen, float opacity) {
        super(pen, opacity);
    }

    @Override
    public void drawPen(@NotNull Canvas canvas) {
        pen.drawShape(canvas, canvas.getWidth(), canvas.getHeight());
    }
}
