/*
 * Looks up application and package details through the held Context's PackageManager and tells
 * whether the current binder caller is an instant app.
 */
package app.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

/**
 * Helper class, using the PackageManager to inspect an installed package.
 */
public final class PackageInspector {
    public final Context context;

    public PackageInspector(Context context) {
        this.context = context;
    }

    @ResultIgnorabilityUnspecified
    public final ApplicationInfo getAppInfo(String pkg, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(pkg, flags);
    }

    @ResultIgnorabilityUnspecified
    public final PackageInfo getPackageInfo(String pkg, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkg, flags);
    }

    public final boolean isCallerInstantApp() {
        // A call from this same process reuses the cached AppUtils.isInstantApp answer. Any other
        // caller's uid is turned into a package or shared-user name and checked; a uid with no
        // name gives false.
        if (Binder.getCallingUid() == Process.myUid()) {
            return AppUtils.isInstantApp(context);
        } else {
            var packages = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            return packages != null && context.getPackageManager().isInstantApp(packages);
        }
    }
}
