/*
 * Wraps a stream in a DigestInputStream, so every byte read through get() also updates a
 * MessageDigest whose algorithm name comes from NativeCore.d. A missing algorithm surfaces from
 * the constructor, and so from Factory.wrap, as an undeclared checked IOException.
 */
package com.peltara.scan.file.filter;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.strings.NativeCore;

/**
 * Wraps the InputStream in a DigestInputStream.
 */
public final class DigestingFilter implements InputFilter2 {

    public final DigestInputStream digestStream;

    public DigestingFilter(InputStream inputStream) {

        try {
            MessageDigest md;
            try {
                md = MessageDigest.getInstance(NativeCore.d(1486598607));
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }

            digestStream = new DigestInputStream(inputStream, md);
        }
        catch (Throwable x) {
            // Rethrows any failure unchanged. Because sneakyThrow returns a RuntimeException type,
            // this throw also tells the compiler the path ends here, which leaves the final
            // digestStream assigned only on the normal path.
            throw sneakyThrow(x);
        }
    }

    @Override
    public InputStream get() {
        return digestStream;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Factory implements InputFilter2.Factory{
        @Override
        public InputFilter2 wrap(InputStream inputStream) {
            return new DigestingFilter(inputStream);
        }
    }

}
