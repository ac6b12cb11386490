/*
 * Draws a label turned 90 degrees counterclockwise by moving the origin to the canvas' bottom edge
 * and rotating. The finally block restores the canvas even if drawing throws.
 */
package app.chart;

import android.graphics.Canvas;

public final class RotatedCounterClockwiseLabel extends SwappedSizeLabel {

    @Override
    public final void drawText(Canvas canvas) {
        try {
            canvas.save();
            canvas.translate(0, canvas.getHeight());
            canvas.rotate(-90);
            super.drawText(canvas);
        } finally {
            canvas.restore();
        }
    }

}
