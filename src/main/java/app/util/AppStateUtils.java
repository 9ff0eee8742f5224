/*
 * Decides whether the app is in the background by scanning the running processes reported by
 * ActivityManager for one at foreground importance whose package list contains this app's package
 * name.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppStateUtils {
    private static final String TAG = AppStateUtils.class.getSimpleName();

    /**
     * Returns true unless a foreground process lists this app's package.
     */
    public static boolean isAppInBackground(final Context context) {


        // Starts true and only a match flips it, so an empty process list reports background.
        boolean isInBackground = true;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {

            // Only IMPORTANCE_FOREGROUND counts; processes at visible or service importance still
            // leave the result true.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                for (String activeProcess : processInfo.pkgList) {

                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }
}
