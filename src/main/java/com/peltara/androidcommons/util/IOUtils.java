package com.peltara.androidcommons.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import java.io.ByteArrayOutputStream;
import app.strings.NativeCore;

/**
 * General methods for working with Input / Output streams.
 */
public final class IOUtils
{
    public static final Logger logger = LoggerFactory.getLogger(IOUtils.class);

    /**
     * Closes {@link AutoCloseable} implementations such as {@link Cursor}, {@link Closeable}, and any
     * arbitrary AutoCloseable implementations.<br>
     * Exceptions thrown by the autoCloseable are ignored.
     *
     * @param autoCloseable
     *            the AutoCloseable to close
     */
    @SuppressWarnings("squid:S1163")
    public static void closeQuietly(AutoCloseable autoCloseable)
    {
        // Every Exception is caught, runtime ones included. The formatted text is discarded, so
        // nothing is reported.
        try {
            if (autoCloseable != null) {
                autoCloseable.close();
            }
        }
        catch (final Exception e) {
            // the failure is not reported
            String.format(NativeCore.d(551340861), autoCloseable);
        }
    }

    /**
     * Closes {@link Closeable} implementations such as {@link java.io.InputStream},
     * {@link java.io.OutputStream} and other sub-classes of {@link Closeable}.
     *
     * Exceptions thrown by the closeable are ignored.
     *
     * @param closeable  the Closeable to close
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (null != closeable)
        {
            try
            {
                closeable.close();
            }
            catch (final IOException e)
            {
                // ignored
            }
        }
    }

    /**
     * Closes SQLiteClosable implementations such as {@link android.database.sqlite.SQLiteDatabase},
     * {@link android.database.sqlite.SQLiteStatement} or other classes containing an open sqlite reference.
     *
     * @param closable the SQLiteClosable instance to close
     */
    public static void closeQuietly(SQLiteClosable closable)
    {
        if (null != closable)
        {
            // releaseReference drops one reference; the object closes only when its count reaches
            // zero. Exceptions are not caught here.
            closable.releaseReference();
        }
    }

    /**
     * Closes {@link ZipFile} implementations.
     *
     * Exceptions thrown by the closeable are ignored.
     *
     * @param zipFile
     *            the ZipFile to close
     */
    public static void closeQuietly(ZipFile zipFile)
    {
        if (null != zipFile)
        {
            try
            {
                // The name lookup result is discarded; only IOException is swallowed.
                zipFile.close();
            }
            catch (final IOException e)
            {
                // the failure is not reported
                zipFile.getName();
            }
        }
    }

    /**
     * Closes a cursor quietly
     *
     * Exceptions thrown by the cursor close are ignored.
     *
     * @param cursor the cursor to close.
     */
    public static void closeQuietly(Cursor cursor)
    {
        if (null != cursor)
        {
            try
            {
                // Cursor.close declares no checked exceptions, so runtime failures are what get
                // swallowed.
                cursor.close();
            }
            catch (RuntimeException e)
            {
                // ignored
            }
        }
    }

    /**
     * Neither stream is closed or flushed. The count is a long so totals beyond 2 GB fit. A
     * zero-length buffer makes read return 0 forever, so the loop never ends.
     */
    public static long copyLargeCommonsIoTwoFive(InputStream input, OutputStream output,
                                                 byte[] buffer)
            throws IOException {
        long count;
        int n;

        for (count = 0L; -1 != (n = input.read(buffer)); count += (long) n) {
            output.write(buffer, 0, n);
        }

        return count;
    }

    /**
     * Reads all of <code>input</code> as a string using UTF-8 until {@link InputStream#read} returns -1.
     *
     * @param input the InputStream to be read
     * @return a {@code String} with the data read by InputStream
     * @throws IOException
     */
    public static String readStreamFullyAsString(InputStream input) throws IOException {
        ByteArrayOutputStream builder = new ByteArrayOutputStream(256);
        byte[] lastResponseBytes = new byte[1024];
        int responseBytes = 0;
        // Stops at end of stream or on a zero-byte read. The stream is left open for the caller to
        // close.
        while ((responseBytes = input.read(lastResponseBytes)) > 0)
            builder.write(lastResponseBytes, 0, responseBytes);
        return new String(builder.toByteArray(), LookoutCharsets.UTF_8);
    }

    /**
     * Get the contents of an {@link InputStream} as a byte[].
     *
     * This method buffers the input internally, so there is no need to use a
     * {@link java.io.BufferedInputStream}.
     *
     * @param input The {@link InputStream} to read from
     * @return the requested byte array
     * @throws IOException if an I/O error occurs
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        // The input stream is not closed here.
        final ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
        copyLargeCommonsIoTwoFive(input, output, new byte[4096]);

        return output.toByteArray();
    }
}
