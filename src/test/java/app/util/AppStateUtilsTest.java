/*
 * Checks AppStateUtils.isAppInBackground against a single faked running process whose importance
 * and package list are set per case. The app counts as in the foreground only when that process
 * has foreground importance and its list contains this app's package.
 */
package app.util;

import static android.app.ActivityManager.RunningAppProcessInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStateUtilsTest {
    Context c = RuntimeEnvironment.getApplication();

    boolean inBackground(int importance, String pkg) {
        RunningAppProcessInfo i = new RunningAppProcessInfo();
        i.importance = importance;
        // The app's package is placed second, so a check that looked only at the first entry would
        // fail the foreground case.
        i.pkgList = new String[]{"com.other", pkg};
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(i));
        return AppStateUtils.isAppInBackground(c);
    }

    @Test
    public void backgroundUnlessAForegroundProcessListsThePackage() {
        assertFalse(inBackground(IMPORTANCE_FOREGROUND, c.getPackageName()));
        assertTrue(inBackground(IMPORTANCE_CACHED, c.getPackageName()));
        assertTrue(inBackground(IMPORTANCE_FOREGROUND, "com.another"));
    }
}
