/*
 * Builds line geometry for axis ticks or grid lines and draws it. Each renderer holds two point
 * buffers, primary and secondary, each paired with a stroke. A subclass's buildGeometry fills a
 * buffer with four floats per segment from tick positions. drawWith then paints the secondary set
 * first and the primary set on top. The four nested renderers differ only in direction, vertical
 * or horizontal bars, and in the span each segment covers. setBaseOffset puts the offset into
 * height for the vertical kinds and into width for the horizontal kinds.
 */
package app.chart;

import app.paint.PaintCanvas;
import app.paint.RenderContext;
import app.paint.StrokeStyle;
import com.scichart.core.model.FloatValues;

public abstract class AxisRenderer extends BaseAxisComponent {

    public static void drawValues(PaintCanvas canvas, RenderContext shaders, FloatValues values, StrokeStyle stroke) {
        // Callers need not check the inputs first: an empty buffer or a hidden stroke simply draws
        // nothing.
        if (!(values.size() > 0 && stroke.isVisible()))
            return;
        // The count passed here is the number of floats, not segments. The build methods write
        // four floats per segment.
        canvas.drawLines(values.getItemsArray(), 0, values.size(), shaders.getDefaultShader(stroke));
    }

    // Writes one segment (x, start) - (x, end) per value, each value shifted by size
    public static void buildVerticalBars(FloatValues data, FloatValues values, float start, float end, float size) {
        int destPos = 0;
        int n = values.size();
        // The size is set before the backing array is fetched, so the loop writes into storage
        // that holds exactly four floats per value.
        data.setSize(n * 4);
        final float[] src = values.getItemsArray();
        final float[] dst = data.getItemsArray();
        for (int i = 0; i < n; i++) {
            // Example: a value of 50 with size 2, start 0 and end 10 gives the segment (48, 0) to
            // (48, 10).
            final float x = src[i] - size;
            dst[destPos++] = x;
            dst[destPos++] = start;
            dst[destPos++] = x;
            dst[destPos++] = end;
        }
    }

    // Writes one segment (start, y) - (end, y) per value, each value shifted by size
    public static void buildHorizontalBars(FloatValues data, FloatValues values, float start, float end, float size) {
        int destPos = 0;
        int n = values.size();
        data.setSize(n * 4);
        final float[] src = values.getItemsArray();
        final float[] dst = data.getItemsArray();
        for (int i = 0; i < n; i++) {
            // Example: a value of 30 with size 1, start 0 and end 20 gives the segment (0, 29) to
            // (20, 29).
            final float y = src[i] - size;
            dst[destPos++] = start;
            dst[destPos++] = y;
            dst[destPos++] = end;
            dst[destPos++] = y;
        }
    }

    public float startOffset;
    public float endOffset;
    /**
     * The buffers are final and reused from frame to frame. release empties their items and never
     * replaces the objects.
     */
    public final FloatValues primaryPoints = new FloatValues();
    public StrokeStyle primaryStroke;
    public final FloatValues secondaryPoints = new FloatValues();
    public StrokeStyle secondaryStroke;

    /**
     * The int parameters startOffset and endOffset shadow the float fields of the same name, so
     * subclasses that use them read the arguments, not the fields.
     */
    public abstract void buildGeometry(FloatValues data, FloatValues values, float start, int startOffset, int endOffset, float position);

    public abstract void setBaseOffset(float baseOffset);

    @Override
    public final void release() {
        primaryPoints.disposeItems();
        secondaryPoints.disposeItems();
        primaryStroke = null;
        secondaryStroke = null;
    }

    @Override
    public final void drawWith(PaintCanvas canvas, RenderContext shaders) {
        // Secondary lines go first, so where the two sets overlap the primary lines end up on top.
        drawValues(canvas, shaders, secondaryPoints, secondaryStroke);
        drawValues(canvas, shaders, primaryPoints, primaryStroke);
    }

    public static final class LastRangeRenderer extends AxisRenderer {

        @Override
        public final void setBaseOffset(float baseOffset) {
            width = 0;
            // The cast truncates toward zero: a base offset of 12.7 gives a height of 12.
            height =(int)baseOffset;
        }

        @Override
        public final void buildGeometry(FloatValues data, FloatValues values, float start, int startOffset, int endOffset, float position) {
            // Segments run from endOffset back by start. With endOffset 100 and start 8, each bar
            // spans 100 to 92.
            buildVerticalBars(data, values, (float)endOffset, endOffset - start, position);
        }

    }

    public static final class FirstRangeRenderer extends AxisRenderer {

        @Override
        public final void setBaseOffset(float baseOffset) {
            width =0;
            height =(int)baseOffset;
        }

        @Override
        public final void buildGeometry(FloatValues data, FloatValues values, float start, int startOffset, int endOffset, float position) {
            // Segments run from 0 to start, at the opposite edge from LastRangeRenderer.
            buildVerticalBars(data, values, 0f, start, position);
        }

    }

    public static final class SecondDirectionRenderer extends AxisRenderer {

        @Override
        public final void setBaseOffset(float baseOffset) {
            // This horizontal kind stores the offset in width, truncated in the same way, and
            // zeroes height.
            width =(int)baseOffset;
            height=0;
        }

        @Override
        public final void buildGeometry(FloatValues data, FloatValues values, float start, int startOffset, int endOffset, float position) {
            // Segments run from 0 to start along the horizontal.
            buildHorizontalBars(data, values, 0f, start, position);
        }

    }

    public static final class FirstDirectionRenderer extends AxisRenderer {

        @Override
        public final void setBaseOffset(float baseOffset) {
            width =(int)baseOffset;
            height=0;
        }

        @Override
        public final void buildGeometry(FloatValues data, FloatValues values, float start, int startOffset, int endOffset, float position) {
            // Segments run from startOffset back by start. With startOffset 40 and start 6, each
            // bar spans 40 to 34.
            buildHorizontalBars(data, values, (float)startOffset, startOffset - start, position);
        }

    }

}
