package app.chart;

import app.paint.Renderable;
import chart.core.ComponentBase;
import chart.render.Clearable;

/**
 * Represents common behaviour for renderable {@link BaseAxis} components.
 */
public abstract class BaseAxisComponent extends ComponentBase implements Renderable, Clearable {

    public int height;

    public int width;

    /**
     * Clearing delegates to release(), so both paths end the same way.
     */
    @Override
    public final void clear() {
        release();
    }
}
