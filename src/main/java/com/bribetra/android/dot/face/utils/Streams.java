package com.bribetra.android.dot.face.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream to its end and closes it quietly.
 */
public final class Streams {

    private Streams() {
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
