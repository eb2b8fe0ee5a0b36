package com.calnolor.framework.core.ext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.Looper;
import com.calnolor.framework.core.model.Resource;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToLiveDataTest {
	@Before
	public void setUp() {
		RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
	}

	@After
	public void tearDown() {
		RxJavaPlugins.reset();
	}

	private static <T> List<Resource<T>> observe(LiveData<Resource<T>> liveData) {
		List<Resource<T>> states = new ArrayList<>();
		liveData.observeForever(states::add);
		shadowOf(Looper.getMainLooper()).idle();
		return states;
	}

	@Test
	public void loadingThenSuccess() {
		List<Resource<String>> states = observe(LiveDataExtKt.toLiveData(Observable.just("报告.pdf")));
		assertEquals(2, states.size());
		assertEquals(Resource.Status.LOADING, states.get(0).getStatus());
		assertEquals(Resource.Status.SUCCESS, states.get(1).getStatus());
		assertEquals("报告.pdf", states.get(1).getData());
	}

	@Test
	public void loadingThenErrorWithMessage() {
		List<Resource<String>> states = observe(LiveDataExtKt.toLiveData(Observable.<String>error(new IOException("网络错误"))));
		assertEquals(Resource.Status.LOADING, states.get(0).getStatus());
		assertEquals(Resource.Status.ERROR, states.get(1).getStatus());
		assertEquals("网络错误", states.get(1).getMessage());
	}
}
