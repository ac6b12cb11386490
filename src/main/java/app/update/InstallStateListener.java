/*
 * Callback for install state updates: a StateCallback fixed to the InstallState type.
 */
package app.update;

import com.google.android.play.core.install.InstallState;

import state.callbacks.StateCallback;

public interface InstallStateListener extends StateCallback<InstallState> { }
