package chart.core;

import core.Disposable;

/**
 * Base of axis parts: dispose frees what the part holds through its release hook.
 */
public abstract class ComponentBase implements Disposable {
    public abstract void release();

    @Override
    public void dispose() {
        release();
    }
}
