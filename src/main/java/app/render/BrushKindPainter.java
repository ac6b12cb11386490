package app.render;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

import app.paint.PaintStyle;
import app.paint.RenderScope;
import app.paint.RadialGradientStyle;

/**
 * Raw type because it serves two brush types; brush is cast back by kind where needed.
 */
public final class BrushKindPainter extends BrushPainter {
    // 0 for a RadialGradientStyle, any other value for a ShaderProgram
    public final int kind;

    public BrushKindPainter(@NotNull PaintStyle brush, @NotNull RenderScope fillMode, int kind) {
        super(brush, fillMode);
        this.kind = kind;
    }

    /**
     * Both kinds fill the rect the same way; kind only changes getColor.
     */
    @Override
    public void drawShape(@NotNull Canvas canvas, @NotNull RectF bounds) {
        switch (kind) {
            case 0: {
                drawWithBrush(canvas, bounds);
                canvas.drawRect(bounds, paint);
                break;
            }
            default: {
                drawWithBrush(canvas, bounds);
                canvas.drawRect(bounds, paint);
                break;
            }
        }
    }

    /**
     * Only kind 0 has a colour. Any other kind throws UnsupportedOperationException.
     */
    @Override
    public int getColor() {
        switch (kind) {
            case 0:
                return ((RadialGradientStyle) brush).getColor();
            default:
                throw new UnsupportedOperationException("TextureBrush doesn't have color code");
        }
    }
}
