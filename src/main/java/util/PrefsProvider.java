package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named preference files of the app. appContext must be set before the first call.
 */
public final class PrefsProvider {
    public static Context appContext;

    private PrefsProvider() {
    }

    public static SharedPreferences getPrefs(String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences get(String name) {
        return getPrefs(name);
    }
}
