/*
 * Drives the app under Robolectric from a plain-text script. run() registers a MediaStore
 * provider, starts a StandInServer as HTTP proxy and points the app at it, then for each non-blank
 * line not starting with # runs step(), lets the looper settle and prints the visible screen. The
 * runner keeps its own back stack of ActivityControllers. follow() turns activities the app
 * started into new entries, pops finished ones and hands their results to the entry below, and
 * parks intents aimed at other packages until a "result" step answers them. Views are looked up on
 * the top window: a showing popup, else the latest showing dialog, else the top activity.
 */
package cn.dratevan.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.device.MediaStoreProvider;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (the host here): starts the stand-in server in-process, points the
 * app's settings at it, launches the launcher activity as Android would, then follows the step file
 * named by -Dsteps=FILE, printing the screen after each step. Steps are listed in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, shadows = StandInWebView.class)
public class StartRunner {
    /**
     * Activities the runner launched, with the newest at the head, which is the top of the stack.
     * Each entry keeps its request code so follow() knows whether a result must go back when it
     * finishes.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    /**
     * Intents the app started that resolve outside its own package, in the order they came.
     * answer() consumes the last one, and print() reports it as awaited.
     */
    private final List<Intent> outside = new ArrayList<>();
    /**
     * Started intents drained from Robolectric and reordered oldest first. follow() takes one per
     * pass, so they are handled in the order the app issued them.
     */
    private final Deque<Intent> started = new ArrayDeque<>();
    private StandInServer server;
    private Application app;

