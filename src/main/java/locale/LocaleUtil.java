package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app language: "zh" (Taiwan) or "en", kept in the default preferences under
 * "LocaleHelper.Language", which OpeningActivity reads at start.
 */
public final class LocaleUtil {
    public static final String LANGUAGE_KEY = "LocaleHelper.Language";

    private LocaleUtil() {
    }

    /** Stores the language and returns its locale; any language other than "en"/"zh" keeps the default. */
    public static Locale setLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, language).apply();
        switch (language) {
            case "en":
                return Locale.ENGLISH;
            case "zh":
                return Locale.TAIWAN;
            default:
                return Locale.getDefault();
        }
    }

    /** Makes the locale the default and applies it to the context's resources. */
    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
