/*
 * Holds one string pool chunk's body in a little-endian buffer and decodes single strings on
 * demand. The constructor sizes the buffer from the chunk header, capped at 512 MiB, and
 * readHeader must follow at the stream position just after the chunk header: it keeps the flags
 * and strings start, derives the string count, then fills the buffer. getString reads an offset
 * from the table, decodes a UTF-8 or UTF-16 length prefix and converts that many bytes with a
 * per-thread decoder, logging and returning empty for any index or position outside the buffer.
 */
package com.peltara.android.xml;

import java.io.DataInput;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import app.strings.NativeCore;
import com.peltara.utils.ByteUtils;

public final class StringPool
{
  public static final CharsetDecoderLocal UTF16LE_DECODER;
  public static final CharsetDecoderLocal UTF8_DECODER;
  public static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(StringPool.class);
  public final ByteBuffer buffer;
  public final ChunkHeader chunk;
  public int flags;
  public int stringCount;
  public int stringsStart;
  
  static
  {
    Charset localCharset = StandardCharsets.UTF_8;
    UTF8_DECODER = new CharsetDecoderLocal(localCharset);
    UTF16LE_DECODER = new CharsetDecoderLocal(StandardCharsets.UTF_16LE);
  }
  
  public StringPool(ChunkHeader paramChunkHeader)
  {
    this.chunk = paramChunkHeader;
    // The body excludes the header; a negative size gives an empty buffer.
    long l = paramChunkHeader.size - paramChunkHeader.headerSize;
    // A larger body is cut to the cap, and readHeader then reads only that many bytes of it.
    if (l > 536870912L)
    {
      LOGGER.warn(NativeCore.decode(1333398885), Long.valueOf(l), Integer.valueOf(536870912));
      this.buffer = ByteBuffer.allocate(536870912);
    }
    else
    {
      this.buffer = ByteBuffer.allocate((int)Math.max(l, 0L));
    }
    this.buffer.order(ByteOrder.LITTLE_ENDIAN);
  }
  
  public final void readHeader(DataInput paramDataInput)
    throws IOException
  {
    // Of the five ints, only the flags and the strings start are kept.
    paramDataInput.readInt();
    paramDataInput.readInt();
    this.flags = ByteUtils.reverseInt(paramDataInput.readInt());
    this.stringsStart = ByteUtils.reverseInt(paramDataInput.readInt());
    paramDataInput.readInt();
    int headerSize = this.chunk.headerSize;
    // Extra header bytes past the 28 handled here are skipped so the body starts at the right
    // place.
    if (headerSize > 28) {
      paramDataInput.skipBytes(headerSize - 28);
    }
    // Assumes the offset table fills the gap between header and strings, e.g. headerSize 28 and
    // stringsStart 68 give 10 strings.
    this.stringCount = ((this.stringsStart - this.chunk.headerSize) / 4);
    paramDataInput.readFully(this.buffer.array(), 0, this.buffer.capacity());
  }
  
  public final Optional<String> getString(int paramInt)
  {
    // Also rejects an index whose 4-byte table slot would run past the buffer; index 3 reads its
    // offset at position 12.
    if ((paramInt >= this.stringCount) || (paramInt < 0) || ((long)paramInt * 4L + 4L > this.buffer.capacity()))
    {
      LOGGER.error(String.format(NativeCore.decode(344618110), new Object[] { Integer.valueOf(paramInt), Integer.valueOf(paramInt), Integer.valueOf(this.stringCount) }));
      return Optional.empty();
    }
    // Table offsets count from stringsStart, which counts from the chunk start, so subtracting the
    // header size gives a buffer position, e.g. offset 10 with stringsStart 68 and header 28 gives
    // 50.
    int offset = this.buffer.getInt(paramInt * 4) + this.stringsStart - this.chunk.getHeaderSize();
    int start;
    int[] startAndLength;
    CharsetDecoder decoder;
    try
    {
    if ((this.flags & 0x100) != 0)
    {
      // UTF-8: skip the character count, then read the byte count (one or two bytes)
      int lengthPos;
      // A set high bit means the character count takes two bytes; it is skipped either way.
      if ((this.buffer.get(offset) & 0x80) != 0) {
        lengthPos = offset + 2;
      } else {
        lengthPos = offset + 1;
      }
      int length = this.buffer.get(lengthPos);
      start = lengthPos + 1;
      if ((length & 0x80) != 0)
      {
        // Two-byte form, e.g. bytes 0x81 0x20 give (0x01 << 8) + 0x20 = 288 bytes.
        length = ((length & 0x7F) << 8) + (this.buffer.get(start) & 0xFF);
        start = lengthPos + 2;
      }
      startAndLength = new int[] { start, length };
      decoder = UTF8_DECODER.get();
    }
    else
    {
      // UTF-16: length in code units, one or two 16-bit words
      int length = (this.buffer.get(offset + 1) & 0xFF) << 8 | this.buffer.get(offset) & 0xFF;
      if ((length & 0x8000) != 0) {
        // With the high bit set the count spans two words, a 4-byte prefix; otherwise 5 units give
        // a 2-byte prefix and 10 bytes.
        startAndLength = new int[] { 4, (((this.buffer.get(offset + 3) & 0xFF) << 8) + (this.buffer.get(offset + 2) & 0xFF) + ((length & 0x7FFF) << 16)) * 2 };
      } else {
        startAndLength = new int[] { 2, length * 2 };
      }
      start = offset + startAndLength[0];
      decoder = UTF16LE_DECODER.get();
    }
    }
    catch (IndexOutOfBoundsException localIndexOutOfBoundsException)
    {
      // Reached when a length prefix lies outside the buffer.
      LOGGER.error(new StringBuilder(NativeCore.decode(1818549177)).append(paramInt).append(NativeCore.decode(1301630696)).append(offset).toString());
      return Optional.empty();
    }
    int byteLength = startAndLength[1];
    // Written as start > capacity - byteLength so that start plus length cannot overflow.
    if ((byteLength < 0) || (start < 0) || (start > this.buffer.capacity() - byteLength))
    {
      LOGGER.error(new StringBuilder(NativeCore.decode(1818549177)).append(paramInt).append(NativeCore.decode(1301630696)).append(start).toString());
      return Optional.empty();
    }
    ((Buffer)this.buffer).position(start);
    try
    {
      // Bad byte sequences become replacement characters, given the decoder's REPLACE settings.
      return Optional.of(decoder.decode(ByteBuffer.wrap(this.buffer.array(), start, byteLength)).toString());
    }
    catch (CharacterCodingException localCharacterCodingException)
    {
      LOGGER.error(NativeCore.decode(1485176151));
      return Optional.empty();
    }
  }
}
