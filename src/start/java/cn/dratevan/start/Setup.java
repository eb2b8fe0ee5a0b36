package cn.dratevan.start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import cn.dratevan.data.FileRepository;
import com.tencent.android.tpush.XGPushBaseReceiver;

import standin.device.MediaStoreProvider;
import standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** What the start does around the app: its settings, push broadcasts and the device-side steps. */
final class Setup {
    private Setup() {
    }

    /** Points the app's backend setting at the stand-in server. */
    static void pointAppAt(StandInServer server) {
        FileRepository.setBaseUrl(server.baseUrl());
    }

    /** Hands a push message to the app's receiver, as the push service would. */
    static void push(Application app, String kind, String json) {
        Intent intent = "click".equals(kind)
                ? new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra(XGPushBaseReceiver.EXTRA_TYPE, "click")
                : new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        app.sendBroadcast(intent.setPackage(app.getPackageName()).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, json));
    }

    private static void write(File file, String text) {
        file.getParentFile().mkdirs();
        String n = file.getName().toLowerCase();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (n.endsWith(".jpg") || n.endsWith(".png")) {
                Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(96, 125, 139));
                picture.compress(n.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Device-side steps; false when the step is unknown. */
    static boolean step(Application app, String name, String arg) {
        switch (name) {
            case "grant": // grant <android.permission.X>
                shadowOf(app).grantPermissions(arg);
                return true;
            case "deny": // deny <android.permission.X>
                shadowOf(app).denyPermissions(arg);
                return true;
            case "location": // location <latitude> <longitude>: the device's last fix
                String[] ll = arg.split("\\s+");
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(ll[0]));
                fix.setLongitude(Double.parseDouble(ll[1]));
                fix.setTime(System.currentTimeMillis());
                LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
                return true;
            case "file": // file <path on the device's storage, or absolute> [text]: puts a file there (a picture for .jpg/.png)
            case "media": // media <path> [text]: the same, and adds the file to the media store
                String[] pt = arg.split("\\s+", 2);
                File file = pt[0].startsWith("/") ? new File(pt[0]) : new File(Environment.getExternalStorageDirectory(), pt[0]);
                write(file, pt.length > 1 ? pt[1].replace("\\n", "\n") : file.getName());
                if (name.equals("media")) MediaStoreProvider.add(app, file);
                return true;
            default:
                return false;
        }
    }
}
