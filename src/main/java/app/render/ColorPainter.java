/*
 * Solid-colour painter whose colour is fixed on the paint at construction, so drawShape fills the
 * rect without drawWithBrush and fillMode never affects drawing; getColor returns the style's raw
 * colour.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

import app.paint.RenderScope;
import app.paint.SolidColor;
import app.ui.util.AppUtils;

public final class ColorPainter extends BrushPainter<SolidColor> {
    public ColorPainter(@NotNull SolidColor color, @NotNull RenderScope fillMode) {
        super(color, fillMode);

        paint.setColor(AppUtils.scaleAlpha(color.color, 1.0f));
    }

    @Override
    public void drawShape(@NotNull Canvas canvas, @NotNull RectF bounds) {
        canvas.drawRect(bounds, paint);
    }

    @Override
    public int getColor() {
        return brush.color;
    }
}
