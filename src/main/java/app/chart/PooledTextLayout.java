/*
 * Pools StaticLayout holders for label text. obtain takes a free instance, or creates one, while
 * holding the pool lock. It then builds a layout exactly as wide as the text's desired width.
 * recycleAll clears each item, returns it to the pool and then empties the caller's list.
 */
package app.chart;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.core.ObjectFactory;
import app.core.ObjectPool;
import chart.render.Clearable;

import java.util.ArrayList;

public final class PooledTextLayout implements Clearable {

    public StaticLayout layout;
    public LabelStyle style;

    public static final ObjectPool<PooledTextLayout> pool = new ObjectPool<>(new ObjectFactory() {
        @Override
        public final Object create() {
            return new PooledTextLayout();
        }
    });

    public static PooledTextLayout obtain(CharSequence data, TextPaint paint, LabelStyle labelStyle) {
        final ObjectFactory factory = pool.factory;
        final PooledTextLayout obj;
        // Reuse a pooled instance if one is free, otherwise create a new one
        synchronized (pool.lock) {
            // The lock covers only taking or creating the instance. Building the layout happens
            // outside it.
            obj = (PooledTextLayout) (pool.items.size() > 0 ? pool.items.remove() : factory.create());
        }
        // Rounding up keeps a fractional width from wrapping the last glyph: 41.3 becomes 42.
        final int width = (int)Math.ceil(Layout.getDesiredWidth(data, paint));
        obj.layout = new StaticLayout(data, paint, width, labelStyle.alignment, 1f, 0f, false);
        obj.style = labelStyle;
        return obj;
    }

    @Override
    public void clear() {
        layout = null;
        style = null;
    }

    public static void recycleAll(ArrayList<PooledTextLayout> items) {
        for (int i = 0, n = items.size(); i < n; i++) {
            final PooledTextLayout item = items.get(i);
            // Clearing first means pooled items hold no reference to an old layout or style.
            item.clear();
            synchronized (pool.lock) {
                pool.items.add(item);
            }
        }
        items.clear();
    }

}
