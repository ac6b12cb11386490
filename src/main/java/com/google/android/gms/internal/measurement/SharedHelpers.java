package com.google.android.gms.internal.measurement;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import app.cache.ResourceKey;
import app.paint.Dimensions;
import app.paint.RenderContext;
import common.Filter;
import core.Disposable;

/**
 * Small shared helpers that the build merged into one class (chart values, collections, text,
 * CAN frames).
 */
public final class SharedHelpers {
    /**
     * The chart theme's attributes, read by index by the chart style.
     */
    public static final int[] chartThemeAttrs = com.dradeto.eracingbattery.R.styleable.ChartTheme;

    /**
     * The latest date a date range or axis accepts: 11969-12-31 23:59:59.999 UTC.
     */
    public static final long MAX_DATE_MILLIS = 315555177599999L;

    /**
     * Adds item to list unless the list already holds it.
     */
    public static <T> void addIfAbsent(T item, List<T> list) {
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    /**
     * A chart value as a double: a Date as its epoch milliseconds, a Number as its double value.
     */
    public static double toDouble(Object value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        throw new IllegalArgumentException("Cannot convert " + value + " to double");
    }

    /**
     * The resource cached under key when it is a cls of exactly width x height, else null.
     */
    public static <T> T cachedResource(RenderContext context, ResourceKey key, int width, int height, Class<T> cls) {
        Disposable resource = context.getResource(key);
        if (cls.isInstance(resource) && resource instanceof Dimensions
                && ((Dimensions) resource).getWidth() == width && ((Dimensions) resource).getHeight() == height) {
            return cls.cast(resource);
        }
        return null;
    }

    /**
     * True when filter accepts every item.
     */
    public static boolean allMatch(Collection<?> items, Filter filter) {
        for (Object item : items) {
            if (!filter.accept(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isNullOrEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /**
     * True for a real coordinate (neither NaN nor infinite).
     */
    public static boolean isFinite(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    /**
     * True for a date a range can hold: set, and between the epoch and MAX_DATE_MILLIS.
     */
    public static boolean isValidDate(Date date) {
        return date != null && date.getTime() >= 0 && date.getTime() <= MAX_DATE_MILLIS;
    }

    /**
     * True when value is zero within rounding error.
     */
    public static boolean isZero(double value) {
        return Math.abs(value) < 1e-15;
    }

    /**
     * True when value is a whole multiple of step, within rounding error: isMultipleOf(0.75, 0.25) is true.
     */
    public static boolean isMultipleOf(double value, double step) {
        double steps = value / step;
        return Math.abs(steps - Math.rint(steps)) < 1e-9;
    }

    /**
     * Fills each %s of template with the next argument; arguments left over are appended in
     * square brackets. Never throws for a mismatch.
     */
    public static String lenientFormat(String template, Object... args) {
        String text = String.valueOf(template);
        if (args == null) {
            args = new Object[] {"(Object[])null"};
        }
        StringBuilder sb = new StringBuilder(text.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = text.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            sb.append(text, start, at).append(args[i++]);
            start = at + 2;
        }
        sb.append(text, start, text.length());
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) {
                sb.append(", ").append(args[i++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * A CAN frame wrapped in a UART packet, the mirror of the 0xC0 frames the device sends:
     * F8 0B C0 len, id (32 bits big-endian), flags (bit 0
     * extended, bit 1 remote), dlc, data, checksum.
     */
    public static byte[] canPacket(canbus.Frame frame) {
        byte[] packet = new byte[4 + 6 + frame.length + 1];
        packet[0] = (byte) 0xF8;
        packet[1] = 0x0B;
        packet[2] = (byte) 0xC0;
        packet[3] = (byte) (6 + frame.length);
        java.nio.ByteBuffer.wrap(packet).putInt(4, frame.extended ? frame.extId : frame.id);
        packet[8] = (byte) ((frame.extended ? 1 : 0) | (frame.remote ? 2 : 0));
        packet[9] = (byte) frame.length;
        System.arraycopy(frame.data, 0, packet, 10, frame.length);
        util.ChecksumUtil.addChecksum(packet);
        return packet;
    }
}
