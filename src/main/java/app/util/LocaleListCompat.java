/*
 * Wraps a platform LocaleList in a delegate and builds one from comma-separated language tags,
 * using the shared EMPTY instance for null or empty input. Equality, hashing and text all come
 * from the delegate alone. LocaleUtils judges whether two locales are equivalent. Equal locales
 * always are. Otherwise the languages must match and neither may be one of the two pseudo-locales.
 * Then a derived script string is compared, falling back to country when the first locale's script
 * is empty.
 */
package app.util;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Shared instance returned for null or empty tag strings, so such callers all get the same
     * object.
     */
    public static final LocaleListCompat EMPTY = new LocaleListCompat(new LocaleListWrapper(LocaleListApi.create(new Locale[0])));
    public final LocaleListDelegate localeList;

    public static final class LocaleListApi {
        public static LocaleList create(Locale... localeArr) {
            return new LocaleList(localeArr);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }

    public static final class LocaleUtils {
        /**
         * Recognized only by equals, so a locale counts as pseudo only when it matches one of
         * these exactly.
         */
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale forLanguageTag(String str) {
            return Locale.forLanguageTag(str);
        }

        public static boolean isEquivalentLocale(Locale locale, Locale locale2) {
            boolean secondIsPseudo;
            if (locale.equals(locale2)) {
                return true;
            }
            // Different languages never match, so en-US and fr-FR differ without further checks.
            if (!locale.getLanguage().equals(locale2.getLanguage())) {
                return false;
            }
            // Pseudo-locales only match themselves.
            Locale[] localeArr = PSEUDO_LOCALES;
            int length = localeArr.length;
            boolean firstIsPseudo = false;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                if (localeArr[i].equals(locale)) {
                    firstIsPseudo = true;
                    break;
                }
                i++;
            }
            if (firstIsPseudo) {
                return false;
            }
            int length2 = localeArr.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    secondIsPseudo = false;
                    break;
                }
                if (localeArr[i2].equals(locale2)) {
                    secondIsPseudo = true;
                    break;
                }
                i2++;
            }
            if (secondIsPseudo) {
                return false;
            }
            String script = j0.b_2.c(j0.b_2.a(j0.b_2.b(locale)));
            // When the first locale's derived script is empty, country decides: it matches if it
            // has no country or the same country as the second locale.
            if (script.isEmpty()) {
                String country = locale.getCountry();
                return country.isEmpty() || country.equals(locale2.getCountry());
            }
            // Otherwise both derived scripts must be equal, and countries are not compared.
            return script.equals(j0.b_2.c(j0.b_2.a(j0.b_2.b(locale2))));
        }
    }

    public LocaleListCompat(LocaleListWrapper localeListWrapper) {
        this.localeList = localeListWrapper;
    }

    public static LocaleListCompat forLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // A limit of -1 keeps trailing empty entries, so "en,fr," yields three tags. A repeated
        // tag such as "en,en" makes the LocaleList constructor throw.
        String[] tags = str.split(",", -1);
        int length = tags.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            localeArr[i] = LocaleUtils.forLanguageTag(tags[i]);
        }
        return new LocaleListCompat(new LocaleListWrapper(LocaleListApi.create(localeArr)));
    }

    @Override
    public final boolean equals(Object obj) {
        // Anything that is not a LocaleListCompat is never equal, and otherwise only the delegates
        // are compared.
        return (obj instanceof LocaleListCompat) && this.localeList.equals(((LocaleListCompat) obj).localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
