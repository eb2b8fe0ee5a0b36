package cn.dratevan.start;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.dratevan.app.Prefs;
import cn.dratevan.data.FileRepository;
import cn.dratevan.host.Device;
import cn.dratevan.host.ShadowFaceDetector;
import cn.dratevan.host.WeChat;
import cn.dratevan.module.personal.doclib.DocLibManager;
import cn.dratevan.util.JsonParser;
import cn.dratevan.util.PayResultDispatcher;
import com.calnolor.framework.core.fragment.BaseFragment;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONException;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.device.MediaStoreProvider;
import standin.server.PrintBackend;
import standin.server.StandInServer;
import standin.server.YstBackend;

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
        Device.push(app, kind, json);
    }

    private static boolean indicatorShown(View v) {
        if (v instanceof ProgressBar) return v.getVisibility() == View.VISIBLE;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (indicatorShown(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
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
    @SuppressWarnings("unchecked")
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
                Device.lastFix(app, Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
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
                ((TextView) resumed().findViewById(app.getResources().getIdentifier(arg, "id", app.getPackageName()))).setText(code);
                return true;
            case "server": // server <field>: prints that state of the print backend (users, invoices, ...)
                try {
                    System.out.println("server " + arg + ": " + new Gson().toJson(PrintBackend.class.getField(arg).get(server.print)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("no server state " + arg);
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
            case "agent": // agent say|transfer|invite|serve <agent> [text|to-agent|guest]: the customer-service agent acts
                String[] a = (arg + " ").split("\\s+", 3);
                String more = a.length > 2 ? a[2].trim() : "";
                try {
                    if ("say".equals(a[0])) server.yst.say(a[1], null, more);
                    else if ("transfer".equals(a[0])) server.yst.transfer(a[1], null, more);
                    else if ("invite".equals(a[0])) server.yst.invite(a[1], null);
                    else if ("serve".equals(a[0])) server.yst.serve(a[1], more);
                    else throw new IllegalArgumentException("agent " + a[0]);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            case "yst": // yst <state> [value]: prints that state of the customer-service backend, or sets it (text) or adds to it (list)
                String[] fv = arg.split("\\s+", 2);
                try {
                    java.lang.reflect.Field f = YstBackend.class.getField(fv[0]);
                    Object state = f.get(server.yst);
                    if (fv.length > 1 && state instanceof java.util.List) ((java.util.List<String>) state).add(fv[1]);
                    else if (fv.length > 1) f.set(server.yst, fv[1]);
                    else System.out.println("yst " + arg + ": " + (state instanceof String ? state : new Gson().toJson(state)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("no yst state " + arg);
                }
                return true;
            case "link": // link <text>: taps the link with that text in the screen's texts, else on the web page shown
                if (tapLink(resumed().getWindow().getDecorView(), arg)) return true;
                if (StandInWebView.last == null) throw new IllegalArgumentException("no link " + arg);
                try {
                    StandInWebView.last.followLink(arg);
                } catch (java.io.IOException e) {
                    throw new UncheckedIOException(e);
                }
                return true;
            case "hold": // hold <id-name> <ms>: touches the view, keeps holding that long, lets go
                String[] hm = arg.split("\\s+");
                View v = resumed().findViewById(app.getResources().getIdentifier(hm[0], "id", app.getPackageName()));
                long t = SystemClock.uptimeMillis();
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
                for (long end = System.currentTimeMillis() + Long.parseLong(hm[1]); System.currentTimeMillis() < end; ) {
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                    SystemClock.sleep(20);
                }
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
                return true;
            case "faces": // faces <n>: the faces the device's face finder reports in any photo
                ShadowFaceDetector.setFaces(Integer.parseInt(arg.trim()));
                return true;
            case "wxpay": // wxpay <errCode> [auth]: WeChat answers with a pay response (auth: a login response)
                String[] wx = arg.split("\\s+");
                BaseResp resp = wx.length > 1 && "auth".equals(wx[1]) ? new SendAuth.Resp() : new PayResp();
                resp.errCode = Integer.parseInt(wx[0]);
                WeChat.answer(app, resp);
                return true;
            default:
                return false;
        }
    }

    private static Activity resumed() {
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
    }

    private static boolean tapLink(View v, String text) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (tapLink(g.getChildAt(i), text)) return true;
        } else if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            for (ClickableSpan c : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (text.equals(s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString())) {
                    c.onClick(v);
                    return true;
                }
            }
        }
        return false;
    }
}
