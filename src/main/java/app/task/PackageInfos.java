/*
 * Fetches this app's own PackageInfo with no flags, choosing the PackageManager overload by API
 * level.
 */
package app.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 包信息兼容类：提供获取应用包信息的兼容方法
 */
public abstract class PackageInfos {

    /**
     * 获取应用包信息
     */
    public static PackageInfo getPackageInfoCompat(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        // Below API 33 the int-flag overload is used, and from 33 on the PackageInfoFlags
        // overload; a missing package throws NameNotFoundException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return packageManager.getPackageInfo(context.getPackageName(), 0);
        }
        PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
        return packageManager.getPackageInfo(context.getPackageName(), flags);
    }
}
