/*
 * Serializes a command header into one flat byte array in the order class, instruction, two
 * parameters, length byte, then data. Frames compare and hash by those bytes alone. The bytes are
 * captured at construction, so later changes to the Header do not change a built Frame.
 */
package app.card.frame;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class Frame {

  public static final class Header {
    public byte cla;
    public byte ins;
    public byte p1;
    public byte p2;
    public byte lc;
    /**
     * Defaults to an empty array so a header without data still serializes to exactly five bytes.
     */
    public byte[] data = new byte[0];
  }

  public final byte[] frameBytes;

  public Frame(Header header) {
    var buffer = new ByteArrayOutputStream();

    // ByteArrayOutputStream.write(int) keeps only the low eight bits, so each header field adds
    // exactly one byte.
    buffer.write(header.cla);
    buffer.write(header.ins);
    buffer.write(header.p1);
    buffer.write(header.p2);
    buffer.write(header.lc);
    buffer.write(header.data, 0, header.data.length);

    this.frameBytes = buffer.toByteArray();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Frame frame = (Frame) o;

    return Arrays.equals(frameBytes, frame.frameBytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(frameBytes);
  }
}
