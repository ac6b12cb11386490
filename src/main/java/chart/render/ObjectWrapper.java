package chart.render;

import wrap.BaseWrapper;

/**
 * Adds nothing to BaseWrapper; the object is passed on unchanged.
 */
public final class ObjectWrapper extends BaseWrapper {
    public ObjectWrapper(Object obj) {
        super(obj);
    }
}
