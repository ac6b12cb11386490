/*
 * Runs chart drawing commands on the Android Canvas in the public canvas field, which a caller
 * must set with viewWidth and viewHeight before drawing; reset clears all three. Brushes, pens and
 * images are cast to BrushPainter, PenStrokeBase and BitmapImage, so other implementations fail
 * the cast. Each pen call runs drawPen on the canvas, then lets the pen's stroker draw the
 * geometry. scratchRect and scratchPaint are shared by all calls, so calls must not overlap.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.scichart.core.model.FloatValues;

import org.jetbrains.annotations.NotNull;

import app.action.Action;
import app.paint.ImageSource;
import app.paint.PaintHandle;
import app.paint.CanvasBase;
import app.paint.Dimensions;
import app.paint.Shading;

public final class CanvasRenderer extends CanvasBase {
    public final RectF scratchRect = new RectF();
    public final Paint scratchPaint = new Paint();
    /**
     * viewWidth and viewHeight are not read from the canvas: drawLine culls against them and the
     * clip size getters report them.
     */
    public int viewWidth;
    public int viewHeight;
    public Canvas canvas;

    public CanvasRenderer() {
        // scratch allocations that are never read
        new FloatValues();
        new Object() {
            final Path path = new Path();
        };
    }

    /**
     * Draws the image bitmap's bounds onto (0, 0, width, height) at full alpha. The image must
     * be a BitmapImage.
     */
    @Override
    public void drawImageAtOrigin(@NotNull Dimensions image) {
        Bitmap bitmap = ((BitmapImage) image).bitmap;

        scratchPaint.setAlpha((int) (1f * 0xFF));
        // For a BitmapImage this size equals the bitmap's own, so the whole bitmap is copied 1:1
        // without scaling.
        scratchRect.set(0f, 0f, 0f + image.getWidth(), 0f + image.getHeight());
        canvas.drawBitmap(bitmap, ((BitmapImage) image).bounds, scratchRect, scratchPaint);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void recordPicture(@NotNull ImageSource target, @NotNull Action<Canvas> block) {
        Bitmap bitmap = ((BitmapImage) target).bitmap;

        // Drawing goes into the target bitmap, not into the renderer's canvas field;
        // Canvas(Bitmap) needs a mutable bitmap.
        Canvas canvas = new Canvas(bitmap);
        // CLEAR wipes what the image held before; a plain transparent fill would leave it
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        block.invoke(canvas);
    }

    @Override
    public void drawPolyline(float[] points, int from, int count, @NotNull Shading pen) {
        PenStrokeBase penStroke = (PenStrokeBase) pen;
        penStroke.drawPen(canvas);
        penStroke.stroker.strokePolyline(canvas, points, from, count);
    }

    @Override
    public void drawRects(float[] points, int from, int count, @NotNull PaintHandle painter) {
        // count is in floats, four per rect, and a remainder is ignored: count 10 draws two rects
        // from floats from to from + 7.
        for (int i = 0; i < count / 4; i++, from += 4) {
            drawRectWithBrush(points[from], points[from + 1], points[from + 2], points[from + 3], painter);
        }
    }

    @Override
    public void drawLines(float[] points, int from, int count, @NotNull Shading pen) {
        PenStrokeBase penStroke = (PenStrokeBase) pen;
        penStroke.drawPen(canvas);
        penStroke.stroker.strokeLines(canvas, points, from, count);
    }

    @Override
    public void clipRect(float left, float top, float right, float bottom) {
        canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public void drawRectWithBrush(float left, float top, float right, float bottom, @NotNull PaintHandle painter) {
        scratchRect.set(left, top, right, bottom);
        // Sorting puts reversed corners in order, so (50, 40, 10, 20) becomes (10, 20, 50, 40)
        // before the brush is mapped to it.
        scratchRect.sort();
        ((BrushPainter) painter).drawShape(canvas, scratchRect);
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, @NotNull Shading pen) {
        // Culls a line only when both ends lie past the same edge of the view; a line crossing the
        // view from outside still draws.
        if (x1 < 0f && x2 < 0f) return;
        if (y1 < 0f && y2 < 0f) return;
        if (y1 > (float) viewHeight && y2 > (float) viewHeight) return;
        if (x1 > (float) viewWidth && x2 > (float) viewWidth) return;

        // The stroke goes through strokeRect with the box spanning both ends, which has zero
        // height or width for a horizontal or vertical line.
        float min_x = x1 > x2 ? x2 : x1;
        float max_x = x1 > x2 ? x1 : x2;
        float min_y = y1 > y2 ? y2 : y1;
        float max_y = y1 > y2 ? y1 : y2;

        PenStrokeBase penStroke = (PenStrokeBase) pen;
        penStroke.drawPen(canvas);
        penStroke.stroker.strokeRect(canvas, min_x, min_y, max_x, max_y);
    }

    @Override
    public void drawImageRectAt(@NotNull ImageSource image, float x1, float y1, float x2, float y2) {
        BitmapImage backingImage = (BitmapImage) image;

        // Reversed coordinates request a mirrored image: with x1 100 and x2 20 the canvas is
        // mirrored about x 60 and the bitmap is drawn into 20..100.
        boolean flipX = x1 > x2;
        boolean flipY = y1 > y2;

        scratchPaint.setAlpha((int) (1f * 0xFF));

        if (!flipX && !flipY) {
            scratchRect.set(x1, y1, x2, y2);
            canvas.drawBitmap(backingImage.bitmap, backingImage.bounds, scratchRect, scratchPaint);
        } else {
            // save and restore bracket the mirror scale so it does not reach later draws.
            canvas.save();

            if (flipX) {
                canvas.scale(-1.0f, 1.0f, ((x1 + x2) / 2), 0.0f);
                float tx = x2;
                x2 = x1;
                x1 = tx;
            }

            if (flipY) {
                canvas.scale(1.0f, -1.0f, 0.0f, ((y1 + y2) / 2));
                float ty = y2;
                y2 = y1;
                y1 = ty;
            }

            scratchRect.set(x1, y1, x2, y2);
            canvas.drawBitmap(backingImage.bitmap, backingImage.bounds, scratchRect, scratchPaint);

            canvas.restore();
        }
    }

    @Override
    public void translate(float x, float y) {
        canvas.translate(x, y);
    }

    @Override
    public void flush() {
        // A Canvas draws at once, so there is nothing to flush.
    }

    @Override
    public void discard() {
        // Pops one saved state, so it needs an earlier save; an unbalanced call makes Canvas
        // throw.
        canvas.restore();
    }

    @Override
    public int getClipWidth() {
        return viewWidth;
    }

    @Override
    public int getClipHeight() {
        return viewHeight;
    }

    @Override
    public void save() {
        canvas.save();
    }

    @Override
    public void restore() {
        canvas.restore();
    }

    public void reset() {
        canvas = null;
        viewWidth = 0;
        viewHeight = 0;
    }
}
