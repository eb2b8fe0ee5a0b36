package cn.dratevan.start;

import android.app.Application;

import standin.server.StandInServer;

/** What the start does around the app: its settings, push broadcasts and the device-side steps. */
final class Setup {
    private Setup() {
    }

    /** Points the app's backend setting at the stand-in server. */
    static void pointAppAt(StandInServer server) {
    }

    /** Hands a push message to the app's receiver, as the push service would. */
    static void push(Application app, String kind, String json) {
        throw new UnsupportedOperationException("push");
    }

    /** Device-side steps; false when the step is unknown. */
    static boolean step(Application app, String name, String arg) {
        return false;
    }
}
