package cn.dratevan;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import cn.dratevan.data.FileRepository;
import standin.server.StandInServer;

/** Starts the stand-in server for each test and points the app's backend setting at it. */
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = StandInServer.start(0);
        FileRepository.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds (about 5 s at most), then asserts it. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 10);
    }

    /** Runs the main looper until done holds, 500 tries pause ms apart; fails when it never does. */
    protected static void await(BooleanSupplier done, long pause) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(pause);
        }
        throw new AssertionError("timed out");
    }
}
