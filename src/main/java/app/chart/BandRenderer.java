/*
 * Turns an axis's tick coordinates into band rectangles and grid lines for the series area, and
 * queues their drawing. layout passes the area size to buildValues, which clears the three value
 * lists and refills them through the builder for the axis direction. render then adds one drawer
 * per layer to the buffer set, and each drawer reads its list only when it runs, so it draws
 * whatever the last layout built. A drawer skips its layer when the list is empty or its style is
 * hidden.
 */
package app.chart;

import android.util.SparseArray;

import app.action.BiAction;
import app.coords.TickCoordinates;
import app.paint.PaintStyle;
import app.paint.StrokeStyle;
import app.paint.PaintCanvas;
import app.paint.RenderContext;
import app.ticks.TickState;
import chart.render.RenderBufferSet;

import com.scichart.core.model.FloatValues;

/**
 * Builds per-axis geometry for three layers: alternating band fills in bandValues, minor grid lines
 * in minorGridValues and major grid lines in majorGridValues. Each rectangle or line is stored as four
 * floats.
 */
public final class BandRenderer extends BaseAxisPlugin implements AxisRenderPart {
    /**
     * Builds geometry along one axis direction; anchor is the length each band or line spans
     * across the area, perpendicular to the ticks.
     */
    public interface StripBuilder {
        public void fillBands(FloatValues out, FloatValues positions, int anchor, boolean primary, Axis ownerAxis);

        public void fillSteps(FloatValues out, FloatValues positions, int anchor);
    }

    public final BiAction minorGridDrawer;
    public final FloatValues minorGridValues;
    public final BiAction majorGridDrawer;
    public final FloatValues majorGridValues;
    /**
     * Builders for vertical and horizontal axes, storing the same data with x and y swapped.
     */
    public static final StripBuilder stepYBuilder;
    public static final StripBuilder stepXBuilder;
    public final BiAction bandDrawer;
    public final FloatValues bandValues;

    public BandRenderer() {
        super();
        bandValues = new FloatValues();
        minorGridValues = new FloatValues();
        majorGridValues = new FloatValues();
        bandDrawer = new BiAction() {
            @Override
            public void invoke(Object canvas, Object context) {
                PaintCanvas paintCanvas = (PaintCanvas)canvas;
                RenderContext paintContext = (RenderContext)context;
                PaintStyle brush = BandRenderer.this.axis.getMajorBandsFill();
                FloatValues values = BandRenderer.this.bandValues;
                if(values.size() > 0 && brush.isVisible()) {
                    // values.size() counts floats, four per rectangle.
                    paintCanvas.drawRects(values.getItemsArray(), 0, values.size(), paintContext.getPaint(brush));
                }
            }
        };
        minorGridDrawer = new BiAction() {
            @Override
            public void invoke(Object canvas, Object context) {
                PaintCanvas paintCanvas = (PaintCanvas)canvas;
                RenderContext paintContext = (RenderContext)context;
                StrokeStyle pen = BandRenderer.this.axis.getMinorGridLineStyle();
                FloatValues values = BandRenderer.this.minorGridValues;
                if(values.size() > 0 && pen.isVisible()) {
                    paintCanvas.drawLines(values.getItemsArray(), 0, values.size(), paintContext.getDefaultShader(pen));
                }
            }
        };
        majorGridDrawer = new BiAction() {
            @Override
            public void invoke(Object canvas, Object context) {
                PaintCanvas paintCanvas = (PaintCanvas)canvas;
                RenderContext paintContext = (RenderContext)context;
                StrokeStyle pen = BandRenderer.this.axis.getMajorGridLineStyle();
                FloatValues values = BandRenderer.this.majorGridValues;
                if(values.size() > 0 && pen.isVisible()) {
                    paintCanvas.drawLines(values.getItemsArray(), 0, values.size(), paintContext.getDefaultShader(pen));
                }
            }
        };
    }

