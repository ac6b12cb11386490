package app.paint;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * The fill a series gets until its style sets one: solid white.
 */
public final class DefaultBrushStyle extends PaintStyle {
    public static final int COLOR = Color.WHITE;

    @Override
    public int getColor() {
        return COLOR;
    }

    @Override
    public void applyTo(Paint target, int originX, int originY, int width, int height) {
        target.setStyle(Paint.Style.FILL);
        target.setColor(COLOR);
    }
}
