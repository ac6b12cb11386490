package ble;

import android.util.Log;

import app.callback.MtuCallback;

public final class MtuChangeListener implements MtuCallback {
    @Override
    public final void onMtuChanged(final int mtu) {
        Log.e("e", "--> MTU Changed:" + mtu);
    }
}
