/*
 * Shifts one end of an axis range by a scale gesture's delta, then keeps the result inside a
 * chosen axis range unless the axis zoom mode is Always. scaleAxis moves a copy of the range
 * through the axis coordinate calculator and writes back one end. It then clips against the axis
 * range that rangeMode selects. With StretchAtExtents it resets to the stretch range and reapplies
 * the shift to the opposite end. panAxis passes the delta to Axis.scroll with the same clip mode,
 * and getAxes returns the X axes.
 */
package chart.gesture;

import app.chart.Axis;
import app.chart.CoordinateHolder;
import app.chart.ZoomMode;
import app.chart.clip.ClipMode;
import app.chart.clip.RangeMode;
import range.Range;
import range.RangeUtils;

import java.util.List;

public final class AxisExtentsClamper extends AxisGestureHandler {
    /**
     * Fixed clip mode, read into a local in scaleAxis and passed to Axis.scroll in panAxis.
     */
    public final ClipMode clipMode = ClipMode.ClipAtExtents;
    /**
     * Fixed range mode; its ordinal picks the clipping range in the switch in scaleAxis.
     */
    public final RangeMode rangeMode = RangeMode.MaximumRange;

    @Override
    public final void scaleAxis(final Range range, final float dx, final float dy, final boolean reversed, final Axis axis) {
        final CoordinateHolder coordinates = axis.getCoordinateHolder();
        // Takes the gesture component along the axis and negates it, e.g. dx = 5 on a horizontal
        // axis gives a translation of -5.
        final float value = axis.isHorizontalAxis() ? -dx : -dy;

        // Only one end takes the shifted value: max when reversed, min otherwise. Non-reversed
        // example: range [0,10] with the copy shifted to [2,12] gives [2,10]. The strict min < max
        // check drops any shift that would collapse or invert the range.
        if (reversed) {
            final Range shifted = RangeUtils.copy(range);
            coordinates.calculator.translate(shifted, value);
            final double min = range.getMinAsDouble();
            final double max = shifted.getMaxAsDouble();
            if (Double.compare(min, max) < 0) {
                range.setMinMaxDouble(min, max);
            }
        } else {
            final Range shifted = RangeUtils.copy(range);
            coordinates.calculator.translate(shifted, value);
            final double min = shifted.getMinAsDouble();
            final double max = range.getMaxAsDouble();
            if (Double.compare(min, max) < 0) {
                range.setMinMaxDouble(min, max);
            }
        }

        final ClipMode clipMode = this.clipMode;

        // When the zoom mode is Always, clipping is skipped and the shifted range stays as it is.
        if (axis.getZoomMode() != ZoomMode.Always) {
            final Range ext;
            // the range mode's position in its enum selects the axis range to clip against
            switch (rangeMode.ordinal()) {
                case 1:
                    ext = axis.getDataRange();
                    break;

                case 2:
                    ext = axis.getRangeLimit();
                    break;

                default:
                    ext = axis.getMaximumRange();
                    break;
            }

            // Read once and used only by the StretchAtExtents branches.
            final Range stretchRange = axis.getStretchRange();

            // With ClipMode.None the shifted range is kept even if it passes ext.
            if (clipMode != ClipMode.None) {
                // Clipping a copy keeps range at its shifted value for the comparisons below.
                final Range clipped = RangeUtils.copy(range);
                clipped.clipTo(ext);

                // Comparing the clipped copy with range shows which end ext cut off.
                final boolean minChanged = clipped.getMin().compareTo(range.getMin()) != 0;
                final boolean maxChanged = clipped.getMax().compareTo(range.getMax()) != 0;

                // Only the end that the shift moved is checked: max when reversed, min otherwise.
                if (reversed) {
                    if (maxChanged) {
                        // Every mode except ClipAtMin pulls max back, e.g. range [2,15] against
                        // ext [0,10] becomes [2,10].
                        if (clipMode != ClipMode.ClipAtMin) {
                            range.setMax(clipped.getMax());
                        }

                        if (clipMode == ClipMode.StretchAtExtents) {
                            // The whole range becomes the stretch range, then its min takes the
                            // same shift while max stays, under the same min < max guard.
                            range.setRange(stretchRange);
                            final Range shifted = RangeUtils.copy(range);
                            coordinates.calculator.translate(shifted, value);
                            final double min = shifted.getMinAsDouble();
                            final double max = range.getMaxAsDouble();
                            if (Double.compare(min, max) < 0) {
                                range.setMinMaxDouble(min, max);
                            }
                        }
                    }
                } else {
                    if (minChanged) {
                        // Mirror of the reversed case: every mode except ClipAtMax pulls min back
                        // to ext.
                        if (clipMode != ClipMode.ClipAtMax) {
                            range.setMin(clipped.getMin());
                        }

                        if (clipMode == ClipMode.StretchAtExtents) {
                            range.setRange(stretchRange);
                            final Range shifted = RangeUtils.copy(range);
                            coordinates.calculator.translate(shifted, value);
                            final double min = range.getMinAsDouble();
                            final double max = shifted.getMaxAsDouble();
                            if (Double.compare(min, max) < 0) {
                                range.setMinMaxDouble(min, max);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void panAxis(final float dx, final float dy, final Axis axis) {
        // The delta is negated here as in scaleAxis, and the clip mode is the same fixed field.
        axis.scroll(axis.isHorizontalAxis() ? -dx : -dy, clipMode);
    }

    @Override
    public final List getAxes() {
        // Only the X axes take part in this handler.
        return getXAxes();
    }
}
