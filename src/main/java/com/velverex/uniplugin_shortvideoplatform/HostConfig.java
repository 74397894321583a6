package com.velverex.uniplugin_shortvideoplatform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Settings that the host app declares as meta-data in its manifest.
 */
public class HostConfig {

    public static final String DOUYIN_CLIENT_KEY = "DOUYIN_CLIENT_KEY";

    /**
     * 抖音clientKey: the host's DOUYIN_CLIENT_KEY meta-data, or null when it is absent.
     */
    public static String getClientKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both give null, so callers cannot tell
            // the two apart.
            if (info.metaData == null || info.metaData.get(DOUYIN_CLIENT_KEY) == null) {
                return null;
            }
            // Android stores a numeric-looking meta-data value as an Integer or Float.
            // String.valueOf turns either into text, where Bundle.getString would give null.
            return String.valueOf(info.metaData.get(DOUYIN_CLIENT_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
