/*
 * Keeps a range's two bounds as values of type T, and sends the public setters through setMinMax.
 * When either bound changes, setMinMax copies the listener list under its lock and then calls each
 * listener's onBoundsChanged with the previous bounds outside the lock. Arithmetic such as pan,
 * translate and getSpan works in doubles through getMinValue, getMaxValue and the converter.
 * copyFrom and setMinMaxRaw store bounds without any notification.
 */
package range;

import converter.ValueConverter;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Base of the typed ranges: holds the two bounds and the converter of their type, and tells its
 * listeners the OLD bounds each time a setter changes them.
 */
public abstract class BaseRange<T extends Comparable<T>> implements MinMaxRange<T> {
    public T minimum;
    public T maximum;
    public final ValueConverter<T> converter;
    /**
     * Guarded by its own lock, and holds each visitor at most once.
     */
    public final ArrayList<RangeVisitor<T>> listeners = new ArrayList<>();

    /**
     * The bounds are stored as given, with no check of order or finiteness; isDefined tells
     * whether they are usable.
     */
    public BaseRange(T min, T max, ValueConverter<T> converter) {
        this.minimum = min;
        this.maximum = max;
        this.converter = converter;
    }

    @Override
    public final ValueConverter<T> getConverter() {
        return converter;
    }

    @Override
    public boolean isFinite() {
        return hasMinimum() && hasMaximum();
    }

    @Override
    public boolean isZeroSpan() {
        // compareTo is called on minimum here, as in isNonNegative and isEmpty, so both bounds
        // must be non-null.
        return minimum.compareTo(maximum) == 0;
    }

    /**
     * True when the span is not negative, i.e. the minimum does not exceed the maximum.
     */
    @Override
    public boolean isNonNegative() {
        return minimum.compareTo(maximum) <= 0;
    }

    /**
     * Both bounds finite and in order; an index range 0..-1 is not defined.
     */
    @Override
    public final boolean isDefined() {
        // isFinite runs first, so a null bound returns false before compareTo is reached.
        return isFinite() && minimum.compareTo(maximum) <= 0;
    }

    @Override
    public final void addListener(RangeVisitor<T> visitor) {
        synchronized (listeners) {
            // contains uses equals, so a visitor equal to one already held is not added again.
            if (!listeners.contains(visitor)) {
                listeners.add(visitor);
            }
        }
    }

    @Override
    public final void removeListener(RangeVisitor<T> visitor) {
        synchronized (listeners) {
            listeners.remove(visitor);
        }
    }

    @Override
    public final void visitValues(RangeVisitor<T> visitor) {
        addListener(visitor);
    }

    @Override
    public final void visit(RangeVisitor<T> visitor) {
        removeListener(visitor);
    }

    @Override
    public final void addVisitor(RangeVisitor<T> visitor) {
        addListener(visitor);
    }

    @Override
    public final void removeVisitor(RangeVisitor<T> visitor) {
        removeListener(visitor);
    }

    @Override
    public final void update(T min, T max) {
        setMinMax(min, max);
    }

    @Override
    public final void coerce(Range<T> range, RangeMode mode) {
        setWith(range, mode);
    }

    @Override
    public final T getLength() {
        return getSpan();
    }

    /**
     * The minimum is set and finite.
     */
    @Override
    public final boolean hasMinimum() {
        // A null minimum short-circuits before getMinValue is called.
        return minimum != null && !Double.isNaN(getMinValue()) && !Double.isInfinite(getMinValue());
    }

    @Override
    public final boolean hasMaximum() {
        return maximum != null && !Double.isNaN(getMaxValue()) && !Double.isInfinite(getMaxValue());
    }

    /**
     * No extent: the minimum is not below the maximum.
     */
    @Override
    public final boolean isEmpty() {
        return minimum.compareTo(maximum) >= 0;
    }

    @Override
    public final void copyFrom(Range<T> range) {
        // Takes the other range's bounds without telling listeners, unlike set.
        setMinMaxRaw(range.getMin(), range.getMax());
    }

    @Override
    public final void set(Range<T> range) {
        setMinMax(range.getMin(), range.getMax());
    }

    @Override
    public final void setRange(Range<T> range) {
        set(range);
    }

