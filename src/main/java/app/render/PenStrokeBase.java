/*
 * Pen painters configure their Paint once in the constructor and hand that same Paint object to a
 * Stroker, which draws every line, rect or polyline with it; drawPen is the hook a subclass runs
 * before the stroker. All Stroker methods take points as flat x, y float runs with lengths counted
 * in floats. equals and hashCode use the concrete class, opacity and pen.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import app.paint.Shading;
import app.paint.StrokeStyle;

/**
 * Base class for stroke-based painting operations.
 * Draws lines, polylines and rectangles through a path stroker for dashed pens
 * or a plain line stroker otherwise.
 */
public abstract class PenStrokeBase<T extends StrokeStyle> extends PaintedBase implements Shading {
    public final T pen;
    public final float opacity;

    public final Stroker stroker;

    /**
     * The opacity argument is stored in opacity and scales the paint alpha. For example, 0.5 gives
     * alpha 127.
     */
    public PenStrokeBase(@NotNull T pen, float opacity) {
        this.pen = pen;
        this.opacity = opacity;

        // Dashes need at least two intervals; a null or single-entry array selects LineStroker.
        boolean isDashed = pen.dashIntervals != null && pen.dashIntervals.length >= 2;

        // prepare runs before applyTo, and the alpha set after applyTo replaces any alpha the
        // style put on the paint.
        pen.prepare();
        pen.applyTo(paint);
        paint.setAlpha((int) ((0xFF * opacity)));
        stroker = isDashed ? new PathStroker(paint) : new LineStroker(paint);
    }

    @Override
    public final float getStrokeWidth() {
        return pen.strokeWidth;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PenStrokeBase<?> that = (PenStrokeBase<?>) o;
        return Float.compare(that.opacity, opacity) == 0 && pen.equals(that.pen);
    }

    @Override
    public final int hashCode() {
        int result = pen.hashCode();
        result = 31 * result + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        return result;
    }

    @Override
    public final int getColor() {
        return pen.getColor();
    }

    public abstract void drawPen(@NotNull Canvas canvas);

    public static final class PathStroker extends Stroker {
        @NotNull
        public final Path path = new Path();

        public PathStroker(@NonNull Paint paint) {
            super(paint);
        }

        @Override
        public void strokeLines(@NotNull Canvas canvas, float[] points, int offset, int length) {
            // Each segment takes four floats, three in-body increments plus the loop's one, so
            // length 8 at offset 0 adds (0,1)-(2,3) and (4,5)-(6,7).
            for (int i = 0; i < length / 4; i++, offset++) {
                path.moveTo(points[offset++], points[offset++]);
                path.lineTo(points[offset++], points[offset]);
            }

            // All segments go into one path drawn once; rewind empties it but keeps its storage
            // for the next call.
            canvas.drawPath(path, paint);
            path.rewind();
        }

        @Override
        public void strokeRect(@NotNull Canvas canvas, float l, float t, float r, float b) {
            path.addRect(l, t, r, b, Path.Direction.CW);
            canvas.drawPath(path, paint);
            path.rewind();
        }

        @Override
        public void strokePolyline(@NonNull Canvas canvas, float[] points, int offset, int count) {
            // count is in floats, so count 6 gives three points joined by two segments; count must
            // be at least 2.
            path.moveTo(points[offset++], points[offset++]);
            for (int i = 1; i < count / 2; i++) {
                path.lineTo(points[offset++], points[offset++]);
            }

            canvas.drawPath(path, paint);
            path.rewind();
        }
    }

    public static final class LineStroker extends Stroker {
        public LineStroker(@NonNull Paint paint) {
            super(paint);
        }

        @Override
        public void strokeRect(@NonNull Canvas canvas, float left, float top, float right, float bottom) {
            canvas.drawRect(left, top, right, bottom, paint);
        }

        @Override
        public void strokePolyline(@NonNull Canvas canvas, float[] points, int offset, int length) {
            // drawLines joins points in pairs, so the first call draws p0-p1, p2-p3 and so on, and
            // the second, shifted by one point, fills the gaps p1-p2, p3-p4. With four points
            // (length 8) the calls cover floats 0..7 then 2..5; with three points (length 6) they
            // cover 0..3 then 2..5.
            if (length % 4 == 0) {
                canvas.drawLines(points, offset, length, paint);
                offset += 2;
                length -= 4;
            } else {
                canvas.drawLines(points, offset, length - 2, paint);
                offset += 2;
                length -= 2;
            }

            canvas.drawLines(points, offset, length, paint);
        }

        @Override
        public void strokeLines(@NonNull Canvas canvas, float[] points, int offset, int length) {
            canvas.drawLines(points, offset, length, paint);
        }
    }

    public static abstract class Stroker {
        public final Paint paint;

        public Stroker(@NonNull Paint paint) {
            this.paint = paint;
        }

        public abstract void strokeLines(@NotNull Canvas canvas, float[] points, int offset, int length);

        public abstract void strokeRect(@NonNull Canvas canvas, float left, float top, float right, float bottom);

        public abstract void strokePolyline(@NonNull Canvas canvas, float[] points, int offset, int count);

    }

    @Override
    public final void dispose() {

    }
}
