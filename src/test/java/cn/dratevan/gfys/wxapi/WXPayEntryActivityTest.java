/*
 * Feeds responses to WXPayEntryActivity the way the WeChat helper delivers them, and watches
 * PayResultDispatcher's stream for the default key. The helper starts the entry through the SDK
 * message channel; the test takes that started intent from Robolectric and builds the activity
 * with it. Only pay responses should be published, as PayResult with their errCode, and the entry
 * should finish after each response.
 */
package cn.dratevan.gfys.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.dratevan.app.Keys;
import cn.dratevan.event.PayResult;
import cn.dratevan.host.WeChat;
import cn.dratevan.util.PayResultDispatcher;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** WeChat starts the entry with the response; the entry handles it and closes. */
    private void weChatAnswers(BaseResp resp, int errCode) {
        // Each call consumes exactly one started intent, and the entry must already be finishing
        // when setup() returns.
        resp.errCode = errCode;
        WeChat.answer(app, resp);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), sent.getComponent().getClassName());
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payResponsesGoOutWithTheirErrCodeOtherResponsesDoNot() {
        // Subscribing before any response records everything published. The auth response in
        // between must add nothing, leaving exactly two values in order: errCode 0, then -2.
        TestObserver<Object> bus = PayResultDispatcher.INSTANCE.toObservable(Keys.INSTANCE.getDefault()).test();
        weChatAnswers(new PayResp(), 0);
        weChatAnswers(new SendAuth.Resp(), 0);
        weChatAnswers(new PayResp(), -2);
        bus.assertValues(new PayResult(0, ""), new PayResult(-2, ""));
    }
}
