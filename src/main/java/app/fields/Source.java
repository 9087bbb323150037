package app.fields;

import java.io.Closeable;
import java.io.IOException;

/**
 * Source of bytes that are read into a {@link Buffer2}.
 */
public interface Source extends Closeable {

  long read(Buffer2 sink, long byteCount) throws IOException;

  /**
   * Timeout that applies to reads from this source.
   */
  Timeout timeout();
}
