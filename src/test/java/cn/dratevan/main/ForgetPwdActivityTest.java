/*
 * Runs ForgetPwdActivity against the server that AppTestBase starts. The activity opens with the
 * mobile number passed as Extra ITEM and requests an SMS code, which the test reads from
 * server.print and types in. Next moves the ViewFlipper from the code page (child 0) to the
 * password page (child 1), and ok submits. The tests check that the reset reaches
 * server.print.users, that a wrong code keeps the old password and leaves the activity open, and
 * that the next and ok buttons are enabled only when their fields allow.
 */
package cn.dratevan.main;

import cn.dratevan.AppTestBase;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.dratevan.R;
import com.calnolor.framework.core.Extra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest extends AppTestBase {
    /**
     * The number passed to the activity is also the key under which server.print logs SMS codes
     * and stores passwords.
     */
    private static final String MOBILE = "13800138000";
    private ForgetPwdActivity activity;

    @Before
    public void start() throws Exception {
        // JUnit runs AppTestBase's @Before first, so the server and base URL are ready before the
        // activity is built.
        activity = Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class).putExtra(Extra.INSTANCE.getITEM(), MOBILE)).setup().get();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    /** Asks the server for a code and types it in: the countdown runs and the code page is filled. */
    private String requestCode() throws InterruptedException {
        view(R.id.forget_pwd_sms_again_action).performClick();
        // Waits for both the server to have logged a code and the resend button to show its
        // countdown text, which ends with the fixed suffix checked here.
        await(() -> server.print.lastSmsCode(MOBILE) != null && view(R.id.forget_pwd_sms_again_action).getText().toString().endsWith("秒后重发"));
        String code = server.print.lastSmsCode(MOBILE);
        ((EditText) view(R.id.forget_pwd_sms_code)).setText(code);
        return code;
    }

    private void newPasswords(String p1, String p2) {
        // Next is clicked first so that the password page shows before both fields are filled.
        view(R.id.forget_pwd_next_action).performClick();
        ((EditText) view(R.id.forget_pwd_new_1)).setText(p1);
        ((EditText) view(R.id.forget_pwd_new_2)).setText(p2);
    }

    @Test
    public void thePasswordIsResetWithTheCodeTheServerSent() throws Exception {
        assertEquals(MOBILE, view(R.id.forget_pwd_mobile).getText().toString());
        requestCode();
        // The resend button stays disabled while the countdown runs.
        assertFalse(view(R.id.forget_pwd_sms_again_action).isEnabled());
        newPasswords("abc123", "abc123");
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.forget_pwd_control)).getDisplayedChild());
        view(R.id.forget_pwd_ok_action).performClick();
        await(activity::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The server's stored password for the number is now the new one.
        assertEquals("abc123", server.print.users.get(MOBILE));
    }

    @Test
    public void aWrongCodeLeavesThePasswordAndThePage() throws Exception {
        String code = requestCode();
        ((EditText) view(R.id.forget_pwd_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
        newPasswords("abc123", "abc123");
        view(R.id.forget_pwd_ok_action).performClick();
        // The request counts as done once the latest dialog stops showing. The activity must stay
        // open and the stored password must remain 123456.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("123456", server.print.users.get(MOBILE));
    }

    @Test
    public void buttonsFollowTheFields() {
        // The next button starts disabled because the code field is empty.
        assertFalse("no code yet", view(R.id.forget_pwd_next_action).isEnabled());
        ((EditText) view(R.id.forget_pwd_mobile)).setText("12345");
        ((EditText) view(R.id.forget_pwd_sms_code)).setText("123456");
        // A code alone enables next, but the five-digit number "12345" makes the click show the
        // wrong-number toast and keeps the flipper on child 0.
        assertTrue(view(R.id.forget_pwd_next_action).isEnabled());
        view(R.id.forget_pwd_next_action).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.forget_pwd_control)).getDisplayedChild());
        ((EditText) view(R.id.forget_pwd_mobile)).setText(MOBILE);
        // The ok button is enabled only once both password fields match: abc123 against abc124
        // keeps it off.
        newPasswords("abc123", "abc124");
        assertFalse("passwords differ", view(R.id.forget_pwd_ok_action).isEnabled());
        ((EditText) view(R.id.forget_pwd_new_2)).setText("abc123");
        assertTrue(view(R.id.forget_pwd_ok_action).isEnabled());
    }
}
