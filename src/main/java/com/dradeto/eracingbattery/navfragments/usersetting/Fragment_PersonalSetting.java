package com.dradeto.eracingbattery.navfragments.usersetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickListener;
import app.device.BleUartManager;
import app.dialog.IntoBossDialog;
import app.dialog.IntoEcoDialog;
import app.events.ModeEvent;
import app.ui.util.AppUtils;

import com.dradeto.eracingbattery.R;
import com.google.android.gms.internal.measurement.UartRequests;

import config.AppSettings;

import ixtavia.BmsParameters;
import ixtavia.VarInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import settings.ui.SettingItem;
import settings.ui.SettingsAdapter;

/**
 * Personal settings: temperature unit and language (kept in the app), boss and eco mode (bits of
 * a battery register). Each row is a SettingItem; SettingClickListener acts on a tap.
 */
public class Fragment_PersonalSetting extends Fragment {
    // row types: 240 a row with a detail text, 241 a row with a switch
    public static final int TYPE_CLICK = 240, TYPE_SWITCH = 241;

    public SettingsAdapter mAdapter;
    public IntoEcoDialog ecoDialog;
    public IntoBossDialog bossDialog;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personalsetting, container, false);

        // itemId is the row's position, so the click listener can redraw its own row
        ArrayList<SettingItem> items = new ArrayList<>();
        items.add(new SettingItem(0, TYPE_CLICK, 240, R.string.FPS_UnitTemp));
        items.add(new SettingItem(1, TYPE_CLICK, 242, R.string.FPS_Language));
        items.add(new SettingItem(2, TYPE_SWITCH, 243, R.string.FPS_Mode_BOSS));
        items.add(new SettingItem(3, TYPE_SWITCH, 244, R.string.FPS_Mode_ECO));
        mAdapter = new SettingsAdapter(items, this);

        recyclerView = rootView.findViewById(R.id.setting_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);

        //返回
        rootView.findViewById(R.id.return_txv).setOnClickListener(new ClickListener(3, this));
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // An open sheet belongs to the view that is going away.
        if (ecoDialog != null) ecoDialog.dismiss();
        if (bossDialog != null) bossDialog.dismiss();
        recyclerView = null;
        mAdapter = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_SysAction_Receive(ModeEvent event) {
        // 3: the battery reported a change of its boss or eco bit, so the two mode rows redraw.
        if (event.mode == 3) {
            mAdapter.notifyItemRangeChanged(2, 2);
        }
    }

    /**
     * The text under a row's title: the temperature unit, the app language, or whether the
     * battery's mode bit is on.
     */
    public String getDetailText(int code) {
        switch (code) {
            case 240:
                // unitTemp true shows °C, as ValueToggler sets the parameters' units
                return AppSettings.unitTemp ? AppUtils.cachedKey : AppUtils.cachedValue;
            case 242:
                return AppSettings.locale.getDisplayLanguage(AppSettings.locale);
            case 243:
            case 244: {
                VarInfo mode = BmsParameters.instance.getParam(code == 243 ? -360 : -361);
                return getString(mode != null && mode.value != 0 ? R.string.FPS_On : R.string.FPS_Off);
            }
            default:
                return "";
        }
    }

    /**
     * Sets or clears the boss bit in its register and sends the register to the battery. The
     * row follows once the battery reports the new value (ModeEvent 3).
     */
    public static void setBossMode(boolean enable) {
        VarInfo boss = BmsParameters.instance.getParam(-360);
        VarInfo register = boss.parent;
        int current = (int) register.value;
        int bit = 1 << boss.bitIndex;
        double newValue = register.writtenValue = enable ? (current | bit) : (current & ~bit);
        BleUartManager.sendBytes(UartRequests.writeRegister(register, newValue));
    }
}
