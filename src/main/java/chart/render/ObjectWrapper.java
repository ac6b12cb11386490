/*
 * Passes one value of any type unchanged to BaseWrapper's constructor.
 */
package chart.render;

import wrap.BaseWrapper;

public final class ObjectWrapper<T> extends BaseWrapper<T> {
    public ObjectWrapper(T value) {
        super(value);
    }
}
