/*
 * Static helpers for an Android UI. They cover safe placement of zip entries, argument checks,
 * conversion of view coordinates between windows, colour math (alpha scaling, contrast text,
 * luminance), rounding of time units to milliseconds, generation of chart grid values,
 * Kotlin-style list, map and range helpers, and hash mixing. Two pieces of shared state exist.
 * isInstantApp caches its answer in appContext and instantAppCache under the class monitor.
 * isLightColor reuses a per-thread scratch array from TEMP_ARRAY. Every other method is stateless
 * and can be called in any order.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedDispatcherOwner;

import com.google.android.material.resources.MaterialAttributes;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptyList;

import androidx.core.graphics.ColorUtils;

import com.dradeto.eracingbattery.R;
import com.google.android.gms.internal.measurement.SharedState;
import com.google.android.gms.internal.measurement.SharedHelpers;
import com.scichart.core.model.DoubleValues;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;

import host.ViewHost;

import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilderKt;

import kotlin.internal.PlatformImplementationsKt;

import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgression;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.internal.Symbol;

import widget.AnchorView;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppUtils {
    public static final Symbol noDecision = new Symbol("NO_DECISION");
    public static final int[] nameIdTagAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] nameTagAttrs = {android.R.attr.name, android.R.attr.tag};
    public static final int[] insetAttrs = new int[]{R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] layoutParamAttrs = new int[]{android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};


    /**
     * appContext and instantAppCache form one cache entry that isInstantApp reads and writes; both
     * are touched only inside that static synchronized method, so the class lock guards them.
     */
    public static Context appContext;
    public static String cachedKey;
    public static String cachedValue;
    public static Boolean instantAppCache;
    /** One scratch array per thread for isLightColor (the colour library keeps its own private one). */
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

    public AppUtils() {
        // Reads a static field of the measurement helper class.
        Object ignored = SharedState.value;
    }

    /**
     * Resolves a zip entry below the target directory, rejecting entries that would land outside of it.
     */
    public static File resolveZipEntry(File targetDir, java.util.zip.ZipEntry zipEntry) throws IOException {
        var zipEntryName = zipEntry.getName();
        var outputFile = new File(targetDir, zipEntryName);

        // getCanonicalPath resolves ".." segments and symbolic links, so an entry named "../x"
        // lands outside targetDir and fails the prefix test below.
        var canonicalPath = outputFile.getCanonicalPath();

        // The separator is appended so that a sibling such as /data/out2 is not accepted for
        // /data/out. An entry that resolves to targetDir itself also fails, because its canonical
        // path lacks the trailing separator.
        if (!canonicalPath.startsWith(targetDir.getCanonicalPath() + File.separator)) {
            throw new java.util.zip.ZipException("Illegal name: " + zipEntryName);
        }

        return outputFile;
    }

    /**
     * The message comes first and the condition second; a false condition throws
     * IllegalArgumentException carrying that message.
     */
    public static void checkArgument(String errorMessage, boolean argumentValue) {
        if (!argumentValue) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Converts a point from the window position of one view to that of another view.
     *
     * @param fromView Origin view for offset
     * @param outPoint Point to mutate
     * @param target   Holder of the target view for offset
     */
    public static void offsetPointToView(View fromView, PointF outPoint, core.HitTester target) {
        View toView = target.getView();
        // One array is reused for both window lookups, since each call overwrites both slots.
        // Example: point (5,5) in a view at window (100,200), mapped to a view at (40,50), becomes
        // (65,155).
        final int[] coords = new int[2];
        fromView.getLocationInWindow(coords);
        outPoint.x += coords[0];
        outPoint.y += coords[1];
        toView.getLocationInWindow(coords);
        outPoint.x -= coords[0];
        outPoint.y -= coords[1];
    }

    /**
     * Computes the bounds of a view relative to the view of a target holder.
     *
     * @param sourceView    Origin view.
     * @param targetHost    Holder of the view the bounds are relative to.
     * @param mapBounds     Receives the bounds as <code>[left, top, right, bottom]</code>.
     */
    public static void computeRelativeBounds(AnchorView sourceView, ViewHost targetHost, RectF mapBounds) {
        // Only window offsets are subtracted, so scroll and transforms are not applied. Example: a
        // 100x20 source at window (30,40) and a target at (10,10) give bounds (20,30,120,50).
        View targetView = targetHost.getView();
        final int[] pos = new int[2];
        sourceView.getLocationInWindow(pos);
        int relativeX = pos[0];
        int relativeY = pos[1];
        targetView.getLocationInWindow(pos);
        relativeX -= pos[0];
        relativeY -= pos[1];
        mapBounds.set(relativeX, relativeY, relativeX + sourceView.getWidth(),
                relativeY + sourceView.getHeight());
    }



    /**
     * Coordinates are local to the view and the bounds are half-open: x equal to getWidth() counts
     * as outside.
     */
    public static boolean isPointInView(View view, float externalX, float externalY) {
        return externalX >= 0
                && externalX < view.getWidth()
                && externalY >= 0
                && externalY < view.getHeight();
    }

    /**
     * A non-zero resourceId means the attribute points at a colour resource, which is resolved
     * through ContextCompat; otherwise data holds the colour literal. orDefault is returned only
     * when the attribute does not resolve at all.
     */
    public static int resolveAttrOrDefault(Context context, int attr, int orDefault) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue != null) {
            if (typedValue.resourceId != 0) {
                return ContextCompat.getColor(context, typedValue.resourceId);
            } else {
                return typedValue.data;
            }
        } else {
            return orDefault;
        }
    }

    public static void checkNotNull(Object arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    /**
     * Scale the alpha of a color.
     */
    public static int scaleAlpha(int color, float factor) {
        // The new alpha is truncated toward zero: alpha 200 with factor 0.5 gives 100.
        int alpha = (int) (Color.alpha(color) * factor);
        // The mask keeps the RGB bits, and the new alpha is placed in the top byte.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * Unlike resolveAttrOrDefault there is no fallback value. An unresolved attribute goes to
     * resolveTypedValueOrThrow, which receives the view's class name.
     */
    public static int resolveAttrValue(View v, int attr) {
        Context context = v.getContext();
        TypedValue typedValue = MaterialAttributes.resolveTypedValueOrThrow(v.getContext(), attr, v.getClass().getCanonicalName());
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        } else {
            return typedValue.data;
        }
    }

    public static int contrastingTextColor(int desiredColor) {
        int r = Color.red(desiredColor);
        int g = Color.green(desiredColor);
        int b = Color.blue(desiredColor);
        // Weighted brightness lies in 0..255. Pure red gives 76.2, so white is returned; yellow
        // (255,255,0) gives 225.9, so black is returned.
        float brightness = b * 0.114F + (g * 0.587F + r * 0.299F);
        return brightness > 128 ? Color.BLACK : Color.WHITE;
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        // Two nulls count as equal; a null first argument never calls equals.
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Sums element hashes, with null counting as 0 and int overflow wrapping. Because the sum is
     * independent of order, equal sets give equal results whatever their iteration order.
     */
    public static int hashOfSet(Set set) {
        int hashCode = 0;
        for (var o : set) {
            hashCode = (hashCode + (o != null ? o.hashCode() : 0));
        }
        return hashCode;
    }

    /**
     * Example: alpha 0.5 on an opaque original gives round(127.5) = 128, and that half-transparent
     * colour is then composited over desiredColor.
     */
    public static int applyAlpha(float alpha, int desiredColor, int originalColor) {
        // Scale the original color's alpha, then composite it over the desired color
        originalColor = ColorUtils.setAlphaComponent(originalColor, Math.round(Color.alpha(originalColor) * alpha));
        return ColorUtils.compositeColors(originalColor, desiredColor);
    }

    public static boolean isFromSource(MotionEvent event, int source) {
        // Every bit of source must be present, not just any one of them.
        return (event.getSource() & source) == source;
    }

    /**
     * Searches only the children (each with findViewById), never the view itself, and returns the
     * first match in child order. A view that is not a ViewGroup yields null.
     */
    public static View findDescendantView(View view, int id) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i).findViewById(id);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    public static synchronized boolean isInstantApp(Context context) {
        // Normalising to the application context lets activity and service contexts share one
        // cache entry.
        context = context.getApplicationContext();
        Context cachedContext = appContext;
        if (cachedContext != null) {
            Boolean cached = instantAppCache;
            // The cache is keyed by context identity; a different application context falls
            // through and replaces the entry.
            if (cached != null && cachedContext == context) {
                return cached;
            }
        }
        instantAppCache = null;
        Boolean result = instantAppCache = context.getPackageManager().isInstantApp();
        appContext = context;
        return result;
    }

    /**
     * If min exceeds max, a value below min returns min, because that test runs first.
     */
    public static int clampInt(int val, int min, int max) {
        if (val < min) {
            val = min;
        } else if (val > max) {
            val = max;
        }
        return val;
    }

    /**
     * Same result as clampInt, including the order of the tests when from exceeds to.
     */
    public static int clampValue(int value, int from, int to) {
        if (value < from) {
            return from;
        } else if (value > to) {
            return to;
        }
        return value;
    }

    /**
     * Converts the color to CIE XYZ and checks whether its relative luminance is above one half.
     */
    public static boolean isLightColor(int color) {
        // Colour 0 returns false at once; for every other colour the alpha channel is ignored.
        if (color == 0) return false;
        ThreadLocal tempArray = TEMP_ARRAY;
        // The per-thread array avoids allocating on each call without needing locks.
        double[] xyz = (double[]) tempArray.get();
        if (xyz == null) {
            xyz = new double[3];
            tempArray.set(xyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (xyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // Each channel is converted from sRGB gamma to linear light, using the linear segment
        // below 0.04045 and the power curve above it.
        double sr = red / 255.0;
        double linearRed;
        if (sr < 0.04045) {
            linearRed = sr / 12.92;
        } else {
            linearRed = Math.pow((sr + 0.055) / 1.055, 2.4);
        }
        double sg = green / 255.0;
        double linearGreen;
        if (sg < 0.04045) {
            linearGreen = sg / 12.92;
        } else {
            linearGreen = Math.pow((sg + 0.055) / 1.055, 2.4);
        }
        double sb = blue / 255.0;
        double linearBlue;
        if (sb < 0.04045) {
            linearBlue = sb / 12.92;
        } else {
            linearBlue = Math.pow((sb + 0.055) / 1.055, 2.4);
        }
        xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
        // Only Y, the relative luminance row, decides the result. White gives 100 and is light;
        // mid-grey 128 linearises to about 0.216 per channel, so Y is about 21.6 and the colour is
        // not light.
        double luminance = xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
        xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
        return luminance / 100.0 > 0.5;
    }

    public static long roundedMultiply(int multiplier, double multiplicand) {
        if (Double.isNaN(multiplicand)) {
            throw new IllegalArgumentException("value can't be NULL");
        }
        // Adding ±0.5 before the truncating cast rounds half away from zero: 2.5 gives 3 and -2.5
        // gives -3. The product is a double, so a large multiplier does not overflow int, and an
        // infinite product saturates at Long.MIN_VALUE or MAX_VALUE.
        return (long) (multiplier * multiplicand + (multiplicand >= 0 ? 0.5 : -0.5));
    }

    public static long daysToMillis(double days) {
        return roundedMultiply(86400000, days);
    }

    public static long monthsToMillis(double months) {
        // 30.436875 is 365.2425 divided by 12, the mean Gregorian month in days.
        return daysToMillis(months * 30.436875);
    }

    public static long secondsToMillis(double seconds) {
        return roundedMultiply(1000, seconds);
    }

    public static long yearsToMillis(double years) {
        // 365.2425 is the mean Gregorian year length in days.
        return daysToMillis(years * 365.2425);
    }

    public static void fillStepValues(DoubleValues doubleValues, double min, double max, double step, double excludeStep) {
        // When step equals excludeStep every generated value is a multiple of it, so all are kept.
        // Otherwise values that are multiples of excludeStep, as judged by
        // SharedHelpers.isMultipleOf, are skipped.
        boolean excludeSteps = step == excludeStep;
        if (!SharedHelpers.isMultipleOf(min, step)) {
            // min is snapped up to the next multiple of step.
            min = Math.ceil(min / step) * step;
        }
        for (int i = 0; ; i++) {
            // Each value is computed from min and i rather than by repeated addition, so rounding
            // error does not build up. max is inclusive.
            double gridValue = min + i * step;
            if (gridValue > max) {
                return;
            }
            if (SharedHelpers.isMultipleOf(gridValue, excludeStep) == excludeSteps) {
                doubleValues.add(gridValue);
            }
        }
    }

    /**
     * Returns an immutable one-element list.
     */
    public static final List singletonListOf(Object element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    public static final List listOf(Object... elements) {
        List list;
        if (elements.length > 0) {
            // Arrays.asList is a fixed-size view over the passed array, so later writes to that
            // array show through. No arguments gives the shared EmptyList.
            list = Arrays.asList(elements);
            Intrinsics.checkNotNullExpressionValue(list, "asList(this)");
        } else {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    /**
     * Computes a hash map capacity that holds the expected number of entries without resizing.
     */
    public static final int mapCapacity(int expectedSize) {
        // Negative sizes are returned unchanged and 0..2 become size+1. Larger sizes are divided
        // by the 0.75 load factor and incremented, so 12 gives 17. Sizes of 2^30 or more give
        // Integer.MAX_VALUE.
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    public static final NavOptions buildOptions(Function1 builderAction) {
        // builderAction configures the options builder before the NavOptions are produced.
        return NavOptionsBuilderKt.navOptions(builderAction);
    }

    /**
     * An empty list becomes EmptyList and one element becomes an immutable singleton. Larger lists
     * are returned as the same instance.
     */
    public static final List compactList(List list) {
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = singletonListOf(list.get(0));
            }
        } else {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    public static final Object unwrapFailure(Object value) {
        // A Result.Failure is rebuilt from its exception through createFailure; any other value
        // passes through unchanged.
        return value instanceof Result.Failure ? ResultKt.createFailure(((Result.Failure) value).exception) : value;
    }

    public static final void setViewTreeOnBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        // The owner is stored as a view tag under a dedicated id so that it can later be found
        // from this view.
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }

    public static int smear(int hashCode) {
        // Multiplies, rotates left by 15 and multiplies again so that high-bit differences reach
        // the low bits. The long products cast back to int keep the same low 32 bits as int
        // multiplication would.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    public static int smearedHash(Object o) {
        // A null object hashes as 0 before mixing.
        return smear(o == null ? 0 : o.hashCode());
    }

    public static final IntProgression withStep(IntProgression range, int step) {
        Intrinsics.checkNotNullParameter(range, "<this>");
        boolean positive = step > 0;
        Integer boxedStep = step;
        Intrinsics.checkNotNullParameter(boxedStep, "step");
        if (!positive) {
            throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
        }
        // The caller's step must be positive. Its sign is taken from the range's direction, so a
        // descending range keeps walking downward.
        int newStep = range.getStep() <= 0 ? -step : step;
        return IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), newStep);
    }

    public static final Map toSingletonMap(LinkedHashMap map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // The first entry in insertion order is used. An empty map makes next() throw
        // NoSuchElementException.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singleton = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(singleton, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singleton;
    }

    public static final IntRange until(int from, int to) {
        // to - 1 would overflow at Integer.MIN_VALUE, so the empty range is returned instead. When
        // from >= to, the IntRange has first > last and is empty too.
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(from, to - 1);
    }

    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
        // identical throwables are skipped.
        if (throwable != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
        }
    }

    /**
     * Closes the resource; a failure while closing is attached to the given cause if there is one.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        // With no pending cause, a failure while closing propagates. With a cause, it is attached
        // to that cause and swallowed, leaving the caller to rethrow the cause.
        if (cause == null) {
            closeable.close();
        } else {
            try {
                closeable.close();
            } catch (Throwable closeException) {
                addSuppressed(cause, closeException);
            }
        }
    }

    public static final int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }
}
