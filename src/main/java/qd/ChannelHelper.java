/*
 * Reads the distribution channel from the manifest's meta-data and caches it in a static field, so
 * later calls do not query the package manager again. A failed package lookup returns "" without
 * caching, so the next call tries again. The version code is read fresh on every call.
 */
package qd;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel: the manifest's meta-data "CHANNEL" ("" when it is missing). */
public final class ChannelHelper {
    private static String channel;

    public static String getChannel(Context context) {
        // A null field means not yet read; "" is cached too, so a missing entry is looked up only
        // once.
        if (channel == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object value = info.metaData == null ? null : info.metaData.get("CHANNEL");
                channel = value == null ? "" : value.toString();
            } catch (PackageManager.NameNotFoundException e) {
                // Returned without setting channel, so the lookup is retried next time.
                return "";
            }
        }
        return channel;
    }

    /** The app's versionCode (0 when the package is not found). */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
