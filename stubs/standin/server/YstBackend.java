package standin.server;

import java.io.IOException;

/** Part of the stand-in server (see StandInServer). */
public final class YstBackend {
    private final StandInServer server;

    YstBackend(StandInServer server) {
        this.server = server;
    }

    void handle(StandInServer.Request req) throws IOException {
        req.reply(404, "{\"code\":0,\"msg\":\"unknown path " + req.path + "\"}");
    }
}
