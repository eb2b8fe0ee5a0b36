/*
 * Drives the app's push receiver with broadcasts and checks what each message does. Text messages
 * post an event on the PayResultDispatcher channel named by their code. A downloadcopyfile message
 * fetches a file into the document library and confirms it to the server. Click messages start
 * activities. setUp subscribes a TestObserver to each of the fourteen channel keys in CODES, so
 * events() counts every value posted during a test, and tearDown disposes them. push sends the
 * broadcast and then idles the main looper, so the receiver has run before the asserts.
 */
package cn.dratevan.receiver;

import cn.dratevan.AppTestBase;
import android.app.Application;
import android.content.Intent;

import cn.dratevan.R;
import cn.dratevan.host.Device;
import cn.dratevan.module.home.HomeActivity;
import cn.dratevan.module.home.common.OrderType;
import cn.dratevan.module.home.common.PayStatus;
import cn.dratevan.module.personal.doclib.DocLibManager;
import cn.dratevan.util.PayResultDispatcher;

import com.calnolor.framework.core.Constants;
import com.tencent.android.tpush.XGPushBaseReceiver;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XGPushReceiverTest extends AppTestBase {
    /**
     * These are the channel keys observed; each gets its own TestObserver, so a test can see which
     * key received a value.
     */
    private static final List<String> CODES = Arrays.asList("authFailed", "errorPrinting", "startPrint", "waitDownload",
            "newOrder", "orderPickuped", "newFile", "deleteFile", "endPrint", "qrcoded", "outOfPaper", "deleteOrder",
            "downloadFailed", "copyFileDownloaded");
    private final Map<String, TestObserver<Object>> bus = new HashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Subscribed before any push, so each test sees only events from its own pushes.
        for (String key : CODES) bus.put(key, PayResultDispatcher.INSTANCE.toObservable(key).test());
    }

    @After
    public void tearDown() {
        bus.values().forEach(TestObserver::dispose);
    }

    /** Sends the broadcast the push service sends; the manifest's receiver gets it. */
    private void push(String kind, String json) {
        Device.push(app, kind, json);
        // Idling runs the pending onReceive now; work the receiver hands to other threads still
        // needs await, as the download tests do.
        ShadowLooper.idleMainLooper();
    }

    private int events() {
        return bus.values().stream().mapToInt(TestObserver::valueCount).sum();
    }

    @Test
    public void aPushedCopyFileIsKeptInTheLibrary() throws Exception {
        // A text message with an empty payload must post nothing.
        push("text", "");
        assertEquals(0, events());

        // The file is put on the test server first, so fileUrl gives a URL the receiver can
        // download.
        String id = server.print.putFile("minutes.txt", "会议纪要".getBytes(StandardCharsets.UTF_8));
        push("text", "{\"code\":\"downloadcopyfile\",\"msg\":\"" + server.print.fileUrl(id)
                + "\",\"file_name\":\"报告/会议纪要.txt\",\"file_id\":\"" + id + "\"}");
        // The download finishes asynchronously, so the test waits for both the event and the
        // server's record of the confirmation.
        await(() -> bus.get("copyFileDownloaded").valueCount() == 1 && server.print.confirmedDownloads.contains(id));
        // The file is kept under the last segment of file_name: for 报告/会议纪要.txt the folder part is
        // dropped and 会议纪要.txt lands directly in the doc dir.
        File kept = new File(DocLibManager.INSTANCE.getDocDir(), "会议纪要.txt");
        assertEquals("会议纪要", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void eachTextCodePostsItsEventWithThePayloadsItParses() {
        // For these codes the payload is an OrderMessageData, whose order_id must be 7; every
        // other code posts Unit.
        List<String> parsed = Arrays.asList("errorPrinting", "startPrint", "newOrder", "endPrint", "deleteOrder");
        for (String code : CODES) {
            // copyFileDownloaded is skipped, so each of the other 13 codes posts once, and the
            // unknown code below adds nothing, leaving 13 events.
            if (code.equals("copyFileDownloaded")) continue;
            push("text", "{\"code\":\"" + code + "\",\"order_id\":\"7\"}");
            // The first value is read at once, so each code must have been posted by the time push
            // returns.
            Object payload = bus.get(code).values().get(0);
            assertEquals(code, parsed.contains(code) ? "7" : Unit.INSTANCE,
                    payload instanceof OrderMessageData ? ((OrderMessageData) payload).getOrder_id() : payload);
        }
        push("text", "{\"code\":\"unknown\"}");
        assertEquals(13, events());
    }

    @Test
    public void clicksOpenTheOrderListForOrderCodesAndHomeForOthers() {
        for (String code : Arrays.asList("entrust", "deleteOrder")) {
            push("click", "{\"code\":\"" + code + "\"}");
            Intent orders = shadowOf(app).getNextStartedActivity(); // the last one started: on top
            assertEquals("cn.dratevan.module.home.order.OrderListActivity", orders.getComponent().getClassName());
            assertEquals(app.getString(R.string.wait_print_order), orders.getStringExtra(Constants.INSTANCE.getKeyTitle()));
            assertEquals(OrderType.ALL, orders.getSerializableExtra(Constants.INSTANCE.getKeyOrderType()));
            assertEquals(PayStatus.FINISH_PAY, orders.getSerializableExtra(Constants.INSTANCE.getKeyPayStatus()));
            // An order click also starts HomeActivity, started before the order list, so it comes
            // out second.
            assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // Any other code opens only HomeActivity; the null check shows nothing else was started.
        push("click", "{\"code\":\"endPrint\"}");
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // An empty click payload starts nothing.
        push("click", "");
        // A feedback broadcast with action type 2 and an order code also starts nothing, as the
        // null below checks.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, "click").putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 2L)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"code\":\"newOrder\"}"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadPostsDownloadFailedAndKeepsNothing() throws Exception {
        // The URL names a file id the server does not hold, so the download fails.
        push("text", "{\"code\":\"downloadcopyfile\",\"msg\":\"" + server.baseUrl() + "files/nosuchid/lost.txt\","
                + "\"file_name\":\"lost.txt\",\"file_id\":\"nosuchid\"}");
        await(() -> bus.get("downloadFailed").valueCount() == 1);
        // Only downloadFailed fires: there is no copyFileDownloaded event, no confirmation and no
        // file in the library.
        assertEquals(1, events());
        assertTrue(server.print.confirmedDownloads.isEmpty());
        assertFalse(new File(DocLibManager.INSTANCE.getDocDir(), "lost.txt").exists());
    }
}
