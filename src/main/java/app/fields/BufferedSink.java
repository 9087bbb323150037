/*
 * Declares a byte sink that collects writes in its own Buffer2 and returns itself from each write
 * call, so writes can be chained. It joins the RawSink contract with NIO's WritableByteChannel, so
 * it can also be passed to channel APIs.
 */
package app.fields;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends RawSink, WritableByteChannel {

  Buffer2 buffer();

  BufferedSink write(ByteSequence source) throws IOException;

  /**
   * Returns a long instead of the sink, so unlike the other writes this call cannot be chained.
   */
  long writeAll(Source source) throws IOException;

  BufferedSink writeRange(int offset, int byteCount, byte[] source) throws IOException;

  BufferedSink write(byte[] source) throws IOException;

  BufferedSink writeByte(int b) throws IOException;

  BufferedSink writeDecimalLong(long v) throws IOException;

  BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException;

  BufferedSink writeInt(int i) throws IOException;

  BufferedSink writeUtf8(String string) throws IOException;

  BufferedSink writeUtf8CodePoint(int codePoint) throws IOException;

  BufferedSink writeShort(int s) throws IOException;

  BufferedSink writeLongLe(long v) throws IOException;

  @Override void flush() throws IOException;
}
