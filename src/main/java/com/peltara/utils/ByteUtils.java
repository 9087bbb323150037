package com.peltara.utils;

import app.strings.NativeCore;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteUtils {

  static {
    org.slf4j.LoggerFactory.getLogger(ByteUtils.class);
  }

  public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4',
      '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  /*
   * Reverses the byte order of an integer
   */
  public static int reverseInt(int i) {

    // Masks after each shift drop sign extension. Example: 0x11223344 becomes 0x44332211.
    int a = 0xFF & (i >> 24);
    int b = 0xFF00 & (i >> 8);
    int c = 0xFF0000 & (i << 8);
    int d = (i << 24) & 0xFF000000;

    return (a | b | c | d);
  }

  /*
   * Reads unsigned short integer in little endian
   */
  public static int readUnsignedShortLE(ByteBuffer bb, int pos) {

    // Absolute gets leave the position unchanged. Bytes 0x34, 0x12 give 0x1234; the result is
    // always 0 to 65535.
    int a = 0xFF & bb.get(pos);
    int b = 0xFF00 & (bb.get(pos + 1) << 8);

    return a | b;
  }

  /*
   * Swaps the byte order of a short integer
   */
  public static short swapShort(final short t) {
    // Example: 0x1234 becomes 0x3412; same result as reverseShort.
    return (short) ((t << 8 & 0xFF00) | ((t >> 8) & 0xFF));
  }

  /*
   * Reverses the byte order of an short integer
   */
  public static short reverseShort(short s) {

    return (short) ((0xFF & (s >> 8)) | (0xFF00 & (s << 8)));
  }

  /*
   * Reads int in little endian
   */
  public static int readIntLE(ByteBuffer bb, int pos) {

    // Bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678. The result is negative when the fourth byte is
    // 0x80 or more.
    int a = (0xFF & bb.get(pos));
    int b = 0xFF00 & (bb.get(pos + 1) << 8);
    int c = 0xFF0000 & (bb.get(pos + 2) << 16);
    int d = 0xFF000000 & (bb.get(pos + 3) << 24);

    return (a | b | c | d);
  }

  /*
   * Trims the four-byte framing prefix off the buffer
   */
  public static ByteBuffer trimFraming(ByteBuffer buffer) {

    // The slice runs from index 4 to the old limit, ignoring the old position. Example: limit 20
    // gives bytes 4 to 19, 16 bytes. Content is shared, not copied.
    int end = buffer.limit() - 4;
    ByteBuffer dup = buffer.duplicate();
    ((Buffer) dup).position(4);
    dup = dup.slice();
    ((Buffer) dup).limit(end);

    return dup;
  }

  /*
   * Convert short to byte array
   */
  public static byte[] shortToBytes(short s) {

    // Big-endian: 0x1234 gives {0x12, 0x34}.
    byte b1 = (byte) ((s >> 8) & 0xFF);
    byte b2 = (byte) (s & 0xFF);

    return new byte[]{b1, b2};
  }

  /*
   * Returns a slice of the original byte buffer
   */
  public static ByteBuffer sliceRange(ByteBuffer buffer, int start, int limit) {

    // limit is a length from start, not an absolute index: start 10, limit 5 covers bytes 10 to
    // 14. Content is shared.
    ByteBuffer dup = buffer.duplicate();
    ((Buffer) dup).position(start);
    dup = dup.slice();
    ((Buffer) dup).limit(limit);

    return dup;
  }

  /**
   * Decodes variable length long from InputStream
   */
  public static long readVarLong(InputStream is) throws IOException {

    // 7 bits per byte, low group first; a set high bit means more bytes follow. Example: 0xAC 0x02
    // gives 0x2C | (2 << 7) = 300.
    long value = 0;
    long count = 0;
    long b = 0;

    // CS_OFF: EmptyForIteratorPad
    for (; (b = is.read()) != - 1 && (b & 0x80) != 0; count += 7) {
      // b is a long, so the shift is 64-bit.
      value |= (b & 0x7F) << count;
    }
    // CS_ON: EmptyForIteratorPad

    if (b == - 1) {
      // Thrown both for an empty stream and for one that ends mid-value.
      throw new IOException("EOF reached during decode");
    }

    value |= (b & 0x7F) << count;

    return value;

  }

  /**
   * Format buffer into string of hex characters. Optionally show ascii char for byte.
   *
   * @param buffer Source buffer
   * @param len Number of bytes to render
   * @param bytesPerLine Number of hex entries to place on each line
   * @param showAscii Display printable ASCII characters, same line
   * @return Hex escaped representation of len bytes
   */
  public static String hexDump(byte[] buffer, int len, int bytesPerLine, boolean showAscii) {
    // Reads buffer[0, len), so the array must hold len bytes. Bytes outside 32 to 126 show as '.'.
    StringBuilder dump = new StringBuilder();
    int offset = 0;
    while (len > 0) {

      StringBuilder sbh = new StringBuilder();
      StringBuilder sba = new StringBuilder();
      for (int i = 0; (i < bytesPerLine) && (i < len); i++) {
        sbh.append(HEX_DIGITS[(buffer[i + offset] & 0xFF) >> 4]);
        sbh.append(HEX_DIGITS[buffer[i + offset] & 0x0F]);

        if (buffer[i + offset] < 32 || buffer[i + offset] > 126) {
          sba.append('.');
        } else {
          sba.append((char) buffer[i + offset]);
        }

        sbh.append(NativeCore.get(1862324190));
        if (showAscii) {
          sba.append(NativeCore.get(1862324190));
        }
      }

      // Positive only on the last, partial line, which is padded to full width.
      for (int i = 0; i < (bytesPerLine - len); i++) {
        sbh.append(NativeCore.get(1774342612));
        sba.append(NativeCore.get(1080789034));
      }

      dump.append(String.format(NativeCore.get(1610461977), offset,
          sbh.toString(), sba.toString()));

      offset += bytesPerLine;
      len -= bytesPerLine;
    }

    return dump.toString();
  }

  /**
   * Format buffer into string of hex characters, 32 bytes per line, together with
   * the printable ASCII characters.
   *
   * @param buffer Source buffer
   * @param numBytes Number of bytes to render
   * @return Hex escaped representation of numBytes bytes
   */
  public static String hexDump(ByteBuffer buffer, int numBytes) {

    int bytesPerLine = 32;
    StringBuilder dump = new StringBuilder();
    int offset = 0;
    while (numBytes > 0) {

      StringBuilder sbh = new StringBuilder();
      StringBuilder sba = new StringBuilder();

      for (int i = 0; (i < bytesPerLine) && (i < numBytes); i++) {
        // Absolute gets from index 0 ignore and keep the buffer's position.
        byte b = buffer.get(i + offset);
        sbh.append(HEX_DIGITS[(b & 0xFF) >> 4]);
        sbh.append(HEX_DIGITS[b & 0x0F]);

        // Unlike the array version, a space (32) also shows as '.'.
        if (b > 32 && b <= 126) {
          sba.append((char) b);
        } else {
          sba.append('.');
        }

        sbh.append(NativeCore.get(1340456804));
        sba.append(NativeCore.get(1340456804));
      }

      for (int i = 0; i < (bytesPerLine - numBytes); i++) {
        sbh.append(NativeCore.get(1616323197));
        sba.append(NativeCore.get(1173062077));
      }

      dump.append(
          String.format(NativeCore.get(1668161569), offset, sbh.toString(), sba.toString()));

      offset += bytesPerLine;
      numBytes -= bytesPerLine;
    }

    return dump.toString();
  }

}
