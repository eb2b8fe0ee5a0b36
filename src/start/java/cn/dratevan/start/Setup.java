package cn.dratevan.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.dratevan.data.FileRepository;
import com.calnolor.framework.core.fragment.BaseFragment;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;

import standin.server.PrintBackend;
import standin.server.StandInServer;

import java.io.UncheckedIOException;

import static org.robolectric.Shadows.shadowOf;

/** What the start does around the app: its settings, push broadcasts and the device-side steps. */
final class Setup {
    private static StandInServer server;

    private Setup() {
    }

    /** Points the app's backend setting at the stand-in server. */
    static void pointAppAt(StandInServer standIn) {
        server = standIn;
        FileRepository.setBaseUrl(server.baseUrl());
    }

    /** Hands a push message to the app's receiver, as the push service would. */
    static void push(Application app, String kind, String json) {
        Intent intent = "click".equals(kind)
                ? new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra(XGPushBaseReceiver.EXTRA_TYPE, "click")
                : new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        app.sendBroadcast(intent.setPackage(app.getPackageName()).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, json));
    }

    private static Activity resumed() {
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
    }

    private static boolean indicatorShown(View v) {
        if (v instanceof ProgressBar) return v.getVisibility() == View.VISIBLE;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (indicatorShown(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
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
            case "sms": // sms <id-name>: the user reads the last SMS code the server sent and types it into that field
                String code = null;
                for (PrintBackend.SmsCode c : server.print.smsCodes.values()) code = c.code;
                ((TextView) resumed().findViewById(app.getResources().getIdentifier(arg, "id", app.getPackageName()))).setText(code);
                return true;
            case "server": // server <field>: prints that state of the print backend (users, invoices, ...)
                try {
                    System.out.println("server " + arg + ": " + new Gson().toJson(PrintBackend.class.getField(arg).get(server.print)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("no server state " + arg);
                }
                return true;
            case "link": // link <text>: taps the link with that text on the web page shown
                try {
                    StandInWebView.last.followLink(arg);
                } catch (java.io.IOException e) {
                    throw new UncheckedIOException(e);
                }
                return true;
            case "web": // web: prints the web page shown, and the page state of the screen's fragments
                WebView web = StandInWebView.last == null ? null : StandInWebView.last.view();
                System.out.println(web == null ? "web: nothing loaded"
                        : "web: " + web.getUrl() + " 「" + web.getTitle() + "」 can go back: " + web.canGoBack());
                for (Fragment f : ((FragmentActivity) resumed()).getSupportFragmentManager().getFragments()) {
                    if (f instanceof BaseFragment) System.out.println("page: current url " + ((BaseFragment) f).getPageController().getCurrentUrl()
                            + ", loading indicator " + (indicatorShown(f.getView()) ? "on" : "off"));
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
