package com.peltara.scan.file.media.iso;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import java.nio.charset.StandardCharsets;
import app.strings.NativeCore;
import app.text.Formatter2;

/**
 * Models a box (AKA atom) in an MPEG-4 Part 14 (mp4) file.
 *
 * <p>{@link IsoBox#size} may be shortened by the parser when a box claims to reach past the end of
 * its parent. {@link IsoBox#headerSize} is regarded as accurate.
 */
public final class IsoBox {

  /**
   * This is the parser's shared stream, so reading it moves the parser. Validators mark and reset
   * around their reads.
   */
  public final InputStream stream;

  /** The box's FourCC type descriptor. */
  public final String type;
  public final IsoBoxType boxType;

  /** Parent box, or null if this is root. */
  public final IsoBox parent;

  /** Depth of this box in the tree (ie: # of ancestors). */
  public final int depth;

  /** Size, in bytes, including the header. */
  public long size;

  /** The length of the box's header in bytes. */
  public final int headerSize;

  /** Offset within the file. */
  public final long offset;

  public final IsoMediaSource source;

  public IsoBox(
      IsoMediaSource source,
      InputStream stream,
      String type,
      IsoBoxType boxType,
      IsoBox parent,
      long size,
      int headerSize,
      long offset) {
    this.source = source;
    this.stream = stream;
    this.type = type;
    this.boxType = boxType;
    this.parent = parent;
    this.size = size;
    this.headerSize = headerSize;
    this.offset = offset;
    this.depth = parent == null ? 0 : parent.depth + 1;
  }

  /**
   * Reads the header of the next box, including its size and type, from {@code stream}. The box's
   * size includes its header.
   */
  public static IsoBox readBox(
      IsoMediaSource source, BufferedInputStream stream, IsoBox parent, long offset)
      throws IOException {
    long size;
    byte[] type = new byte[4];
    int headerSize = 8;

    DataInputStream dis = new DataInputStream(stream);

    do {
      // The size is read as unsigned 32 bits.
      size = ((long) dis.readInt()) & 0xffffffffL;
      // Size 1 means a 64-bit size follows the type, which makes a 16-byte header. A size below 16
      // can't hold that header.
      if (size == 1) {
        dis.readFully(type);
        size = dis.readLong();
        headerSize += 8;
        if (size < 16) {
          throw new BoxParseException(NativeCore.decode(1014596679));
        }
        break;
      } else if (size == 0) {
        if (parent.boxType == IsoBoxType.file) {
          dis.readFully(type);
          if (source.getLength() > 0) {
            size = source.getLength() - offset;
          } else {
            size = Long.MAX_VALUE;
          }
        } else {
          // Zero-sized box that isn't in a file. Keep reading until we find a valid size.
          offset += 4;
        }
      } else {
        dis.readFully(type);
      }
    } while (size == 0);

    // For example, a 32-bit size of 4 can't hold the 8-byte header.
    if (size < headerSize) {
      throw new BoxParseException(Formatter2.format(NativeCore.decode(26204267), size));
    }

    String typeName = new String(type, StandardCharsets.ISO_8859_1);
    IsoBoxType boxType = IsoBoxType.fromFourCc(typeName);
    // The 28 bytes of sample entry fields count as header, so child boxes start after them.
    if (boxType.isSampleEntry()) {
      dis.readFully(new byte[28]);

      headerSize += 28;
    }

    return new IsoBox(source, stream, typeName, boxType, parent, size, headerSize, offset);
  }

  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < depth; i++) {
      buffer.append(NativeCore.decode(1671126431));
    }

    buffer.append(NativeCore.decode(540799324));
    String separator = NativeCore.decode(389257023);
    buffer.append(type + separator + boxType.fourCc());
    buffer.append(separator + this.size);
    buffer.append(NativeCore.decode(1663085472) + this.offset);
    if (this.parent != null) {
      buffer.append(NativeCore.decode(64942439) + this.parent.boxType.fourCc());
    }
    buffer.append(NativeCore.decode(955906082));
    return buffer.toString();
  }

  public static final class BoxParseException extends IOException {

    /**
     * Creates a new {@link BoxParseException} with the given {@code message}.
     *
     * @param message message to be set to {@link Throwable#getMessage()}.
     */
    public BoxParseException(String message) {
      super(message);
    }
  }
}
