/*
 * Callback handed an InstallStateImpl through onStateChanged.
 */
package state.callbacks;

import app.update.InstallStateImpl;

public interface StateCallback<StateT> {
    void onStateChanged(InstallStateImpl state);
}
