package app.paint;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import core.Disposable;
import core.DisposableBase;

import app.cache.ResourceKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Caches paints and shaders under int keys built from the style's hash code. It also owns every
 * resource stored in mapResources.
 */
public abstract class PaintCache extends DisposableBase implements RenderContext {
    public static final RectF UNIT_RECT = new RectF(0, 0, 1, 1);

    public final SparseArray<Object> objectCache = new SparseArray<>();

    /** Paint handles keyed by style and scope. */
    public final SparseArray<PaintHandle> paintCache = new SparseArray<>();

    /** Shaders keyed by stroke style and opacity. */
    public final SparseArray<Shading> shaderCache = new SparseArray<>();

    /** The style and scope, and the style and opacity, that each key of paintCache and of shaderCache was made for. */
    public final SparseArray<List<Object>> paintKeys = new SparseArray<>();
    public final SparseArray<List<Object>> shaderKeys = new SparseArray<>();

    public final HashMap<ResourceKey, Disposable> mapResources = new HashMap<>();

    public final PaintHandle obtainPaint(PaintStyle source, RenderScope scope) {
        // The key is (source.hashCode() * 31 + scope.hashCode()) * 31 + bits of 1f, with int
        // overflow wrapping. Lookup starts at this int, so equal styles must give equal hash
        // codes to share a handle.
        int hash = source.hashCode() * 31;
        hash += scope.hashCode();
        hash *= 31;
        // The 1f term is a constant, so it only offsets the key.
        hash += Float.floatToIntBits(1f);
        SparseArray<PaintHandle> arr = paintCache;
        // An unequal style and scope whose key collides moves on to the next key.
        List<Object> key = Arrays.asList(source, scope);
        while (arr.get(hash) != null && !key.equals(paintKeys.get(hash))) hash++;
        PaintHandle result = arr.get(hash);
        if (result == null) {
            result = createPaint(source, scope);
            // SparseArray.append behaves like put when the key is not above all existing keys, so
            // keys need not arrive in order.
            arr.append(hash, result);
            paintKeys.put(hash, key);
        }
        return result;
    }

    /**
     * Called only on a cache miss. The returned handle stays in paintCache for the life of this
     * cache.
     */
    public abstract PaintHandle createPaint(PaintStyle source, RenderScope scope);

    @Override
    public final Disposable getResource(ResourceKey name) {
        return mapResources.get(name);
    }

    @Override
    public final void putResource(ResourceKey key, Dimensions value) {
        // Replacing a value disposes the one it displaced, so callers must not keep using the old
        // value. Storing the same value again keeps it.
        Disposable old = mapResources.put(key, value);
        if (old != value) disposeIfPresent(old);
    }

    public abstract Shading createShader(StrokeStyle source, float opacity);

    @Override
    public final void removeResource(ResourceKey name) {
        disposeIfPresent(mapResources.remove(name));
    }

    @Override
    public void dispose() {
        disposeAll(objectCache);
        disposeAll(shaderCache);
        disposeAll(paintCache);

        // Each stored resource is disposed before the map is cleared, so later lookups return
        // null.
        HashMap<ResourceKey, Disposable> mapResources = this.mapResources;
        for (Disposable resource : mapResources.values()) {
            disposeIfPresent(resource);
        }
        mapResources.clear();
    }

    @Override
    public final PaintHandle getPaint(PaintStyle source) {
        // getPaint always uses the PerPrimitive scope.
        return obtainPaint(source, RenderScope.PerPrimitive);
    }

    @Override
    public final Shading getShaderFor(StrokeStyle source, float opacity) {
        int hash = source.hashCode() * 31;
        // An opacity of 0, or -0.0f, adds nothing to the key. Opacity 1 adds 0x3F800000, so the default
        // shader and an opacity-0 shader get different entries.
        if(opacity != 0)
            hash += Float.floatToIntBits(opacity);
        SparseArray<Shading> arr = shaderCache;
        List<Object> key = Arrays.asList(source, opacity);
        while (arr.get(hash) != null && !key.equals(shaderKeys.get(hash))) hash++;
        Shading result = arr.get(hash);
        if (result == null) {
            result = createShader(source, opacity);
            arr.append(hash, result);
            shaderKeys.put(hash, key);
        }
        return result;
    }

    @Override
    public final BitmapSource toImage(Bitmap bitmap) {
        return createImage(bitmap, UNIT_RECT);
    }

    @Override
    public final Shading getDefaultShader(StrokeStyle style) {
        // Default shader key: style.hashCode() * 31 + 0x3F800000.
        return getShaderFor(style, 1);
    }

    @Override
    public final PaintHandle getPaintFor(PaintStyle source, RenderScope level) {
        return obtainPaint(source, level);
    }
}
