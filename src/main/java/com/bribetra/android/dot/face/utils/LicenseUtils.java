/*
 * Reads every byte of a raw resource through Streams.read, and calls Streams.close in all
 * outcomes.
 */
package com.bribetra.android.dot.face.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class LicenseUtils {
    public static byte[] loadRawLicense(Context context, int rawResourceId) {
        final InputStream ins = context.getResources().openRawResource(rawResourceId);
        try {
            return Streams.read(ins);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Streams.close(ins);
        }

        // Reached only when reading throws IOException; the stack trace is printed and null is
        // returned.
        return null;
    }
}
