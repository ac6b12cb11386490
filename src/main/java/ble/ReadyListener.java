package ble;

import app.callback.ReadyCallback;

public final class ReadyListener implements ReadyCallback {
    @Override
    public final void onReady() {

    }
}
