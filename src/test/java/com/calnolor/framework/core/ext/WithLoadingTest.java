package com.calnolor.framework.core.ext;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import com.calnolor.framework.core.dialog.LoadingDialog;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The loading dialog is up exactly while the request runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithLoadingTest {
	private LoadingDialog dialog;
	private final PublishSubject<String> request = PublishSubject.create();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = LoadingDialog.Companion.create(activity, "上传中", false);
	}

	@Test
	public void shownWhileRunningHiddenAtEnd() {
		RxExt.withLoading(request, dialog).subscribe(s -> { }, e -> { });
		assertTrue(dialog.isShowing());
		request.onNext("ok");
		assertTrue(dialog.isShowing());
		request.onComplete();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void hiddenOnErrorAndOnDispose() {
		RxExt.withLoading(request, dialog).subscribe(s -> { }, e -> { });
		request.onError(new RuntimeException("断网"));
		assertFalse(dialog.isShowing());

		Disposable d = RxExt.withLoading(PublishSubject.<String>create(), dialog).subscribe();
		assertTrue(dialog.isShowing());
		d.dispose();
		assertFalse(dialog.isShowing());
	}
}
