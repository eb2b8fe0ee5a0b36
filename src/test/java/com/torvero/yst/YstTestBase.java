package com.torvero.yst;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torvero.yst.api.BaseApi;
import com.torvero.yst.db.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Starts the module as the app does (BaseApi.init, fresh database) and the stand-in server as its HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class YstTestBase {
	protected Application app;
	protected StandInServer server;

	@Before
	public void startYst() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
		BaseApi.init(app);
		server = StandInServer.start(0);
		server.becomeHttpProxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until cond holds (worker threads post their results there). */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
