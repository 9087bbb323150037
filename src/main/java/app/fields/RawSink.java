/*
 * Declares a closeable, flushable sink that takes bytes from a Buffer2 and exposes a Timeout.
 */
package app.fields;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface RawSink extends Closeable, Flushable {

  void write2(Buffer2 source, long byteCount) throws IOException;

  @Override void flush() throws IOException;

  Timeout timeout();

  @Override void close() throws IOException;
}