    /**
     * Clips the ends that mode names into range. When the two ranges do not overlap the clipped
     * bounds would be inverted, so this range takes range's bounds instead.
     */
    @Override
    public final void setWith(Range<T> range, RangeMode mode) {
        // With mode MinMax, [0,10] clipped to [2,8] gives [2,8]. Against [20,30] the clipped
        // bounds would be [20,10], which is inverted, so the result is [20,30]. With mode Min only
        // the lower end moves, so [0,10] clipped to [2,8] gives [2,10].
        T min = minimum;
        T max = maximum;
        if (mode != RangeMode.Max && min.compareTo(range.getMin()) < 0) {
            min = range.getMin();
        }
        if (mode != RangeMode.Min && max.compareTo(range.getMax()) > 0) {
            max = range.getMax();
        }
        if (min.compareTo(max) > 0) {
            min = range.getMin();
            max = range.getMax();
        }
        setMinMax(min, max);
    }

    @Override
    public final void clipTo(Range<T> range) {
        setWith(range, RangeMode.MinMax);
    }

    /**
     * Listeners are told only when a bound really changes.
     */
    @Override
    public final void setMinMax(T min, T max) {
        T oldMin = minimum;
        T oldMax = maximum;
        minimum = min;
        maximum = max;
        // The check uses Objects.equals, so storing equal values, or null over null, notifies no
        // one.
        if (!Objects.equals(oldMin, min) || !Objects.equals(oldMax, max)) {
            RangeVisitor[] copy;
            synchronized (listeners) {
                // The snapshot is taken under the lock so that listeners run unlocked and may add
                // or remove listeners while being called.
                copy = listeners.toArray(new RangeVisitor[0]);
            }
            for (RangeVisitor listener : copy) {
                listener.onBoundsChanged(oldMin, oldMax);
            }
        }
    }

    /**
     * Stores the bounds without telling the listeners.
     */
    @Override
    public final void setMinMaxRaw(T min, T max) {
        minimum = min;
        maximum = max;
    }

    @Override
    public final void setMinMaxDouble(double min, double max) {
        setMinMax(converter.fromDouble(min), converter.fromDouble(max));
    }

    @Override
    public final void setMin(T min) {
        setMinMax(min, maximum);
    }

    @Override
    public final T getMin() {
        return minimum;
    }

    @Override
    public final void setMax(T max) {
        setMinMax(minimum, max);
    }

    @Override
    public final T getMax() {
        return maximum;
    }

    /**
     * Moves both bounds by add - subtract.
     */
    @Override
    public final void translate(double add, double subtract) {
        double offset = add - subtract;
        // translate(3, 1) on [0,10] moves both bounds by 2, giving [2,12].
        setMinMaxDouble(getMinValue() + offset, getMaxValue() + offset);
    }

    /**
     * Moves each bound by its fraction of the span: pan(0.1, 0.1) shifts [0,10] to [1,11].
     */
    @Override
    public final void pan(double min, double max) {
        double span = getMaxValue() - getMinValue();
        // The span is taken before either bound moves, so both shifts use the old span; pan(-0.1,
        // 0.1) on [0,10] gives [-1,11].
        setMinMaxDouble(getMinValue() + min * span, getMaxValue() + max * span);
    }

    @Override
    public final void scaleInto(double negativePan, double positivePan, Range<T> dest) {
        // dest takes this range's bounds and then scales from them; this range itself is not
        // changed.
        dest.setMinMax(minimum, maximum);
        dest.scale(negativePan, positivePan);
    }

    @Override
    public final double getMinAsDouble() {
        return getMinValue();
    }

    @Override
    public final double getMaxAsDouble() {
        return getMaxValue();
    }

    @Override
    public final double min() {
        return getMinValue();
    }

    @Override
    public final double max() {
        return getMaxValue();
    }

    @Override
    public final boolean validate() {
        return isDefined();
    }

    @Override
    public T getSpan() {
        // The difference is computed in doubles and converted back, so [2,7] gives 5 as a T.
        return converter.fromDouble(getMaxValue() - getMinValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Listeners and converter are not compared: two ranges of the same class with equal bounds
        // are equal.
        BaseRange other = (BaseRange) obj;
        return Objects.equals(minimum, other.minimum) && Objects.equals(maximum, other.maximum);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal ranges hash alike.
        return 31 * Objects.hashCode(minimum) + Objects.hashCode(maximum);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{Min=" + minimum + ", Max=" + maximum + "}";
    }
}
