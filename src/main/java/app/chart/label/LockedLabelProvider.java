/*
 * Label provider that wraps a LabelFormatter behind a read-write lock: update takes the write lock
 * while the formatter reloads its patterns from the axis, and each formatting call in this class
 * takes the read lock, so formatting through it never overlaps a pattern change. The class
 * constructor puts the base class in list mode, so after the patterns are updated the base update
 * refills the label list from the axis tick provider's major ticks.
 */
package app.chart.label;

import com.google.android.gms.internal.measurement.SharedHelpers;
import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;

import app.chart.AxisCore;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LockedLabelProvider<T extends AxisCore> extends AbstractLabelProvider {
  public final LabelFormatter<T> formatter;
  public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  public LockedLabelProvider(final Class<T> clazz, final LabelFormatter<T> formatter) {
    super(clazz);
    this.formatter = formatter;
  }

  @Override
  public final CharSequence formatComparable(final Comparable value) {
    // Comparable values are converted to double and rendered with the cursor format, not the label
    // format.
    final double data = SharedHelpers.toDouble(value);
    lock.readLock().lock();
    try {
      return formatter.formatCursorLabel(data);
    } finally {
      lock.readLock().unlock();
    }
  }

  @Override
  public final CharSequence formatDouble(final Double value) {
    // Goes through formatValue, so it uses the label format under the same read lock.
    return formatValue(SharedHelpers.toDouble(value));
  }

  @Override
  public final void fillLabels(final ArrayList list, final DoubleValues coords) {
    final int size = coords.size();
    final double[] data = coords.getItemsArray();

    // The read lock is held for the whole loop so every label in one pass uses the same pattern;
    // formatValue acquires it again, which a reentrant read lock allows.
    lock.readLock().lock();
    try {
      for (int i = 0; i < size; i++) {
        list.add(formatValue(data[i]));
      }
    } finally {
      lock.readLock().unlock();
    }
  }

  public final CharSequence formatValue(final double coordinate) {
    lock.readLock().lock();
    try {
      return formatter.formatLabel(coordinate);
    } finally {
      lock.readLock().unlock();
    }
  }

  @Override
  public final void update() {
    // The write lock waits for any formatting in progress and blocks new formatting until the
    // patterns are applied.
    lock.writeLock().lock();
    try {
      formatter.updatePatterns((T) axis);
    } finally {
      lock.writeLock().unlock();
    }
    // Runs after the write lock is released, because the base update formats labels through
    // fillLabels, which takes the read lock itself.
    super.update();
  }

  /**
   * Label providers take their ticks from the axis' tick provider and compute none themselves.
   */
  @Override
  public final boolean isValid(final DoubleValues majorTicks) {
    throw new UnsupportedOperationException("A label provider does not compute ticks");
  }

  @Override
  public final void computeTicks(final DoubleValues minorTicks, final DoubleValues majorTicks) {
    throw new UnsupportedOperationException("A label provider does not compute ticks");
  }

  @Override
  public final void computeIndices(final IntegerValues output, final DoubleValues majorTicks) {
    throw new UnsupportedOperationException("A label provider does not compute ticks");
  }
}
