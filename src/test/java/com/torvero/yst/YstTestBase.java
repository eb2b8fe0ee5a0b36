package com.torvero.yst;

import android.app.Application;

import cn.dratevan.AppTestBase;

import com.torvero.yst.api.BaseApi;
import com.torvero.yst.db.DBManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Starts the module as the app does (BaseApi.init, fresh database) and the stand-in server as its HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class YstTestBase extends AppTestBase {
	protected Application app;

	@Before
	public void startYst() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
		BaseApi.init(app);
		server.becomeHttpProxy();
	}

	/** Runs the main looper until cond holds (worker threads post their results there), about 10 s at most. */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		await(cond, 20);
	}
}
