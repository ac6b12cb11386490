/*
 * Callback whose kind picks its action. Kind 0 sets a bit child's value from its parent's value,
 * kind 1 shows a parameter's label in a TextView, and any other kind adds a malfunction-code item
 * to a list.
 */
package ixtavia;

import android.widget.TextView;

import com.dradeto.eracingbattery.navfragments.malfcode.MalfCodeAdapter;

import config.AppSettings;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Consumer;

public final class ItemConsumer implements Consumer {
    public final int kind;
    public final Object payload;

    public ItemConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object element) {
        switch (kind) {
            case 0: {
                VarInfo parent = (VarInfo) payload;
                VarInfo child = (VarInfo)element;
                if (child != null) {
                    // Same bit extraction as for history, but stored as the current value.
                    // Example: parent 5.0 (binary 101) with bitIndex 1 gives 0.
                    child.value = ((int)parent.value & (1 << child.bitIndex)) >> child.bitIndex;
                }
                return;
            }
            case 1: {
                TextView labelView = (TextView) payload;
                VarInfo item = (VarInfo)element;
                // Only when AppSettings.locale is the Locale.TAIWAN object itself is labelZh
                // shown; any other locale shows labelEn.
                labelView.setText(AppSettings.locale == Locale.TAIWAN ? item.labelZh : item.labelEn);
                return;
            }
            default: {
                ArrayList items = (ArrayList) payload;
                VarInfo param = (VarInfo) element;
                // The item pairs the parameter with its linked entry, which is null when no link
                // was resolved.
                items.add(new MalfCodeAdapter.MalfCodeItem(param, param.link));
                return;
            }
        }
    }
}
