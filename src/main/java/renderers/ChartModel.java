package renderers;

import app.paint.PaintCanvas;
import app.paint.RenderContext;
import app.paint.Shading;
import app.paint.StrokeStyle;
import chart.render.RenderLogger;
import com.scichart.core.model.FloatValues;
import render.ChartRenderer;

/**
 * Line series: joins its points with straight segments in the stroke's colour and width; NaN
 * values break the line.
 */
public final class ChartModel extends ChartRenderer {
    public StrokeStyle stroke;
    public Shading shading;
    public final FloatValues segments = new FloatValues();

    /**
     * The line's colour (what the tooltips and markers are drawn in).
     */
    @Override
    public int getSeriesColor() {
        StrokeStyle stroke = this.stroke;
        return stroke != null ? stroke.getColor() : android.graphics.Color.TRANSPARENT;
    }

    public void setStroke(StrokeStyle stroke) {
        this.stroke = stroke;
        invalidateElement();
    }

    /**
     * Takes the pen for this frame from the render context.
     */
    @Override
    public void onRender(RenderContext context, RenderLogger logger) {
        StrokeStyle stroke = this.stroke;
        shading = stroke != null && stroke.isVisible() ? context.getDefaultShader(stroke) : null;
    }

    @Override
    public void drawWith(PaintCanvas canvas, RenderContext context) {
        Shading shading = this.shading;
        int count = xCoords.size();
        if (shading == null || count < 2) {
            return;
        }
        float[] x = xCoords.getItemsArray();
        float[] y = yCoords.getItemsArray();
        FloatValues segments = this.segments;
        segments.setSize((count - 1) * 4);
        float[] out = segments.getItemsArray();
        int size = 0;
        for (int i = 1; i < count; i++) {
            if (Float.isNaN(y[i - 1]) || Float.isNaN(y[i])) {
                continue;
            }
            out[size++] = x[i - 1];
            out[size++] = y[i - 1];
            out[size++] = x[i];
            out[size++] = y[i];
        }
        if (size > 0) {
            canvas.drawLines(out, 0, size, shading);
        }
    }
}
