package chart.gesture;

import androidx.fragment.app.EnumHelpers;

/**
 * Maps EnumHelpers pan-direction ordinals to PanModifier's case labels. Unset entries stay 0 and hit the default.
 * Ordinals 6 and 7 map to 8 and 7.
 */
public final class EnumSwitchMap {
    public static final int[] ordinalMap;

    static {
        // Indexes 0 to 7 are written, so EnumHelpers needs at least eight values. Each store has its own
        // try, so one NoSuchFieldError does not skip the rest.
        int[] mapping = new int[EnumHelpers.panDirectionValues().length];
        ordinalMap = mapping;

        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e2) {
        }

        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e3) {
        }

        try {
            ordinalMap[3] = 4;
        } catch (NoSuchFieldError e4) {
        }

        try {
            ordinalMap[4] = 5;
        } catch (NoSuchFieldError e5) {
        }

        try {
            ordinalMap[5] = 6;
        } catch (NoSuchFieldError e6) {
        }

        try {
            ordinalMap[7] = 7;
        } catch (NoSuchFieldError e7) {
        }

        try {
            ordinalMap[6] = 8;
        } catch (NoSuchFieldError e8) {
        }
    }
}
