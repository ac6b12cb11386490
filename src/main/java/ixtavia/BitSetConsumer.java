/*
 * Callback whose kind picks its job. Kind 0 copies one bit of a parent VarInfo's current value
 * into a bit child's history. Any other kind restyles the clamped touch modifiers inside a chart
 * modifier group.
 */
package ixtavia;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.dradeto.eracingbattery.R;

import java.util.function.Consumer;

import app.chart.ChartSetupTask;
import app.chart.ClampedTouchModifier;

import chart.gesture.ChartModifier;
import chart.gesture.ModifierGroup;
import chart.gesture.PaintModifier;

public final class BitSetConsumer implements Consumer {
    public final int kind;
    public final Object payload;

    public BitSetConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0: {
                VarInfo parent = (VarInfo) payload;
                VarInfo child = (VarInfo)item;
                // Child slots can be null for bits that have no entry.
                if (child != null) {
                    // The value is truncated to int and the child's bit is taken out as 0 or 1.
                    // Example: value 6.0 (binary 110) and bitIndex 2 give (6 & 4) >> 2 = 1.
                    child.addHistory(((int)parent.value & (1 << child.bitIndex)) >> child.bitIndex);
                }
                return;
            }
        }
        ChartSetupTask chartSetupTask = (ChartSetupTask)payload;
        ChartModifier modifier = (ChartModifier)item;
        if (modifier instanceof ModifierGroup) {
            for (ChartModifier child : ((ModifierGroup) modifier).modifiers) {
                if (child instanceof ClampedTouchModifier) {
                    PaintModifier paintModifier = (ClampedTouchModifier) child;
                    Paint paint = paintModifier.paint;
                    // requireContext throws IllegalStateException if the fragment is not attached.
                    Context context = chartSetupTask.fragment.requireContext();
                    paint.setColor(ContextCompat.getColor(context, R.color.material_white_00));
                    paintModifier.paint.setStrokeWidth(5.0F);
                }
            }
        }
        return;
    }
}
