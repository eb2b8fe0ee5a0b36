package standin.server;

import java.io.IOException;

/** Part of the stand-in server (see StandInServer). */
public final class PrintBackend {
    private final StandInServer server;

    PrintBackend(StandInServer server) {
        this.server = server;
    }

    void handle(StandInServer.Request req) throws IOException {
        req.reply(404, "{\"code\":0,\"msg\":\"unknown path " + req.path + "\"}");
    }
}
