/*
 * Tests range types. scale grows a range by fractions of its span, with special cases for a zero
 * span. clipTo and setWith in Min mode limit a range to another range. Listeners hear the old
 * bounds only when the bounds really change. RangeFactory.create makes an equal but separate copy.
 * IntShortRange counts as defined only once its minimum is not above its maximum.
 */
package range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class RangeTest {

    @Test
    public void scaleGrowsBySpanFractions() {
        DoubleRange range = new DoubleRange(0.0, 10.0);
        // The span is 10, so the minimum drops by 0.1 × 10 = 1 to -1 and the maximum rises by 0.2
        // × 10 = 2 to 12.
        range.scale(0.1, 0.2);
        assertEquals(-1.0, range.getMin(), 1e-12);
        assertEquals(12.0, range.getMax(), 1e-12);

        // A zero span grows by the bounds themselves, and a range collapsed at zero opens to [-1,1].
        DoubleRange flat = new DoubleRange(5.0, 5.0);
        // The span is 0, so each side moves by 0.1 × 5 = 0.5, giving 4.5 to 5.5.
        flat.scale(0.1, 0.1);
        assertEquals(4.5, flat.getMin(), 1e-12);
        assertEquals(5.5, flat.getMax(), 1e-12);
        DoubleRange zero = new DoubleRange(0.0, 0.0);
        zero.scale(0.1, 0.1);
        assertEquals(-1.0, zero.getMin(), 0);
        assertEquals(1.0, zero.getMax(), 0);

        DateRange dates = new DateRange(new Date(1000), new Date(2000));
        // The span is 1000 ms, so 10% moves each bound by 100 ms, giving 900 to 2100.
        dates.scale(0.1, 0.1);
        assertEquals(900, dates.getMin().getTime());
        assertEquals(2100, dates.getMax().getTime());
    }

    @Test
    public void clipKeepsTheRangeInsideTheLimit() {
        DoubleRange limit = new DoubleRange(0.0, 10.0);
        DoubleRange range = new DoubleRange(-5.0, 5.0);
        // -5 to 5 clipped to 0 to 10 gives 0 to 5. The check compares by equals on the bounds.
        range.clipTo(limit);
        assertEquals(new DoubleRange(0.0, 5.0), range);

        // Only the minimum is clipped in Min mode.
        DoubleRange wide = new DoubleRange(-5.0, 15.0);
        wide.setWith(limit, RangeMode.Min);
        assertEquals(new DoubleRange(0.0, 15.0), wide);

        // A range wholly outside the limit takes the limit's bounds.
        DoubleRange outside = new DoubleRange(20.0, 30.0);
        outside.clipTo(limit);
        assertEquals(limit, outside);
    }

    @Test
    public void listenersHearTheOldBoundsOfRealChanges() {
        final List<Object> heard = new ArrayList<>();
        RangeVisitor<Double> listener = new RangeVisitor<Double>() {
            @Override
            public void onBoundsChanged(Comparable from, Comparable to) {
                heard.add(from);
                heard.add(to);
            }
        };
        DoubleRange range = new DoubleRange(1.0, 2.0);
        range.addListener(listener);
        // Setting the bounds the range already has produces no call.
        range.setMinMax(1.0, 2.0);
        assertTrue(heard.isEmpty());
        // The change to 3 and 4 produces a single call, and its two arguments are the old bounds 1
        // and 2, not the new ones.
        range.setMinMaxDouble(3.0, 4.0);
        assertEquals(2, heard.size());
        assertEquals(1.0, heard.get(0));
        assertEquals(2.0, heard.get(1));

        // A copy has equal bounds but neither shares the object nor the listeners.
        Range<Double> copy = RangeFactory.create(range);
        assertNotSame(range, copy);
        assertEquals(range, copy);
        // The copy carries no listeners, and the removed listener hears nothing more, so heard
        // still holds the two entries from before.
        copy.setMax(9.0);
        range.removeListener(listener);
        range.setMax(8.0);
        assertEquals(2, heard.size());
        assertEquals(8.0, range.getMax(), 0);
    }

    @Test
    public void indexRangeIsDefinedOnlyWhenOrdered() {
        // A minimum of 0 above a maximum of -1 leaves the range undefined. Setting 2 to 6 defines
        // it, with span 6 - 2 = 4.
        IntShortRange range = new IntShortRange(0, -1);
        assertFalse(range.isDefined());
        range.setMinMaxDouble(2.0, 6.0);
        assertTrue(range.isDefined());
        assertEquals(Integer.valueOf(4), range.getSpan());
    }
}
