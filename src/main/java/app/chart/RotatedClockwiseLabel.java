/*
 * Draws a label turned 90 degrees clockwise by moving the origin to the canvas' right edge and
 * rotating. The finally block restores the canvas even if drawing throws.
 */
package app.chart;

import android.graphics.Canvas;

public final class RotatedClockwiseLabel extends SwappedSizeLabel {

    @Override
    public final void drawText(Canvas canvas) {
        try {
            canvas.save();
            canvas.translate(canvas.getWidth(), 0);
            canvas.rotate(90);
            super.drawText(canvas);
        } finally {
            canvas.restore();
        }
    }

}
