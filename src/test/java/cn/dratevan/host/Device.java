package cn.dratevan.host;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.android.tpush.XGPushBaseReceiver;

import static org.robolectric.Shadows.shadowOf;

/** The device's side under Robolectric: its last GPS fix and the push service's broadcasts. */
public final class Device {
    private Device() {
    }

    /** The GPS provider is on and its last known fix is here, now. */
    public static void lastFix(Context app, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Hands a push message ("click" for a clicked notification, else a text message) to the app's receiver. */
    public static void push(Context app, String kind, String json) {
        Intent intent = "click".equals(kind)
                ? new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra(XGPushBaseReceiver.EXTRA_TYPE, "click")
                : new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        app.sendBroadcast(intent.setPackage(app.getPackageName()).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, json));
    }
}
