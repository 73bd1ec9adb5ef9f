package util;

import java.io.IOException;
import java.net.Socket;

public final class Util {
    private Util() {
    }

    /**
     * Closes the socket, ignoring null and any failure to close.
     */
    public static void closeQuietly(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException | RuntimeException ignored) {
            // Closing is best effort: the socket is being dropped either way.
        }
    }
}
