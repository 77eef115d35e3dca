package com.melriza.socialname.Utils;

import java.net.Socket;

/**
 * Network helpers.
 */
public final class NetUtil {
    private NetUtil() {
    }

    /** Closes the socket, ignoring any error; null is allowed. */
    public static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
