/*
 * Declares a byte source that reads through its own Buffer2 and decodes bytes into lines, strings,
 * integers and byte sequences. It joins the Source contract with NIO's ReadableByteChannel, so
 * channel APIs can read from it directly.
 */
package app.fields;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {

  Buffer2 buffer();

  String readUtf8Line() throws IOException;

  /**
   * Declared void, unlike request below, so a caller learns of any failure only through an
   * IOException; request reports through its boolean result instead.
   */
  void require(long byteCount) throws IOException;

  boolean request(long byteCount) throws IOException;

  byte[] readByteArray() throws IOException;

  ByteSequence readByteString(long byteCount) throws IOException;

  int select(Options options) throws IOException;

  PeekSource peek();

  InputStream inputStream();

  boolean exhausted() throws IOException;

  String readString(Charset charset) throws IOException;

  void skip(long byteCount) throws IOException;

  byte readByte() throws IOException;

  long readDecimalLong() throws IOException;

  long readAll(Buffer2 sink) throws IOException;

  int readInt() throws IOException;

  long readLong() throws IOException;

  short readShort() throws IOException;

  String readUtf8LineStrict(long limit) throws IOException;

  ByteSequence readByteStringAll() throws IOException;

  String readUtf8(long byteCount) throws IOException;

  int readIntLe() throws IOException;
}
