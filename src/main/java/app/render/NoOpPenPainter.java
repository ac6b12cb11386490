/*
 * Pen painter for AxisLineStyle whose drawPen does nothing, so strokes use only the paint built by
 * PenStrokeBase.
 */
package app.render;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

import app.paint.AxisLineStyle;

public final class NoOpPenPainter extends PenStrokeBase<AxisLineStyle> {
    public NoOpPenPainter(@NotNull AxisLineStyle pen, float opacity) {
        super(pen, opacity);
    }

    @Override
    public void drawPen(@NotNull Canvas canvas) {

    }
}
