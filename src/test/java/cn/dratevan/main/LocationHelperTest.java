/*
 * Tests location handling. Device.lastFix plants a GPS fix on Robolectric's LocationManager, and
 * HomeActivity, or a bare LocationHelper on a FragmentActivity, reports it once the main looper
 * idles. The tests check that the home line shows "lat, lng" and that the fix stays in Prefs after
 * the activity is destroyed. They also check that a cached fix reaches listeners before the new
 * one only when it has an address. Without the location permission, a toast shows, the line stays
 * empty and no fix is stored.
 */
package cn.dratevan.main;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.dratevan.R;
import cn.dratevan.app.Prefs;
import cn.dratevan.host.Device;
import cn.dratevan.module.home.HomeActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static String homeLine(ActivityController<HomeActivity> home) {
        return ((TextView) home.get().findViewById(R.id.home_location)).getText().toString();
    }

    @Test
    public void homeShowsTheFixAndPrefsKeepsItAfterARestart() {
        // The permission is granted before the activity starts; the last test leaves it out to
        // take the denied path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Device.lastFix(app, 39.9087, 116.3975);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling lets the posted fix delivery run before the home line is read.
        ShadowLooper.idleMainLooper();
        assertEquals("39.9087, 116.3975", homeLine(home));
        home.pause().stop().destroy();

        // After destroy, the looper is idled once more, and the fix stored in Prefs must equal the
        // planted GPS fix to 1e-9.
        ShadowLooper.idleMainLooper();
        BDLocation kept = Prefs.INSTANCE.getLastKnowLocation();
        assertEquals(39.9087, kept.getLatitude(), 1e-9);
        assertEquals(116.3975, kept.getLongitude(), 1e-9);
    }

    @Test
    public void theCachedFixGoesFirstOnlyWhenItHasAnAddress() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Device.lastFix(app, 31.2304, 121.4737);
        // A cached fix with an address and different coordinates is stored first, so the listener
        // gets two fixes: the cached one, then the GPS one.
        BDLocation cached = new BDLocation();
        cached.setLatitude(39.9087);
        cached.setLongitude(116.3975);
        cached.setAddrStr("北京市东城区东长安街");
        Prefs.INSTANCE.setLastKnowLocation(cached);
        assertEquals(2, locateOnce().size());

        // The same cached fix without an address is skipped, so only the GPS fix at 31.2304
        // arrives, and Prefs then holds it.
        cached.setAddrStr(null);
        Prefs.INSTANCE.setLastKnowLocation(cached);
        List<BDLocation> fixes = locateOnce();
        assertEquals(1, fixes.size());
        assertEquals(31.2304, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(31.2304, Prefs.INSTANCE.getLastKnowLocation().getLatitude(), 1e-9);
    }

    /** The fixes one listener gets from locateOnce, oldest first. */
    private List<BDLocation> locateOnce() {
        List<BDLocation> fixes = new ArrayList<>();
        // Each call builds a fresh helper on a fresh FragmentActivity with one collecting
        // listener, so fixes from earlier calls never mix in.
        LocationHelper helper = new LocationHelper(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        helper.addListener(new BDAbstractLocationListener() {
            @Override public void onReceiveLocation(BDLocation location) {
                fixes.add(location);
            }
        });
        helper.locateOnce();
        ShadowLooper.idleMainLooper();
        // When two fixes arrive, the first must be the cached one, carrying its address.
        if (fixes.size() == 2) assertEquals("北京市东城区东长安街", fixes.get(0).getAddrStr());
        return fixes;
    }

    @Test
    public void aDeniedPermissionToastsAndLeavesTheLineEmpty() {
        // No permission is granted here; Robolectric grants none unless asked, so the helper takes
        // its denied path.
        Device.lastFix(app, 39.9087, 116.3975);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("Location permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals("", homeLine(home));
        assertEquals(Double.MIN_VALUE, Prefs.INSTANCE.getLastKnowLocation().getLatitude(), 0); // no fix kept
    }
}
