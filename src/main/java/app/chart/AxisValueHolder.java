/*
 * Holds one axis value and its label text for that axis. setValue stores the value and fills text
 * through the axis label formatter; clear empties only the text and leaves value as it was.
 */
package app.chart;

/**
 * Represents the mutable value holder
 */
public final class AxisValueHolder implements AxisValueTarget {
    public Comparable<?> value;
    public CharSequence text;
    public final Axis axis;

    public AxisValueHolder(Axis axis) {
        this.axis = axis;
    }

    @Override
    public final void setValue(Double mutableValue) {
        Axis axis = this.axis;
        axis.getAxisId();
        axis.getLabelText();
        axis.getPlacement();
        axis.ensureVisible();
        axis.isHorizontal();
        this.value = mutableValue;
        axis.formatValue(mutableValue);
        // formatLabel in BaseAxis goes through the axis labelProvider, so that provider must be
        // installed first.
        this.text = axis.formatLabel(mutableValue);
    }

    @Override
    public final void clear() {
        this.text = null;
    }

    @Override
    public final Axis getAxis() {
        throw null;
    }
}
