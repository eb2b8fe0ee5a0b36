package cn.dratevan.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.TextView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.dratevan.app.Prefs;
import cn.dratevan.data.FileRepository;
import cn.dratevan.module.personal.doclib.DocLibManager;
import cn.dratevan.util.JsonParser;
import cn.dratevan.util.PayResultDispatcher;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;

import standin.device.MediaStoreProvider;
import standin.server.PrintBackend;
import standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** What the start does around the app: its settings, push broadcasts and the device-side steps. */
final class Setup {
    private static StandInServer server;
    /** The file the last serve step put on the server. */
    private static String servedId;

    private Setup() {
    }

    /** Points the app's backend setting at the stand-in server. */
    static void pointAppAt(StandInServer standIn) {
        server = standIn;
        FileRepository.setBaseUrl(server.baseUrl());
    }

    /** Hands a push message to the app's receiver, as the push service would. */
    static void push(Application app, String kind, String json) {
        if (servedId != null) json = json.replace("$fileUrl", server.print.fileUrl(servedId)).replace("$fileId", servedId);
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
            case "listen": // listen <bus key>...: prints the events posted under the keys from now on
                for (String key : arg.split("\\s+")) {
                    PayResultDispatcher.INSTANCE.toObservable(key).subscribe(payload -> System.out.println("bus " + key + ": "
                            + (payload instanceof kotlin.Unit ? "(no payload)" : JsonParser.INSTANCE.getParser().toJson(payload))));
                }
                return true;
            case "serve": // serve <name> <text>: a file on the stand-in server, named in push JSON as $fileUrl / $fileId
                String[] nt = arg.split("\\s+", 2);
                servedId = server.print.putFile(nt[0], nt[1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
                System.out.println("served " + server.print.fileUrl(servedId));
                return true;
            case "files": // the document library's files and the server's confirmed downloads
                for (java.io.File f : DocLibManager.INSTANCE.getFiles()) System.out.println("doclib: " + f.getName() + " (" + f.length() + " bytes)");
                System.out.println("server confirmed downloads: " + server.print.confirmedDownloads);
                return true;
            case "prefs": // the last location fix the app keeps
                System.out.println("Prefs.lastKnowLocation: " + Prefs.INSTANCE.getLastKnowLocation());
                return true;
            case "sms": // sms <id-name>: the user reads the last SMS code the server sent and types it into that field
                String code = null;
                for (PrintBackend.SmsCode c : server.print.smsCodes.values()) code = c.code;
                Activity top = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
                ((TextView) top.findViewById(app.getResources().getIdentifier(arg, "id", app.getPackageName()))).setText(code);
                return true;
            case "server": // server <field>: prints that state of the print backend (users, invoices, ...)
                try {
                    System.out.println("server " + arg + ": " + new Gson().toJson(PrintBackend.class.getField(arg).get(server.print)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("no server state " + arg);
                }
                return true;
            case "reply": // reply <work order number> <text>: the service answers a work order
                String[] r = arg.split("\\s+", 2);
                server.yst.addReply(Integer.parseInt(r[0]), r.length > 1 ? r[1] : "");
                return true;
            default:
                return false;
        }
    }
}
