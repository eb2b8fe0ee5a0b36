/*
 * Checks CheckVersion's two decisions on versions parsed by Gson: isIgnored compares the version
 * code with the one stored in Prefs, and isUpdateAvailable compares it with the installed
 * package's versionCode, set here through Robolectric's package manager shadow.
 */
package cn.dratevan.entity;

import android.content.Context;

import cn.dratevan.app.Prefs;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {
    private static CheckVersion version(int code) {
        // Builds the object as it arrives from JSON, with only version_code set: 5 gives
        // {"version_code":5}.
        return new Gson().fromJson("{\"version_code\":" + code + "}", CheckVersion.class);
    }

    @Test
    public void onlyTheIgnoredVersionIsIgnored() {
        Prefs.INSTANCE.setIgnoredUpdateVersionCode(5);
        assertTrue(version(5).isIgnored());
        assertFalse(version(6).isIgnored());
    }

    @Test
    public void anUpdateIsANewerVersionCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The installed versionCode is 5, so 5 is no update and 6 is one.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 5;
        assertFalse(version(5).isUpdateAvailable(context));
        assertTrue(version(6).isUpdateAvailable(context));
    }
}
