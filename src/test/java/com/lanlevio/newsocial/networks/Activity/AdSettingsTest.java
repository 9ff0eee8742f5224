/*
 * Checks how HomeActivity stores the ad settings JSON, first as served over HTTP by AdConfigServer
 * from a temporary file, then by feeding the task's result handler directly. Each ad type stores
 * its version, id and shows flag, and banner and native also store a display flag. A higher
 * version replaces the stored values, while an equal version, a lone object, text that is not JSON
 * and null all leave them as they were.
 */
package com.lanlevio.newsocial.networks.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import adconfig.AdConfigServer;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {
    static final String[] ADS = {"Banner", "Interstitial", "Native"};
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Builds one settings object, written with single quotes and then turned into double quotes.
     * For example, entry("Banner", "1", "a") gives
     * {"name_ad":"Banner","version":"1","id":"Bannera","shows":"a","display_on_recycler":"a","counter":"a"}.
     */
    static String entry(String n, String v, String x) {
        return String.format("{'name_ad':'%s','version':'%s','id':'%s%s','shows':'%s','display_on_recycler':'%s','counter':'%s'}",
                n, v, n, x, x, x, x).replace('\'', '"');
    }

    /**
     * Joins one entry per ad type into a JSON array, so every type has the same version and
     * marker.
     */
    static String cfg(String v, String x) {
        return Stream.of(ADS).map(n -> entry(n, v, x)).collect(Collectors.joining(",\n", "[\n", "\n]"));
    }

    HomeActivity launch(String url) {
        p.edit().putString("ad_config_url", url).commit();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Preference keys are built from the lower-cased type name, such as "version_banner",
     * "banner_id" and "shows_banner". Only banner and native have a "display_" key.
     */
    void check(String v, String x) {
        for (String n : ADS) {
            String k = n.toLowerCase();
            assertEquals(v, p.getString("version_" + k, null));
            assertEquals(n + x, p.getString(k + "_id", null));
            assertEquals(x, p.getString("shows_" + k, null));
        }
        assertEquals(x, p.getString("display_banner", null));
        assertEquals(x, p.getString("display_native", null));
    }

    /**
     * Waits at most 250 rounds of 20 ms, about five seconds, idling the main looper so the fetched
     * result can be handled. A timeout does not fail here; the following check does.
     */
    void await(String v) throws InterruptedException {
        for (int i = 0; i < 250 && !v.equals(p.getString("version_native", null)); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void homeStoresServedSettingsAndTakesChangedVersionOnNextStart() throws Exception {
        Path f = Files.createTempFile("fb_ids", ".json");
        Files.writeString(f, cfg("1", "a"));
        HttpServer s = AdConfigServer.start(0, f);
        try {
            String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/apis/fb_ids.php";
            launch(url);
            await("1");
            check("1", "a");
            assertEquals("a", p.getString("interstitial_counter", null));
            // The file is rewritten while the server keeps running, so the second launch fetches
            // version 2 from the same address.
            Files.writeString(f, cfg("2", "b"));
            launch(url);
            await("2");
            check("2", "b");
        } finally {
            s.stop(0);
            Files.delete(f);
        }
    }

    @Test
    public void versionRules() {
        // FetchAdConfigTask is an inner class, so it is created through a launched activity. Its
        // onPostExecute is then called directly, skipping any network use.
        HomeActivity.FetchAdConfigTask t = launch("http://127.0.0.1:1/apis/fb_ids.php").new FetchAdConfigTask();
        t.onPostExecute(cfg("1", "a"));
        // An equal version is ignored, so the "b" values of version 1 are not stored.
        t.onPostExecute(cfg("1", "b"));
        check("1", "a");
        t.onPostExecute(cfg("2", "b"));
        check("2", "b");
        // Version 2 replaced every checked setting, but the interstitial counter keeps its first
        // value "a", even though version 2 carries "b".
        assertEquals("a", p.getString("interstitial_counter", null));
        // A single object, not an array, with a higher version is ignored, as are non-JSON text
        // and null, so version 2 stays stored.
        t.onPostExecute(entry("Banner", "3", "c"));
        t.onPostExecute("no json");
        t.onPostExecute(null);
        check("2", "b");
    }
}