    @Override
    public void clear() {
    }

    @Override
    public void render(PaintCanvas target, RenderContext context, RenderBufferSet renderBuffers) {
        // Bands, minor lines and major lines each go to their own lane, keyed 0, 1 and 2; each
        // lane must already exist in renderBuffers.buffers, since SparseArray.get returns null for
        // a missing key.
        renderBuffers.buffers.get(0).actions.add(this.bandDrawer);
        SparseArray<RenderBufferSet.RenderBuffer> lanes = renderBuffers.buffers;
        lanes.get(1).actions.add(this.minorGridDrawer);
        lanes.get(2).actions.add(this.majorGridDrawer);
    }

    @Override
    public void onAttachAxis(Axis ownerAxis) {
    }

    @Override
    public void onDetachAxis() {
        // Detach disposes the backing storage, whereas buildValues and measure only clear the
        // lists.
        this.bandValues.disposeItems();
        this.minorGridValues.disposeItems();
        this.majorGridValues.disposeItems();
    }

    public void buildValues(int width, int height) {
        StripBuilder builder;
        this.bandValues.clear();
        this.minorGridValues.clear();
        this.majorGridValues.clear();
        // Both provider states are cast without checks, so they must be a TickState and a
        // TickCoordinates.
        TickState tickState = (TickState)this.axis.getTickProvider().state;
        TickCoordinates coordinates = (TickCoordinates)this.axis.getTickCoordinatesProvider().state;
        boolean hasMajorTicks = coordinates.majorTicks.size() > 0;
        boolean hasMinorTicks = coordinates.minorTicks.size() > 0;
        // On a horizontal axis the lines span the height of the area; on a vertical one, height is
        // replaced by width, so the single anchor value always spans across the ticks. For a 400
        // by 300 area, X lines get anchor 300 and Y lines anchor 400.
        if(this.axis.isHorizontalAxis()) {
            builder = BandRenderer.stepXBuilder;
        }
        else {
            builder = BandRenderer.stepYBuilder;
            height = width;
        }
        // Each layer is built only when it is enabled and its ticks exist, which also keeps the
        // builders from reading index size - 1 of an empty list.
        if(this.axis.isDrawMajorBands()) {
            if(hasMajorTicks) {
                // startsWithBand chooses whether the first interval, from the axis edge to the
                // first tick, is filled.
                builder.fillBands(this.bandValues, coordinates.majorTicks, height, tickState.startsWithBand, this.axis);
            }
        }
        if(this.axis.isDrawMinorGridLines()) {
            if(hasMinorTicks) {
                builder.fillSteps(this.minorGridValues, coordinates.minorTicks, height);
            }
        }
        if(this.axis.isDrawMajorGridLines()) {
            if(hasMajorTicks) {
                builder.fillSteps(this.majorGridValues, coordinates.majorTicks, height);
            }
        }
    }

