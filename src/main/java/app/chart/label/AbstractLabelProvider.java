/*
 * Base axis component that either computes tick coordinates or turns major ticks into label text,
 * depending on the mode fixed at construction. The class constructor sets mode 0 with a label list
 * that update refills from the axis tick provider's major ticks. The int constructor with mode 2
 * keeps a TickCoordinates that update recomputes through computeTicks, computeIndices and isValid,
 * in that order, or clears.
 */
package app.chart.label;

import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;

import app.chart.AxisCore;

import axis.AxisComponent;

import tickcache.TickCache;

import ticks.TickCoordinates;

import java.util.ArrayList;

public abstract class AbstractLabelProvider extends AxisComponent {
  public final int mode;
  public final Object state;

  public AbstractLabelProvider(final int mode) {
    super(AxisCore.class);

    this.mode = mode;
    // Mode 2 gets the TickCoordinates that updateState and the default branch of update work on;
    // any other mode value gets a TickCache.
    this.state = mode != 2 ? new TickCache() : new TickCoordinates();
  }

  public AbstractLabelProvider(final Class clazz) {
    super(clazz);
    mode = 0;
    state = new ArrayList<>();
  }

  public abstract boolean isValid(final DoubleValues majorTicks);

  public abstract void computeTicks(final DoubleValues minorTicks, final DoubleValues majorTicks);

  public abstract void computeIndices(final IntegerValues output, final DoubleValues majorTicks);

  public abstract CharSequence formatDouble(final Double value);

  public abstract CharSequence formatComparable(final Comparable value);

  public abstract void fillLabels(final ArrayList list, final DoubleValues coords);

  public void updateState() {
    final TickCoordinates state = (TickCoordinates) this.state;

    final DoubleValues majorTicks = state.majorTicks;
    final DoubleValues minorTicks = state.minorTicks;
    // Both lists are cleared first so computeTicks writes into empty buffers rather than appending
    // to the previous pass.
    majorTicks.clear();
    minorTicks.clear();
    computeTicks(minorTicks, majorTicks);

    final IntegerValues indices = state.indices;
    indices.clear();
    // Indices are derived from the major ticks just computed, so this call has to follow
    // computeTicks.
    computeIndices(indices, majorTicks);

    // Validity is judged last, on the final major ticks.
    state.valid = isValid(majorTicks);
  }

  @Override
  public void update() {
    switch (mode) {
      case 0:
        final ArrayList list = (ArrayList) state;
        list.clear();
        // Reads whatever major ticks the axis tick provider last computed, so the labels follow
        // that provider's latest update.
        final DoubleValues values = ((TickCoordinates) axis.getTickProvider().state).majorTicks;
        // With no ticks or with labels switched off, the list stays empty after the clear above.
        if (values.size() > 0 && axis.isDrawLabels()) {
          fillLabels(list, values);
        }
        break;

      default:
        // Ticks are recomputed only if at least one tick, grid line, band or label element is
        // drawn; otherwise the coordinates are cleared so no stale ticks remain.
        if (axis.isDrawMajorTicks() || axis.isDrawMinorTicks() || axis.isDrawMajorGridLines() || axis.isDrawMinorGridLines() ||
            axis.isDrawMajorBands() || axis.isDrawLabels()) {
          updateState();
        } else {
          ((TickCoordinates) state).clear();
        }
    }
  }

  /**
   * Same as formatComparable.
   */
  public final CharSequence format(final Comparable value) {
    return formatComparable(value);
  }

  /**
   * Same as formatDouble.
   */
  public final CharSequence formatNumber(final Double value) {
    return formatDouble(value);
  }
}
