/*
 * Exercises the invoice form, which is opened through Navigator with an amount. open builds the
 * screen from the intent Navigator started, so the extras match the app's own launch. submit taps
 * the action and idles the looper. A confirm dialog exists only as the fragment tagged
 * invoice_submit_confirm_dialog, so a null result means the form's own checks refused it. The
 * tests cover filling the form from a chosen invoice header, field checks, the folding section and
 * an amount the server refuses.
 */
package cn.dratevan.module.personal.wallet;

import cn.dratevan.AppTestBase;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dratevan.R;
import cn.dratevan.app.Navigator;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceSubmitActivityTest extends AppTestBase {
    private InvoiceSubmitActivity activity;

    private void open(float amount) {
        // Navigator starts from the application context, so the started intent is read from the
        // application's shadow.
        Navigator.INSTANCE.openInvoiceSubmit(RuntimeEnvironment.getApplication(), amount);
        activity = Robolectric.buildActivity(InvoiceSubmitActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private TextView field(int id) {
        return activity.findViewById(id);
    }

    private void fill(String title, String content, String email) {
        field(R.id.invoice_submit_title).setText(title);
        field(R.id.invoice_submit_content).setText(content);
        field(R.id.invoice_submit_email).setText(email);
    }

    /** Submits the form; the confirm dialog, or null when the form was refused. */
    private AlertDialog submit() {
        field(R.id.invoice_submit_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looking up the fragment tag, not just the latest dialog, keeps a dialog from an earlier
        // submit from being mistaken for a new one.
        return activity.getSupportFragmentManager().findFragmentByTag("invoice_submit_confirm_dialog") == null
                ? null : (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aChosenHeaderFillsTheFormAndConfirmingStoresTheInvoice() throws Exception {
        open(2f);
        // An amount of 2f is shown as "2.0" in the label.
        assertEquals("发票金额：2.0元", field(R.id.invoice_submit_tax_amount).getText().toString());
        field(R.id.invoice_submit_choose_action).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        InvoiceConfigActivity picker = Robolectric.buildActivity(InvoiceConfigActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.invoice_config_list);
        await(() -> list.getAdapter() != null);
        // Picking position 0 returns the first stored header, whose title and tax number then fill
        // the form.
        shadowOf(list).performItemClick(0);
        assertTrue(picker.isFinishing());
        // The picker's result is handed back by hand, since separately built activities are not
        // linked.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("示例科技有限公司", field(R.id.invoice_submit_title).getText().toString());
        assertEquals("91440101MA5XXXXX01", field(R.id.invoice_submit_tax_number).getText().toString());
        field(R.id.invoice_submit_content).setText("打印服务费");

        // The positive button confirms; the invoice is stored and the screen finishes.
        submit().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        JsonObject stored = server.print.invoices.get(0);
        assertEquals("示例科技有限公司", stored.get("title").getAsString());
        assertEquals("91440101MA5XXXXX01", stored.get("tax_number").getAsString());
        assertEquals("打印服务费", stored.get("content").getAsString());
        // No email was typed in this test; the address comes with the chosen header.
        assertEquals("finance@example.com", stored.get("email").getAsString());
        // The 2f amount arrives as exactly 2.0, so the delta is 0.
        assertEquals(2.0, stored.get("invoice_amount").getAsDouble(), 0);
    }

    @Test
    public void requiredFieldsAndFormatsAreChecked() {
        open(2f);
        // An empty title is refused with the title toast before any other field is checked.
        fill("", "打印服务费", "a@example.com");
        assertNull(submit());
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        fill("张三", "打印服务费", "a@example");
        assertNull(submit());
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        field(R.id.invoice_submit_email).setText("a@example.com");
        // A five-digit registered phone number is refused as well.
        field(R.id.invoice_submit_reg_tel).setText("12345");
        assertNull(submit());
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMoreInfoSectionFoldsAndUnfolds() {
        open(2f);
        View section = activity.findViewById(R.id.invoice_submit_more_info_layout);
        // The section starts open; the first tap folds it and turns the arrow to 90 degrees, and
        // the second tap opens it again.
        activity.findViewById(R.id.invoice_submit_more_info_action).performClick();
        assertEquals(View.GONE, section.getVisibility());
        assertEquals(90f, activity.findViewById(R.id.invoice_submit_expand).getRotation(), 0);
        activity.findViewById(R.id.invoice_submit_more_info_action).performClick();
        assertEquals(View.VISIBLE, section.getVisibility());
    }

    @Test
    public void anInvoiceTheServerRefusesKeepsTheForm() throws Exception {
        // An amount of 0 passes the form's checks, but the server refuses it; the screen stays and
        // nothing is stored.
        open(0f);
        fill("张三", "打印服务费", "zhangsan@example.com");
        submit().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "发票金额错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(server.print.invoices.isEmpty());
    }
}
