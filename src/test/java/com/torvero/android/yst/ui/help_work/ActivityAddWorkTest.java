/*
 * Drives the leave-a-message screens against the backend. ActivityAddWork fills its photo slots
 * from the camera or the gallery and uploads each photo; its save button checks the form before
 * storing a work order. An unread banner leads to ActivityWorkList, and ActivityAddWorks is a
 * shorter form. Camera and gallery are answered through Robolectric's started-for-result intents,
 * using tiny images written by ImageIO. The checks read the backend's stored works and logs, and
 * the activity's mImageNos array, which fills once a slot's upload has finished.
 */
package com.torvero.android.yst.ui.help_work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.yst.YstTestBase;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Faq_work_YNCntDao;
import com.torvero.yst.utils.ResUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import standin.server.YstBackend;

public class ActivityAddWorkTest extends YstTestBase {
	private ActivityController<ActivityAddWork> ctrl;
	private ActivityAddWork act;

	private void open() {
		ctrl = Robolectric.buildActivity(ActivityAddWork.class).setup();
		act = ctrl.get();
	}

	private View view(Activity a, String id) {
		return a.findViewById(ResUtils.getId(app, id));
	}

	private void type(Activity a, String id, String text) {
		((EditText) view(a, id)).setText(text);
	}

	private File image(String format) throws Exception {
		// An 8 by 8 image in the given format; jpg and png are used, and the png upload is the one
		// the server rejects.
		File f = File.createTempFile("pic", "." + format);
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), format, f);
		return f;
	}

	/** Taps a photo slot the user can see. */
	private void tapSlot(int slot) {
		View v = view(act, "iv_img" + slot);
		// Fails the test if the slot is hidden, since a user couldn't tap it.
		assertTrue("slot " + slot + " shown", v.isShown());
		v.performClick();
	}

	/** Taps a popup button of the latest popup. */
	private void pop(String id) {
		// The popup is found as the latest PopupWindow the application's shadow recorded.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(ResUtils.getId(app, id)).performClick();
	}

	/** Slot index (1..6): "拍照" answered by the camera writing the JPEG into its output. */
	private void takePhoto(int slot) throws Exception {
		tapSlot(slot);
		pop("yst_pop_btn_takephoto");
		// The camera request is the activity's latest startActivityForResult, and its EXTRA_OUTPUT
		// Uri is where the photo is expected.
		Intent cam = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writing the JPEG into that Uri through the content resolver does what a camera would
		// before the result comes back.
		try (OutputStream o = app.getContentResolver().openOutputStream(out)) {
			o.write(java.nio.file.Files.readAllBytes(image("jpg").toPath()));
		}
		// The result carries no data Intent, so the screen has to read the photo from its output
		// Uri.
		shadowOf(act).receiveResult(cam, Activity.RESULT_OK, null);
	}

	/** "从相册选择" answered with the picked file. */
	private void selectImage(int slot, File picked) {
		tapSlot(slot);
		pop("yst_pop_btn_selimg");
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A gallery pick returns the chosen file's Uri as the result's data.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
	}

	private void fillAndSave() {
		type(act, "txt_title", "打印失败");
		type(act, "txt_content", "文档打印到一半停了");
		type(act, "txt_email", "guest@example.com");
		// The yst_top_info view serves as the save button.
		view(act, "yst_top_info").performClick();
	}

	@Test
	public void workOrderWithTwoPhotosOneDeleted() throws Exception {
		open();
		takePhoto(1);
		// mImageNos[0] turns non-null when slot 1's upload has finished.
		waitFor(() -> act.mImageNos[0] != null);
		selectImage(2, image("jpg"));
		waitFor(() -> act.mImageNos[1] != null);
		// Deleting slot 1 leaves only the gallery photo, so the stored work's imgs is then 2.
		tapSlot(1);
		pop("yst_pop_btn_del");
		fillAndSave();
		waitFor(() -> act.isFinishing());

		YstBackend.Work w = server.yst.works.get(0);
		assertEquals(Const.sta_userNo, w.guestId);
		assertEquals("打印失败", w.title);
		assertEquals("guest@example.com", w.email);
		assertEquals("2", w.imgs);
	}

	@Test
	public void saveWaitsForRunningUpload() throws Exception {
		open();
		takePhoto(1);
		// Saving happens right after the photo, without waiting for its upload; the save still
		// waits for it, so the work records imgs 1.
		fillAndSave();
		waitFor(() -> server.yst.works.size() == 1);
		assertEquals("1", server.yst.works.get(0).imgs);
	}

	@Test
	public void failedUploadClearsItsOwnSlotAndIsLogged() throws Exception {
		open();
		takePhoto(1);
		waitFor(() -> act.mImageNos[0] != null);
		// The png upload fails: slot 2's bitmap is cleared, slot 1 keeps its photo, and one log
		// entry reaches the server.
		selectImage(2, image("png"));
		waitFor(() -> server.yst.logs.size() == 1);
		assertNotNull(bitmap(1));
		assertNull(bitmap(2));
		assertTrue(server.yst.logs.get(0).get("msg").contains("图片格式错误"));
	}

	@Test
	public void bannerShowsUnreadCountAndOpensList() throws Exception {
		// Two works for this guest, one with a reply, give the banner 2 messages and 1 unread
		// reply.
		server.yst.addWork(Const.sta_userNo, "发票", "发票没收到", "", "", "a@b.cn");
		server.yst.addWork(Const.sta_userNo, "退款", "退款多久到账", "", "", "a@b.cn");
		server.yst.addReply(2, "三个工作日内到账");
		open();
		TextView banner = (TextView) view(act, "txt_newinfo");
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertEquals("您有2条留言,1条回复未读", banner.getText().toString());

		banner.performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ActivityWorkList.class.getName(), next.getComponent().getClassName());
		ActivityWorkList list = Robolectric.buildActivity(ActivityWorkList.class, next).setup().get();
		android.widget.ListView lv = (android.widget.ListView) view(list, "yst_lv_works");
		// Once the list is open, the unread count drops to 0.
		waitFor(() -> lv.getAdapter().getCount() == 2 && Faq_work_YNCntDao.getInstance(app).getNoCnt() == 0);
		View row = lv.getAdapter().getView(0, null, lv);
		// The second work added comes first and carries the new-reply mark.
		assertEquals("退款 [新回复]", ((TextView) view2(row, "yst_tv_work_title")).getText().toString());
		assertTrue(((TextView) view2(row, "yst_tv_work_reply")).getText().toString().endsWith("三个工作日内到账"));

		// After pausing and resuming, with nothing unread left, the banner is hidden.
		ctrl.pause().resume();
		assertEquals(View.GONE, banner.getVisibility());
	}

	private Bitmap bitmap(int slot) {
		return ((BitmapDrawable) ((ImageView) view(act, "iv_img" + slot)).getDrawable()).getBitmap();
	}

	private View view2(View parent, String id) {
		return parent.findViewById(ResUtils.getId(app, id));
	}

	@Test
	public void saveChecksTitleAndEmail() {
		open();
		type(act, "txt_content", "内容");
		type(act, "txt_email", "guest@example.com");
		view(act, "yst_top_info").performClick();
		// A missing title is reported first; with a title set, the malformed email gives the email
		// error, and nothing is stored.
		assertEquals("标题必须输入", ShadowToast.getTextOfLatestToast());
		type(act, "txt_title", "标题");
		type(act, "txt_email", "guest@");
		view(act, "yst_top_info").performClick();
		assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
		assertTrue(server.yst.works.isEmpty());
	}

	@Test
	public void quickMessageIsStored() throws Exception {
		// The short form stores a work with an empty title and no images.
		ActivityAddWorks dlg = Robolectric.buildActivity(ActivityAddWorks.class).setup().get();
		type(dlg, "yst_et_content", "请尽快联系我");
		type(dlg, "yst_et_email", "guest@example.com");
		type(dlg, "yst_et_phone", "13800000000");
		view(dlg, "yst_btn_submit").performClick();
		waitFor(() -> dlg.isFinishing());

		YstBackend.Work w = server.yst.works.get(0);
		assertEquals("", w.title);
		assertEquals("请尽快联系我", w.content);
		assertEquals("13800000000", w.tel);
		assertEquals("", w.imgs);
	}
}
