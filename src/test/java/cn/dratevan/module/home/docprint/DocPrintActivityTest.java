/*
 * Exercises the document-print picker under Robolectric against the AppTestBase server. setUp
 * grants storage reading and registers two files with MediaStoreProvider, with notes.txt one
 * minute newer than report.pdf. open builds the activity and waits for the adapter to fill before
 * any row is touched. names reads back the rows shown, and uploaded reads back the file names the
 * server holds. The tests cover ticking and uploading, name search, favourites, files in the
 * document library and the refused permission.
 */
package cn.dratevan.module.home.docprint;

import static cn.dratevan.module.home.docprint.Screens.put;
import static cn.dratevan.module.home.docprint.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import cn.dratevan.AppTestBase;
import cn.dratevan.R;
import cn.dratevan.module.personal.doclib.DocLibActivity;
import cn.dratevan.module.personal.doclib.DocLibManager;
import cn.dratevan.vo.PrintFile;
import com.calnolor.framework.core.Extras;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class DocPrintActivityTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// This grant is needed before every test: the last test denies it again and shows that the
		// screen closes without it.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		File report = put("Documents/report.pdf", "%PDF-1.4 /Type /Page /Type /Page");
		File notes = put("Documents/notes.txt", "会议记录");
		// Putting notes.txt 60,000 ms after report.pdf fixes the order; the lists asserted below
		// put notes.txt first, the newer file.
		notes.setLastModified(report.lastModified() + 60_000);
		MediaStoreProvider.add(app, report);
		MediaStoreProvider.add(app, notes);
	}

	private DocPrintActivity open() throws InterruptedException {
		DocPrintActivity activity = Robolectric.buildActivity(DocPrintActivity.class).setup().get();
		// The list loads asynchronously. Screens.row would find no view holder in an empty
		// adapter, so it must not run before this wait.
		await(() -> !activity.getAdapter().getData().isEmpty());
		return activity;
	}

	private static List<String> names(DocPrintActivity activity) {
		return activity.getAdapter().getData().stream().map(PrintFile::getName).collect(Collectors.toList());
	}

	private List<String> uploaded() {
		// Only the names in server.print.files are compared, not the stored content.
		return server.print.files.values().stream().map(f -> f.name).collect(Collectors.toList());
	}

	@Test
	public void uploadSendsTheTickedFilesAndOpensThePrintList() throws Exception {
		DocPrintActivity activity = open();
		assertEquals(List.of("notes.txt", "report.pdf"), names(activity));
		// Row 1 is report.pdf, per the order asserted just above; ticking it makes the upload
		// action visible.
		row(activity.getRecyclerView(), 1, R.id.print_file_checkbox).performClick();
		View upload = activity.findViewById(R.id.doc_print_upload_action);
		assertEquals(View.VISIBLE, upload.getVisibility());

		upload.performClick();
		// The screen finishes once the upload is answered; the await polls for that instead of
		// idling a fixed time.
		await(activity::isFinishing);
		// 使用说明.txt is on the server before any upload, as the next test shows with nothing sent,
		// so report.pdf is the only new name.
		assertEquals(List.of("使用说明.txt", "report.pdf"), uploaded());
		assertEquals(PrintListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchNarrowsByNameAndAnUploadWithNothingTickedIsRefused() throws Exception {
		DocPrintActivity activity = open();
		// This ticks notes.txt, which the search then hides; the refused upload below shows that a
		// tick on a hidden row does not count.
		row(activity.getRecyclerView(), 0, R.id.print_file_checkbox).performClick();
		((EditText) activity.findViewById(R.id.search_text)).setText("REP");
		// "REP" matches report.pdf, so the name match ignores case.
		activity.findViewById(R.id.search_action).performClick();
		assertEquals(List.of("report.pdf"), names(activity));

		activity.findViewById(R.id.doc_print_upload_action).performClick();
		assertEquals("请选择需要打印的文档！", ShadowToast.getTextOfLatestToast());
		// Only the entry that was already there: the refused upload sent nothing.
		assertEquals(List.of("使用说明.txt"), uploaded());

		// a search with no match, then a blank one, brings the whole list back
		((EditText) activity.findViewById(R.id.search_text)).setText("zzz");
		activity.findViewById(R.id.search_action).performClick();
		assertEquals(List.of(), names(activity));
		((EditText) activity.findViewById(R.id.search_text)).setText("");
		activity.findViewById(R.id.search_action).performClick();
		assertEquals(List.of("notes.txt", "report.pdf"), names(activity));
	}

	@Test
	public void aFavouriteShowsAsSuchAndLibraryFilesAreLeftOut() throws Exception {
		// A one-byte file named notes.txt in the library directory keeps notes.txt out of the
		// list, so the match is by name, not by content.
		Files.write(new File(DocLibManager.INSTANCE.getDocDir(), "notes.txt").toPath(), new byte[]{1});
		DocPrintActivity activity = open();
		assertEquals(List.of("report.pdf"), names(activity));

		// Keeps the current list object; the favourite tap swaps in a new one, and the await
		// watches for that reference change.
		List<PrintFile> before = activity.getAdapter().getData();
		// The favourite button's id comes from cn.dratevan.gfys.R, not the app's R.
		row(activity.getRecyclerView(), 0, cn.dratevan.gfys.R.id.print_file_fav).performClick();
		await(() -> activity.getAdapter().getData() != before);
		assertTrue(activity.getAdapter().getData().get(0).getFavorite());
		assertEquals(View.VISIBLE, row(activity.getRecyclerView(), 0, R.id.print_file_had_fav).getVisibility());
		// Once the file is a favourite, the had-fav marker shows and the favourite button turns
		// INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, row(activity.getRecyclerView(), 0, R.id.print_file_fav).getVisibility());
	}

	@Test
	public void aLibraryFileArrivesTickedAtTheTop() throws Exception {
		File kept = new File(DocLibManager.INSTANCE.getDocDir(), "minutes.txt");
		Files.write(kept.toPath(), "纪要".getBytes());
		// The library picker is built on its own; its result intent, carrying the tapped file, is
		// then handed to the print screen as if it came back from there.
		Activity picker = Robolectric.buildActivity(DocLibActivity.class).setup().get();
		android.widget.ListView list = picker.findViewById(R.id.doc_lib_list);
		list.performItemClick(null, 0, 0);
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(kept, result.getSerializableExtra(Extras.INSTANCE.getEXTRA_FILE()));

		DocPrintActivity activity = open();
		// The result is delivered directly with RESULT_OK; the library file then heads the list,
		// ticked, and the upload action shows.
		activity.onActivityResult(242, Activity.RESULT_OK, result);
		PrintFile first = activity.getAdapter().getData().get(0);
		assertEquals("minutes.txt", first.getName());
		assertTrue(first.getChecked());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.doc_print_upload_action).getVisibility());
	}

	@Test
	public void withoutTheStoragePermissionTheScreenCloses() {
		// Denying overrides the grant from setUp, so the screen shows the permission toast and
		// finishes right after setup.
		shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		DocPrintActivity activity = Robolectric.buildActivity(DocPrintActivity.class).setup().get();
		assertEquals("请授予读取存储设备权限", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
