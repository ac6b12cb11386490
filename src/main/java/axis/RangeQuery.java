package axis;

/**
 * A range read as doubles, as the series and gestures query it.
 */
public interface RangeQuery {
    double getMinAsDouble();

    double getMaxAsDouble();

    double min();

    double max();

    /**
     * True when the range can be queried: both bounds finite and in order.
     */
    boolean validate();
}
