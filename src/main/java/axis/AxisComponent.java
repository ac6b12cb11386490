package axis;

import app.chart.Axis;
import app.core.ServiceHolder;
import chart.services.ServiceLocator;

/**
 * A tool of an axis (tick provider, label provider): attached, it holds the axis it serves and
 * recomputes its state on update.
 */
public abstract class AxisComponent implements ServiceHolder {
    public final Class axisType;
    public Axis axis;

    public AxisComponent(Class axisType) {
        this.axisType = axisType;
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }

    /**
     * Throws when the axis does not have the type this tool was made for.
     */
    @Override
    public void attach(ServiceLocator services) {
        Axis axis = services.getService(Axis.class);
        if (!axisType.isInstance(axis)) {
            throw new UnsupportedOperationException(String.format("%s expects an axis of type %s", getClass().getSimpleName(), axisType.getSimpleName()));
        }
        this.axis = axis;
    }

    @Override
    public void detach() {
        axis = null;
    }

    public abstract void update();
}
