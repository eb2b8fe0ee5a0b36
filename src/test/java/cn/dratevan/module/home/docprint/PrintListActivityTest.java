/*
 * Exercises the print list screen, where an uploaded document gets copies, colour, page range and
 * sides before it is ordered. setUp uploads a PDF that the app counts as three pages through
 * FileRepository, then waits until the list shows that one row. Each tap on a row control sends a
 * request behind a loading dialog; settle waits for the dialog to close, and entry reads the
 * server's cart to check what was stored. The last test opens the order list for an order the
 * server already holds.
 */
package cn.dratevan.module.home.docprint;

import static cn.dratevan.module.home.docprint.Screens.put;
import static cn.dratevan.module.home.docprint.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import cn.dratevan.AppTestBase;
import cn.dratevan.R;
import cn.dratevan.data.FileRepository;
import cn.dratevan.module.home.common.OrderType;
import cn.dratevan.module.home.common.PayStatus;
import cn.dratevan.module.home.order.OrderListActivity;
import cn.dratevan.vo.PrintFile;
import com.calnolor.framework.core.Constants;
import com.calnolor.framework.core.IntentKeys;
import com.google.gson.JsonObject;
import java.io.File;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintListActivityTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	private PrintListActivity activity;
	private RecyclerView list;

	@Before
	public void setUp() throws Exception {
		File report = put("report.pdf", "%PDF /Type /Page /Type /Page /Type /Page");
		// blockingFirst makes the upload finish before the activity is built, so the screen's
		// first load already finds the file.
		FileRepository.INSTANCE.upload(List.of(new PrintFile(-1, "report.pdf", report.getPath(), report.length(), 0, "application/pdf", true))).blockingFirst();
		activity = Robolectric.buildActivity(PrintListActivity.class).setup().get();
		// The adapter is reached through findViewById here because list is only assigned after
		// this wait.
		await(() -> activity.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount() == 1);
		list = activity.findViewById(R.id.recycler_view);
	}

	private JsonObject entry() {
		// First entry in the server's cart, which these tests take as the single row shown.
		return server.print.cart.get(0);
	}

	/** Runs the main looper until the request a tap started, if any, has been answered. */
	private void settle() throws InterruptedException {
		// If the tap started no request, the dialog is not showing and the condition already
		// holds.
		await(() -> !activity.loadingDialog().isShowing());
	}

	private void click(int id) throws InterruptedException {
		row(list, 0, id).performClick();
		settle();
	}

	private Dialog range(String start, String end) throws InterruptedException {
		// Tapping the range cell opens the range dialog, which getLatestDialog then returns.
		click(R.id.doc_print_range);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.print_range_start)).setText(start);
		((EditText) dialog.findViewById(R.id.print_range_end)).setText(end);
		dialog.findViewById(R.id.print_range_confirm_ok_action).performClick();
		settle();
		// The dialog is returned so a test can type new values when a range was refused and the
		// dialog stayed open.
		return dialog;
	}

	@Test
	public void submittingOrdersTheEntriesWithTheirSettingsAndOpensTheOrderList() throws Exception {
		// a document's range and sides can be set
		assertTrue(row(list, 0, R.id.doc_print_range).isEnabled());
		assertTrue(row(list, 0, R.id.doc_print_page_double).isEnabled());
		click(cn.dratevan.gfys.R.id.doc_print_count_increase_action);
		// Each change goes to the server; waiting on the cart value checks that the request
		// landed, not just the row text. Copies go from 1 to 2.
		await(() -> entry().get("print_copies").getAsInt() == 2);
		click(R.id.doc_print_color_1);
		await(() -> entry().get("is_colour").getAsInt() == 1);
		// Pages 2 to 3 lie inside the three pages, so the range is accepted and the cell then
		// reads "2-3".
		range("2", "3");
		await(() -> entry().get("page_from").getAsInt() == 2);
		assertEquals("2-3", ((TextView) row(list, 0, R.id.doc_print_range)).getText().toString());

		activity.findViewById(R.id.print_list_submit_action).performClick();
		// Idling the main looper lets the confirm dialog appear before it is looked up.
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.print_confirm_ok_action).performClick();
		await(activity::isFinishing);

		JsonObject detail = server.print.orders.get(0).getAsJsonArray("details").get(0).getAsJsonObject();
		assertEquals("report.pdf", detail.get("file_name").getAsString());
		// Each pair is a field name and its expected value, compared as strings; the field name is
		// the assertion message, so a failure says which field differs.
		for (String[] kv : new String[][]{{"print_copies", "2"}, {"is_colour", "1"}, {"page_from", "2"}, {"page_to", "3"}}) {
			assertEquals(kv[0], kv[1], detail.get(kv[0]).getAsString());
		}
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
		// The order list receives the new order's id under the DATA key.
		assertEquals(server.print.orders.get(0).get("order_id").getAsString(), next.getStringExtra(IntentKeys.INSTANCE.getDATA()));
	}

	@Test
	public void copiesNeverGoBelowOne() throws InterruptedException {
		// From 1 copy, a decrease leaves 1, both on the server and in the row.
		click(cn.dratevan.gfys.R.id.doc_print_count_decrease_action);
		assertEquals(1, entry().get("print_copies").getAsInt());
		assertEquals("1", ((TextView) row(list, 0, R.id.doc_print_copy_count)).getText().toString());
	}

	@Test
	public void aRangeOutsideThePagesIsRefused() throws InterruptedException {
		// A start page of 0 is refused first, with the start-page toast.
		Dialog dialog = range("0", "3");
		assertEquals("开始页码应大于0", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.print_range_start)).setText("2");
		((EditText) dialog.findViewById(R.id.print_range_end)).setText("4");
		dialog.findViewById(R.id.print_range_confirm_ok_action).performClick();
		// An end page of 4 is past the 3 pages; the dialog stays open and page_to keeps 3.
		assertEquals("结束页码大于3,请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(3, entry().get("page_to").getAsInt());
	}

	@Test
	public void aServerThatIsDownShowsItsErrorAndTheScreenStays() throws Exception {
		// With the server stopped every request fails; the screen shows a toast, keeps its one row
		// and stays open.
		server.stop();
		click(cn.dratevan.gfys.R.id.doc_print_count_increase_action);
		await(() -> ShadowToast.getLatestToast() != null);
		assertFalse(activity.isFinishing());
		assertEquals(1, list.getAdapter().getItemCount());

		// so does an order it cannot take
		ShadowToast.reset();
		activity.findViewById(R.id.print_list_submit_action).performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.print_confirm_ok_action).performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theOrderListShowsOrdersOfTheTypeAndStatusAndMarksTheNewOne() throws Exception {
		String paid = server.print.orders.get(0).get("order_id").getAsString();
		// The title, order type and pay status come in as extras, and the paid order's id comes
		// under DATA.
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, new Intent(app, OrderListActivity.class)
				.putExtra(Constants.INSTANCE.getKeyTitle(), "已支付")
				.putExtra(Constants.INSTANCE.getKeyOrderType(), OrderType.DOC)
				.putExtra(Constants.INSTANCE.getKeyPayStatus(), PayStatus.FINISH_PAY)
				.putExtra(IntentKeys.INSTANCE.getDATA(), paid)).setup().get();
		RecyclerView rows = orders.findViewById(R.id.recycler_view);
		await(() -> rows.getAdapter().getItemCount() > 0);
		assertEquals("已支付", orders.getTitle().toString());
		assertEquals(1, rows.getAdapter().getItemCount());
		// The row lists the order's file names, here 使用说明.txt, and the new-order marker shows for
		// the id that was passed.
		assertEquals("使用说明.txt", ((TextView) row(rows, 0, R.id.order_item_files)).getText().toString());
		assertEquals(View.VISIBLE, row(rows, 0, R.id.order_item_new).getVisibility());
	}
}
