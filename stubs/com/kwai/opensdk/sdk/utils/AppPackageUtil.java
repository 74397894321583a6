// Stand-in for the Kuaishou SDK: which Kuaishou apps are installed, from PackageManager.
package com.kwai.opensdk.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppPackageUtil {
    public static final String KWAI_APP = "com.smile.gifmaker";
    public static final String NEBULA_APP = "com.kuaishou.nebula";

    public static boolean isAppPackageInstalled(Context context, String pkg) {
        return getVersionCode(context, pkg) >= 0;
    }

    /** The versionCode of the installed app, or -1 when it is not installed. */
    public static int getVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** The app of a platform name: kwai_app or nebula_app. */
    public static String getPackage(String platform) {
        return "nebula_app".equals(platform) ? NEBULA_APP : "kwai_app".equals(platform) ? KWAI_APP : null;
    }

    /** The first installed app of the platforms, or null. */
    public static String getInstalledPackage(Context context, String[] platforms) {
        for (String platform : platforms) {
            String pkg = getPackage(platform);
            if (pkg != null && isAppPackageInstalled(context, pkg)) {
                return pkg;
            }
        }
        return null;
    }
}
