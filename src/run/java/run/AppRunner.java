/*
 * Starts the app the way a device would and prints what its first screen shows, with Robolectric
 * standing in for the device. A local ad settings server is started from a JSON file, and its
 * address is written to the default preferences. Then each content provider declared in the
 * manifest is registered, and the launcher activity is built. The main looper is pumped until the
 * fetched settings are stored or ten seconds pass. Finally the toolbar title, the tabs and the
 * Home list rows are printed, and the decor view is drawn into a PNG. The server is stopped
 * whether or not any step fails.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import adconfig.AdConfigServer;
import app.model.CategoryItem;
import app.ui.HomeFragment;
import com.facebook.ads.NativeAdLayout;
import com.lanlevio.newsocial.networks.Activity.HomeActivity;
import com.lanlevio.newsocial.networks.R;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, with the ad settings server from stubs/, and
 * prints what the Home screen shows. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /**
     * Running the class through JUnitCore, rather than calling start() directly, lets the
     * Robolectric runner build the Android environment first; the exit code is 0 only if the run
     * had no failures.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 is passed in, so the port actually used is read back from the server below to
        // build the address.
        HttpServer server = AdConfigServer.start(0, Paths.get("stubs/adconfig/fb_ids.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
            // commit() writes synchronously, so the address is in place before the activity reads
            // it during setup.
            prefs.edit().putString("ad_config_url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/apis/fb_ids.php").commit();

            // The host's part: the manifest's content providers, then its launcher activity.
            PackageManager packageManager = app.getPackageManager();
            // Robolectric does not create the manifest's providers by itself. Each one is loaded
            // by its class name and registered under its declared authority, so code that depends
            // on a provider finds it when the activity starts.
            for (ProviderInfo provider : packageManager.getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(
                        Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
            // The launcher activity is resolved from the package's launch intent. setup() then
            // drives it through create, start, resume and becoming visible.
            Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            // Polls in 50 ms steps for at most ten seconds, idling the main looper each time so
            // that the fetched result posted back to it can run. The loop ends as soon as
            // "version_native" is stored. A timeout is not an error here; the printed key set
            // simply shows whatever was stored.
            long end = System.currentTimeMillis() + 10_000;
            do {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            } while (!prefs.contains("version_native") && System.currentTimeMillis() < end);
            System.out.println("Ad settings stored: " + prefs.getAll().keySet());

            // The cast assumes the launcher activity is HomeActivity; any other class makes
            // start() fail with a ClassCastException.
            HomeActivity home = (HomeActivity) activity;
            System.out.println("Toolbar: " + home.toolbar.getTitle());
            for (int i = 0; i < home.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = home.tabLayout.getTabAt(i);
                System.out.println("Tab " + i + ": " + tab.getText() + (tab.isSelected() ? " (selected)" : ""));
            }
            // Only fragments of type HomeFragment have their rows printed; the Favourites fragment
            // is skipped.
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    printRows(((HomeFragment) fragment).adapter.items);
                }
            }

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. The NATIVE graphics mode set on the
            // class makes draw() produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The PNG is written under target/, which must already exist, or FileOutputStream
            // throws.
            try (OutputStream out = new FileOutputStream("target/home-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: target/home-screen.png");
        } finally {
            // Stopped with no delay in finally, so the server's thread does not outlive a failed
            // run.
            server.stop(0);
        }
    }

    /**
     * Prints one line per list position, with three cases. A CategoryItem prints its title. A
     * NativeAdLayout that has children prints the text of its native_ad_title view. Anything else
     * prints its class name, with ", empty" added for a NativeAdLayout that has no children. For
     * example, a filled native slot at index 0 prints "0: [ad slot: native ad "<title>"]".
     */
    private static void printRows(java.util.List<Object> items) {
        System.out.println("Home list:");
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String row;
            if (item instanceof CategoryItem) {
                row = ((CategoryItem) item).title;
            } else if (item instanceof NativeAdLayout && ((NativeAdLayout) item).getChildCount() > 0) {
                TextView title = ((View) item).findViewById(R.id.native_ad_title);
                row = "[ad slot: native ad \"" + title.getText() + "\"]";
            } else {
                row = "[ad slot: " + item.getClass().getSimpleName() + (item instanceof NativeAdLayout ? ", empty" : "") + "]";
            }
            System.out.println("  " + i + ": " + row);
        }
    }
}
