package app.renderdata;

import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.FloatValues;
import com.scichart.core.model.IntegerValues;

/**
 * Render pass data of an x/y series: the gathered values with their point indices, and their
 * pixel coordinates.
 */
public abstract class XyRenderPassData extends RenderPassData {
    public final DoubleValues xValues = new DoubleValues();
    public final DoubleValues yValues = new DoubleValues();
    public final IntegerValues indices = new IntegerValues();
    public final FloatValues xCoords = new FloatValues();
    public final FloatValues yCoords = new FloatValues();

    @Override
    public void clear() {
        xValues.setSize(0);
        yValues.setSize(0);
        indices.setSize(0);
        xCoords.setSize(0);
        yCoords.setSize(0);
    }

    @Override
    public final int size() {
        return xValues.size();
    }
}
