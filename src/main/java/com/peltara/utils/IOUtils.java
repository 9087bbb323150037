package com.peltara.utils;

import com.peltara.io.ByteArrayMappable;
import com.peltara.io.Mappable;
import app.strings.NativeCore;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;

public class IOUtils {

  public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(IOUtils.class.getName());

  /**
   * Returns byte array containing entire stream contents.
   */
  public static byte[] bufferFully(InputStream is) throws IOException {
    // Reads to end of stream and holds it all in memory; the stream is not closed.
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    copy(is, buf);
    return buf.toByteArray();
  }


  /**
   * Logs a warning naming the class of the given closeable, then closes it quietly.
   */
  public static void closeInFinalize(Closeable closeable) {
    if (closeable == null) {
      return;
    }

    // The class name is logged before closing, so the warning appears even when close fails
    // silently.
    LOG.warn(MessageFormat.format(NativeCore.get(749991052),
                    closeable.getClass().getName()));

    closeQuietly(closeable);
  }

  /**
   * Close any resources passed in quietly
   */
  public static void closeQuietly(Closeable... closeables) {
    if (closeables == null) {
      return;
    }

    for (Closeable closeable : closeables) {
      if (closeable == null) {
        continue;
      }
      try {
        // Only IOException is swallowed, so later closeables still get closed; a RuntimeException
        // stops the loop.
        closeable.close();
      } catch (IOException e) {

      }
    }
  }

  /**
   * Copy source stream to target stream.
   */
  public static void copy(InputStream is, OutputStream os) throws IOException {
    byte[] buffer = new byte[16384];
    int count;

    // A read of 0 ends the copy just like -1. Neither stream is closed or flushed.
    while ((count = is.read(buffer)) > 0) {
      os.write(buffer, 0, count);
    }
  }

  /**
   * Copies stream to a temporary file having given prefix.
   */
  public static File copyToTemporaryFile(InputStream is, String prefix) throws IOException {
    return copyToTemporaryFile(is, prefix, NativeCore.get(274001125));
  }

  /**
   * Copies stream to a temporary file having given prefix.
   */
  public static File copyToTemporaryFile(InputStream is, String prefix, String suffix)
      throws IOException {
    File tmp = File.createTempFile(prefix, suffix);
    // The file is removed only on normal JVM exit; callers may delete it sooner.
    tmp.deleteOnExit();
    copy(is, tmp);
    return tmp;
  }

  /**
   * Copy source stream to destination file.
   */
  public static void copy(InputStream is, File destination) throws IOException {
    // The file stream is always closed, even when the copy throws; the input stream stays open.
    FileOutputStream out = new FileOutputStream(destination);
    try {
      copy(is, out);
    } finally {
      IOUtils.closeQuietly(out);
    }
  }

  /**
   * Consume all data in a stream.
   *
   * @param input       InputStream to drain
   * @return number of bytes read from stream
   * @throws IOException if an IO error occurs
   */
  public static int readFully(InputStream input) {
    // Any IOException is rethrown unchecked even though none is declared.
    return readFully(input, true);
  }

  /**
   * Consume all data in a stream.
   *
   * @param input InputStream to drain
   * @param errIsEOF <code>true</code> means propagate an IOException, <code>false</code> means stop at it
   * @return number of bytes read from stream
   */
  public static int readFully(InputStream input, boolean errIsEOF) {
    int total = 0;
    int read = 0;
    byte[] b = new byte[16384];
    try {
      while ((read = input.read(b)) > 0) {
        total += read;
      }
    } catch (IOException e) {
      // With errIsEOF false, an IOException just ends the drain and the count so far is returned.
      if (errIsEOF) {
        // sneakyThrow never returns; the throw only satisfies the compiler.
        throw sneakyThrow(e);
      }
    }
    return total;
  }

  /**
   * Get an input stream from the classpath resource.
   */
  public static InputStream getResourceAsStream(String path) {
    return getResourceAsStream(path, Thread.currentThread().getContextClassLoader());
  }

  /**
   * Get an input stream from the classpath resource.
   */
  public static InputStream getResourceAsStream(String path, ClassLoader loader) {
    try {
      URL url = loader.getResource(path);
      if (url == null) {
        return null;
      }
      URLConnection connection = url.openConnection();
      return connection.getInputStream();
    } catch (IOException e) {
      // A missing resource and a failed open both yield null.
      return null;
    }
  }

  public static Mappable toMappable(InputStream stream) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    IOUtils.copy(stream, buffer);
    return new ByteArrayMappable(buffer.toByteArray());
  }

  /**
   * Rethrows a checked exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, and the cast is erased at runtime, so
    // the checked exception escapes undeclared.
    throw (T) thrown;
  }

}
