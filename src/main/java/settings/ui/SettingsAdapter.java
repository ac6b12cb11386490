/*
 * RecyclerView adapter for the personal-settings list. Each row's view type comes from its
 * SettingItem, and that type picks the layout. Binding fills in the title, the fragment's detail
 * text and, for switch rows, the checked state. It also attaches a SettingClickListener that
 * carries out the tap.
 */
package settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.usersetting.Fragment_PersonalSetting;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

public final class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ItemHolder> {
    /**
     * The list passed in is stored directly, so changes to it need matching notify calls.
     */
    public final List<SettingItem> items;
    public Fragment_PersonalSetting setting;

    public SettingsAdapter(ArrayList<SettingItem> settings, Fragment_PersonalSetting fragment_personalSetting) {
        items = settings;
        setting = fragment_personalSetting;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    @Override
    public final int getItemViewType(int i) {
        // The item's type is used as the view type, so onCreateViewHolder receives it to choose a
        // layout.
        return items.get(i).type;
    }

    @Override
    public final void onBindViewHolder(ItemHolder itemHolder, int i) {
        SettingItem item = items.get(i);
        Fragment_PersonalSetting mSetting = setting;
        View loc_itemView = itemHolder.itemView;
        // Both layouts must have a CardView as their root view, or this cast throws
        // ClassCastException.
        CardView cardView = (CardView) loc_itemView;
        cardView.setBackgroundResource(R.drawable.setting_item_select_ripple);
        // A new listener replaces the one from any earlier bind, so a recycled view acts on the
        // item now at this position.
        cardView.setOnClickListener(new SettingClickListener(mSetting, item));
        ((TextView) loc_itemView.findViewById(R.id.title_txv)).setText(item.titleRes);
        int code = item.code;
        String detail;

        // TYPE_CLICK shows only detail text. TYPE_SWITCH also drives a switch.
        if(item.type == Fragment_PersonalSetting.TYPE_CLICK) {
            detail = mSetting.getDetailText(code);
            ((TextView) loc_itemView.findViewById(R.id.detail_txv)).setText(detail);
        }
        else if(item.type == Fragment_PersonalSetting.TYPE_SWITCH) {
            detail = mSetting.getDetailText(code);
            ((TextView) loc_itemView.findViewById(R.id.detail_txv)).setText(detail);
            SwitchMaterial settingSwitch = loc_itemView.findViewById(R.id.setting_switch);
            // With a null config, the switch keeps whatever state the recycled view had. A value
            // of 1.0 shows as checked, and 0.0 shows as unchecked. Types other than click and
            // switch get only the title.
            if (item.config != null) {
                settingSwitch.setChecked(item.config.value != 0.0);
            }
        }
    }


    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // TYPE_SWITCH gets the thumb-switch layout; every other type gets the click layout.
        return new ItemHolder(LayoutInflater.from(recyclerView.getContext()).inflate((i == Fragment_PersonalSetting.TYPE_SWITCH) ? R.layout.setting_list_item_thumbswitch : R.layout.setting_list_item_clickswitch, recyclerView, false));
    }

    /**
     * A plain holder: child views are looked up with findViewById on every bind.
     */
    public static final class ItemHolder extends RecyclerView.ViewHolder
    {
        public ItemHolder(View view)
        {
            super(view);
        }
    }
}
