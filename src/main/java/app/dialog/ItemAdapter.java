/*
 * Adapts a list of VarInfo to picker rows. Each row view is inflated once and then reused.
 * ItemConsumer mode 1 fills the row's label. The background turns deep orange when the item's code
 * matches selectedCode and is transparent otherwise. Row ids are the variable codes.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dradeto.eracingbattery.R;

import ixtavia.ItemConsumer;
import ixtavia.VarInfo;

import java.util.List;

/**
 * Rows of the variable picker: one label per VarInfo in the current language; the row whose code
 * equals selectedCode is highlighted.
 */
public final class ItemAdapter extends BaseAdapter {

    @NonNull
    public final Context context;
    @NonNull
    public final List<VarInfo> items;
    /**
     * A code that no item has, such as the Integer.MIN_VALUE the picker passes for none,
     * highlights no row. A new value shows only when rows are next drawn.
     */
    public int selectedCode;

    public ItemAdapter(@NonNull Context contextIn, @NonNull List<VarInfo> itemsIn, int selectedCodeIn) {
        context = contextIn;
        items = itemsIn;
        selectedCode = selectedCodeIn;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from codes, so two items with the same code would share an id.
        return items.get(position).code;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is. Only a new row is inflated, with false so the list
        // attaches it itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_picker_row, parent, false);
        }
        TextView labelView = view.findViewById(R.id.title_txv);
        VarInfo item = items.get(position);
        new ItemConsumer(1, labelView).accept(item);
        // Both branches set a colour, so a recycled row drops a highlight left over from the item
        // it showed before.
        view.setBackgroundColor(item.code == selectedCode
                ? ContextCompat.getColor(context, R.color.material_deep_orange_A400)
                : ContextCompat.getColor(context, R.color.Transparent));
        return view;
    }
}