    /** One activity the runner drives, and how it was started. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        /**
         * -1 for a start with no result expected (script starts and plain startActivity).
         * Otherwise it is the code the starter passed to startActivityForResult. follow() returns
         * a result only when it is 0 or more.
         */
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers MediaStoreProvider under the MediaStore authority, so Uris of that authority
        // (such as a camera's EXTRA_OUTPUT) can be opened through the app's ContentResolver in
        // answer().
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        server = StandInServer.start(0);
        server.becomeHttpProxy();
        Setup.pointAppAt(server);
        String steps = System.getProperty("steps");
        // With -Dsteps unset or empty, the script is the single step "start", which launches the
        // launcher activity; otherwise the named file is read as UTF-8 lines.
        List<String> lines = steps == null || steps.isEmpty()
                ? List.of("start") : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("== " + line);
            // Throwable is caught so that both assertion errors and exceptions from app code
            // become a printed "step failed" line. The screen is still printed and later lines run
            // against whatever state the failed step left.
            try {
                step(line);
                // Every step is followed by -Dsettle milliseconds of settling (400 by default), so
                // a "wait" step only adds time on top of this.
                settle(Long.getLong("settle", 400));
            } catch (Throwable e) {
                System.out.println("step failed: " + e);
            }
            print();
        }
        server.stop();
    }

    private void step(String line) throws Exception {
        // The line is split into at most three words, so w[2] keeps the rest of the line with its
        // spaces. For example, "text forget_pwd_mobile 138 0013" gives w[1] "forget_pwd_mobile"
        // and w[2] "138 0013". arg is everything after the command, for keys that may span words,
        // such as "click Sign in" giving "Sign in".
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? line.substring(line.indexOf(w[1])) : "";
        switch (w[0]) {
            case "start":
                // -1 marks these starts as not expecting a result, so finishing them never calls
                // receiveResult on the activity below.
                launch(arg.isEmpty() ? launcherIntent() : startIntent(arg), -1);
                break;
            case "click":
                // find() tries the argument as a view id name first, then as the exact text of a
                // visible TextView.
                View v = find(arg);
                if (v == null) throw new IllegalArgumentException("no view " + arg);
                v.performClick();
                break;
            case "text":
                View t = find(w[1]);
                if (!(t instanceof TextView)) throw new IllegalArgumentException("no text view " + w[1]);
                ((TextView) t).setText(w.length > 2 ? w[2] : "");
                break;
            case "menu":
                // The menu item's id is resolved from its resource name in the app package and
                // clicked through the top activity's shadow.
                shadowOf(top()).clickMenuItem(id(w[1]));
                break;
            case "item":
                // The number is an adapter position, not a child index; clickItem converts between
                // the two.
                clickItem(Integer.parseInt(w[1]));
                break;
            case "back":
                // A showing dialog takes the back press before the activity. Any finish this
                // causes is picked up by follow() during the settle that follows the step.
                Dialog d = dialog();
                if (d != null) d.onBackPressed();
                else top().onBackPressed();
                break;
            case "result":
                answer(arg);
                break;
            case "push":
                Setup.push(app, w[1], w.length > 2 ? w[2] : "");
                break;
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            case "shot":
                shot(arg);
                break;
            default:
                // Any other command word goes to Setup.step, and the step fails when that returns
                // false.
                if (!Setup.step(app, w[0], arg)) throw new IllegalArgumentException("unknown step " + w[0]);
        }
    }

    private Intent launcherIntent() {
        // Asks the package manager for this package's MAIN/LAUNCHER activities and takes the
        // first. The component is set explicitly because launch() loads the class from it. With no
        // match, found.get(0) throws and the step fails.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo info = found.get(0).activityInfo;
        return main.setComponent(new ComponentName(info.packageName, info.name));
    }

    /** The named activity with the extras given after it as key=value (a whole number goes as an int). */
    private Intent startIntent(String arg) {
        // w[0] must be a full class name, since launch() loads it with Class.forName. Each later
        // word must contain "=", or kv[1] throws. For example, "count=3 name=abc" puts int 3 under
        // "count" and String "abc" under "name".
        String[] w = arg.split("\\s+");
        Intent intent = new Intent().setClassName(app, w[0]);
        for (int i = 1; i < w.length; i++) {
            String[] kv = w[i].split("=", 2);
            if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        // The intent's component must already be set. startIntent, launcherIntent and follow() all
        // make sure it is.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The current top is paused and stopped before the new one is built, as when one activity
        // covers another. follow() restarts and resumes it when the new one finishes.
        if (!stack.isEmpty()) stack.peek().controller.pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.push(new Entry(c, intent, requestCode));
    }

    /** Runs the main looper and background work for about ms milliseconds, following activity changes. */
    private void settle(long ms) throws Exception {
        // Idles the main looper in 20 ms slices with a real 20 ms sleep between them, so work on
        // other threads can post back before the next slice. The loop body runs at least once,
        // even for 0 ms. With the default 400 ms this gives about ten rounds, then a final full
        // idle and follow() catch anything posted last.
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
        follow();
    }

    /** Starts what the app started, closes what it finished, and hands results back. */
    private void follow() throws Exception {
        // Repeats until a pass changes nothing, because starting or finishing one activity can
        // lead the app to start or finish another.
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next = nextStarted();
            if (next != null) {
                changed = true;
                int code = -1;
                // Finds the stack activity that issued next through startActivityForResult by
                // comparing identity with its pending for-result intent. Taking it with getNext...
                // consumes it, so a later peek sees that activity's next request. With no match
                // the code stays -1.
                for (Entry e : stack) {
                    ShadowActivity.IntentForResult r = shadowOf(e.activity()).peekNextStartedActivityForResult();
                    if (r != null && r.intent == next) {
                        code = shadowOf(e.activity()).getNextStartedActivityForResult().requestCode;
                    }
                }
                // Resolving also covers implicit intents. Only activities in the app's own package
                // are launched here; anything else is parked in outside for a "result" step.
                ResolveInfo ri = app.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
                if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
                    if (next.getComponent() == null) next.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the class and
                    // everything above it is destroyed first, and a fresh instance is then
                    // launched.
                    if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) clearTop(next);
                    launch(next, code);
                } else {
                    // The request code travels on the parked intent as the extra
                    // "standin.requestCode"; -1 when the start expected no result.
                    outside.add(next.putExtra("standin.requestCode", code));
                    System.out.println("started outside the app: " + next);
                }
            }
            Entry top = stack.peek();
            // Only the top entry is checked per pass; once it is popped, the next pass checks the
            // new top.
            if (top != null && top.activity().isFinishing()) {
                changed = true;
                stack.pop();
                Activity done = top.activity();
                top.controller.pause().stop().destroy();
                Entry prev = stack.peek();
                if (prev != null) {
                    // A result goes back only for a for-result start, using the finished
                    // activity's result code and data with the intent that started it.
                    if (top.requestCode >= 0) {
                        shadowOf(prev.activity()).receiveResult(top.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    // Mirrors launch()'s pause().stop(), so the uncovered activity goes through
                    // restart and resume as on a device.
                    prev.controller.restart().resume();
                }
            }
        }
    }

    /** The next activity the app started, oldest first (Robolectric hands them out newest first). */
    private Intent nextStarted() {
        List<Intent> batch = new ArrayList<>();
        // Inserting each at index 0 reverses the batch. If the app started A then B, the shadow
        // returns B then A, and batch becomes [A, B], queued behind any older pending intents.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) batch.add(0, i);
        started.addAll(batch);
        return started.poll();
    }

    private void clearTop(Intent next) {
        String cls = next.getComponent().getClassName();
        // Iteration runs from the top down. The first entry whose activity class matches is
        // destroyed together with every entry above it. When nothing matches, the stack is left as
        // it was.
        for (Entry e : stack) {
            if (e.activity().getClass().getName().equals(cls)) {
                while (stack.peek() != e) stack.pop().controller.pause().stop().destroy();
                stack.pop().controller.pause().stop().destroy();
                return;
            }
        }
    }

    /** Answers the last request sent outside the app (camera, picker) with RESULT_OK and a file or Uri. */
    private void answer(String arg) throws IOException {
        if (outside.isEmpty()) throw new IllegalStateException("no request to answer");
        // Only the newest outside request is answered. An argument containing "://" is parsed as a
        // Uri; anything else is taken as a file path.
        Intent request = outside.remove(outside.size() - 1);
        Uri uri = arg.contains("://") ? Uri.parse(arg) : Uri.fromFile(new File(arg));
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) { // a camera writes the photo where it is asked to and may answer with no data
            // The chosen file or Uri is copied byte for byte into the output Uri the requester
            // named, and the result then carries no data intent.
            try (InputStream in = app.getContentResolver().openInputStream(uri);
                 OutputStream out = app.getContentResolver().openOutputStream(output)) {
                in.transferTo(out);
            }
            // The result goes to whatever activity is on top now, with the original request
            // intent, so the requester should still be on top when the step runs.
            shadowOf(top()).receiveResult(request, Activity.RESULT_OK, null);
            return;
        }
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("nothing started");
        return stack.peek().activity();
    }

    private Dialog dialog() {
        // Keeps the last dialog in getShownDialogs order that is still showing; null when none is
        // showing.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) found = d;
        return found;
    }

    private PopupWindow popup() {
        // Only the latest popup is considered: once it is dismissed, older popups that may still
        // show are not returned.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The window the user sees on top: a popup, a dialog, or the activity. */
    private View screen() {
        PopupWindow p = popup();
        if (p != null) return p.getContentView();
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    private int id(String name) {
        // Returns 0 when the app package has no id resource with that name, and find() then skips
        // the id lookup.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View find(String key) {
        int id = id(key);
        View root = screen();
        View v = id != 0 ? root.findViewById(id) : null;
        // Falls back to the first visible TextView, depth first with children in order, whose text
        // equals key exactly. For example, "click ok" uses id "ok" if the screen has it, otherwise
        // a view reading "ok".
        return v != null ? v : byText(root, key);
    }

    private View byText(View v, String text) {
        // An invisible or gone view hides its whole subtree from the text search.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void clickItem(int index) {
        AbsListView list = firstList(screen());
        if (list == null) throw new IllegalStateException("no list on screen");
        // The child index is the adapter position minus the first visible position: position 12
        // with 10 first visible gives child 2. A position scrolled off screen yields a null view
        // for performItemClick.
        list.performItemClick(list.getChildAt(index - list.getFirstVisiblePosition()), index, list.getItemIdAtPosition(index));
    }

    private AbsListView firstList(View v) {
        // Depth first and the root itself included, so the outermost, first-listed list wins.
        if (v instanceof AbsListView) return (AbsListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AbsListView l = firstList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private void shot(String name) throws Exception {
        View root = screen();
        // Bitmap sides are at least 1 so that a view not yet laid out still yields a file. The
        // white fill shows behind transparent areas of the drawn window.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        root.draw(new Canvas(bmp));
        // ".png" is appended when missing, and a relative path resolves against the working
        // directory, with parent folders created as needed.
        File out = new File(name.endsWith(".png") ? name : name + ".png");
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("saved " + out.getAbsolutePath());
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("activity: (none)");
            return;
        }
        // Prints the top activity and its title, then any dialog, popup, toast and pending outside
        // request, then every visible TextView on the top window.
        System.out.println("activity: " + top().getClass().getName() + "  title: " + top().getTitle());
        Dialog d = dialog();
        if (d != null) System.out.println("dialog: " + d.getClass().getName());
        if (popup() != null) System.out.println("popup: " + popup().getClass().getName());
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset(); // the next screen shows only the toasts of its own step
        // Shows the action of the newest parked request, the one a "result" step would answer.
        if (!outside.isEmpty()) System.out.println("waiting for result of: " + outside.get(outside.size() - 1).getAction());
        texts(screen(), "  ");
    }

    private void texts(View v, String indent) {
        // Prints visible TextViews depth first as a flat list at one indent, for example "
        // forget_pwd_mobile: 13800138000". An empty EditText shows its hint, and disabled or
        // checked states are appended.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Ids of 0 or less, including NO_ID, print as "-". safeName turns an id with no
            // resource entry into "#" plus the number instead of throwing.
            String name = v.getId() > 0 ? safeName(v.getId()) : "-";
            String hint = v instanceof EditText && t.getText().length() == 0 && t.getHint() != null ? " (hint: " + t.getHint() + ")" : "";
            String state = (v.isEnabled() ? "" : " [disabled]") + (v instanceof Checkable && ((Checkable) v).isChecked() ? " [checked]" : "");
            System.out.println(indent + name + ": " + t.getText() + hint + state);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    private String safeName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "#" + id;
        }
    }
}
