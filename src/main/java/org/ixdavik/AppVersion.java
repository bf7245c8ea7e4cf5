package org.ixdavik;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version as the package manager gives it.
 */
public class AppVersion {

    /**
     * The app's version code, or 0 when the package manager does not know the app.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