    static {
        stepYBuilder = new StripBuilder() {
            // Every other interval between ticks becomes a band; the outer bands reach the axis edges.
            @Override
            public void fillBands(FloatValues out, FloatValues positions, int anchor, boolean primary, Axis ownerAxis) {
                // With exactly one of isAxisFlipped and getFlipCoordinates true, start is 0 and
                // end the layout height; otherwise the two are swapped.
                float end = ownerAxis.getLayoutHeight();
                boolean flipCoordinates = ownerAxis.getFlipCoordinates();
                float start;
                if(ownerAxis.isAxisFlipped() ^ flipCoordinates) {
                    start = 0.0f;
                }
                else {
                    start = end;
                    end = 0.0f;
                }
                float[] dest = new float[4];
                dest[0] = 0.0f;
                dest[2] = ((float)anchor);
                int size = positions.size();
                int i = 0;
                // Ticks at 20, 50 and 80 with primary true give bands start to 20 and 50 to 80,
                // and none after the loop. With primary false they give 20 to 50, then 80 to end
                // from the closing check.
                while(i < size) {
                    if(primary) {
                        dest[1] = i == 0 ? start : positions.get(i - 1);
                        dest[3] = positions.get(i);
                        out.add(dest);
                    }
                    primary ^= true;
                    ++i;
                }
                // primary is still true here when the interval after the last tick is due a band;
                // positions must hold at least one value.
                if(primary) {
                    dest[1] = positions.get(size - 1);
                    dest[3] = end;
                    out.add(dest);
                }
            }

            @Override
            public void fillSteps(FloatValues out, FloatValues positions, int anchor) {
                int size = positions.size();
                // Each tick gives one line of four floats written straight into the resized array.
                // Here that is (0, y, anchor, y), a horizontal line across the area, so tick 30
                // with anchor 400 gives 0, 30, 400, 30.
                out.setSize(size * 4);
                float[] dest = out.getItemsArray();
                float[] src = positions.getItemsArray();
                int destPos = 0;
                for(int i = 0; i < size; ++i) {
                    float y = src[i];
                    int destPos1 = destPos + 1;
                    dest[destPos] = 0.0f;
                    int destPos2 = destPos1 + 1;
                    dest[destPos1] = y;
                    int destPos3 = destPos2 + 1;
                    dest[destPos2] = ((float)anchor);
                    destPos = destPos3 + 1;
                    dest[destPos3] = y;
                }
            }
        };
        stepXBuilder = new StripBuilder() {
            @Override
            public void fillBands(FloatValues out, FloatValues positions, int anchor, boolean primary, Axis ownerAxis) {
                // Follows the same band walk as the vertical builder with x and y swapped, but the
                // flip test is inverted: with exactly one flip flag set, start is the layout width
                // and end is 0.
                float end = ownerAxis.getLayoutWidth();
                boolean flipCoordinates = ownerAxis.getFlipCoordinates();
                float start;
                if(ownerAxis.isAxisFlipped() ^ flipCoordinates) {
                    start = end;
                    end = 0.0f;
                }
                else {
                    start = 0.0f;
                }
                float[] dest = new float[4];
                dest[1] = 0.0f;
                dest[3] = ((float)anchor);
                int size = positions.size();
                for(int i = 0; i < size; ++i) {
                    if(primary) {
                        dest[0] = i == 0 ? start : positions.get(i - 1);
                        dest[2] = positions.get(i);
                        out.add(dest);
                    }
                    primary ^= true;
                }
                if(primary) {
                    dest[0] = positions.get(size - 1);
                    dest[2] = end;
                    out.add(dest);
                }
            }

            @Override
            public void fillSteps(FloatValues out, FloatValues positions, int anchor) {
                int size = positions.size();
                // Writes (x, 0, x, anchor), a vertical line down the area; tick 120 with anchor
                // 300 gives 120, 0, 120, 300.
                out.setSize(size * 4);
                float[] dest = out.getItemsArray();
                float[] src = positions.getItemsArray();
                int destPos = 0;
                for(int i = 0; i < size; ++i) {
                    float x = src[i];
                    int destPos1 = destPos + 1;
                    dest[destPos] = x;
                    int destPos2 = destPos1 + 1;
                    dest[destPos1] = 0.0f;
                    int destPos3 = destPos2 + 1;
                    dest[destPos2] = x;
                    destPos = destPos3 + 1;
                    dest[destPos3] = ((float)anchor);
                }
            }
        };
    }

    @Override
    public void measure() {
        // The grid lies in the series area and takes no room in the axis.
        this.bandValues.clear();
    }

    @Override
    public int getDesiredWidth() {
        return 0;
    }

    @Override
    public int getDesiredHeight() {
        return 0;
    }

    /**
     * Takes the series area's size and builds the grid for it.
     */
    @Override
    public void layout(int left, int top, int right, int bottom) {
        buildValues(right - left, bottom - top);
    }
}
