package com.peltara.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.strings.NativeCore;

//CS_OFF: all
/**
 * A <code>GrowableBufferedInputStream</code> adds
 * functionality to another input stream-namely,
 * the ability to buffer the input and to
 * support the <code>mark</code> and <code>reset</code>
 * methods. When  the
 * <code>GrowableBufferedInputStream</code>
 * is created, an internal buffer array is
 * created. As bytes  from the stream are read
 * or skipped, the internal buffer is refilled
 * as necessary  from the contained input stream,
 * many bytes at a time. While a mark is set at the
 * start of the buffer, the internal buffer grows
 * instead of discarding the marked bytes.
 */
public class GrowableBufferedInputStream extends BufferedInputStream {
  /*
   * The initial buffer is 64K (65536). When the buffer is full while a mark
   * is set at position 0, a new buffer is allocated whose size is the old
   * size plus the smaller of the old size and this value (8M, 8388608),
   * but never more than the mark limit (which can be set via mark(int)).
   *
   * Example:
   *
   * Fill (65536)
   * (approx) Fill 65536
   * Fill 131072
   * Fill 262144
   * Fill 524288
   *
   * ...
   *
   * Fill 8388608
   */
  public final int maxBuffer;

  // CS_ON: all
  /**
   * Creates a <code>GrowableBufferedInputStream</code>
   */
  public GrowableBufferedInputStream() {
    // No underlying stream yet, so reads throw IOException until in is set. The buffer starts at
    // 64 KB.
    super(null, 64 * 1024);
    maxBuffer = 8 * 1024 * 1024;
  }

  /**
   * adaptively fill up the buffer
   */
  public final int fillBuffer(InputStream in, byte[] buffer) throws IOException {
    // Refills the buffer and returns the underlying read result. Growing replaces buf, so callers
    // must re-read buf afterwards.
    int nRead;
    // With no mark, or the mark past its limit, the buffer is overwritten from index 0 and the
    // mark is dropped.
    if ((markpos == - 1) || (pos - markpos >= marklimit)) {
      /* Mark not set or marklimit reached */
      nRead = in.read(buffer);
      // On 0 or -1 the old state is kept, so pos >= count still holds.
      if (nRead <= 0) {
        return nRead;
      }
      markpos = - 1;
      pos = 0;
      count = nRead != - 1 ? nRead : 0;
      return nRead;
    }

    /*
     * The marked position is 0, the mark has not been invalidated and the
     * limit hasn't been reached yet. Means we don't have a choice unless we
     * allocate a new buffer.
     */
    if ((markpos == 0) && (marklimit > buffer.length)) {
      /* is buffer full? */
      if (count == buffer.length) {
        // New size is length + min(length, maxBuffer), capped at marklimit, and also when the sum
        // overflows negative. Examples: 64K to 128K, 256K; past 8 MB it grows by 8 MB per step, so
        // 16 MB becomes 24 MB.
        final byte[] newBuffer = new byte[(buffer.length + Math.min(buffer.length, maxBuffer) < 0
                                           || buffer.length + Math.min(buffer.length, maxBuffer) > marklimit) ? marklimit
                                              : buffer.length + Math.min(buffer.length, maxBuffer)];
        System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
        buffer = newBuffer;
        // The base class reads buf, so it must point at the grown array.
        buf = newBuffer;
        // count remains same
      }

    } else if (markpos > 0) {
      // Shifts the marked bytes to the front and discards those before the mark.
      System.arraycopy(buffer, markpos, buffer, 0, buffer.length - markpos);
    }
    // pos keeps its distance from the mark: markpos 100, pos 150 gives pos 50.
    pos -= markpos;
    markpos = 0;
    count = 0;

    /* Now fill the buffer */
    nRead = in.read(buffer, pos, buffer.length - pos);
    // At end of stream count = pos, so nothing unread is left.
    count = nRead <= 0 ? pos : pos + nRead;
    return nRead;
  }

  /**
   * See
   *
   * @link java.io.InputStream # read ( ).
   */
  @Override
  public final synchronized int read() throws IOException {
    byte[] buffer = buf;
    InputStream localIn = this.in;
    if ((buffer == null) || (localIn == null)) {
      throw new IOException(NativeCore.get(739916724));
    }

    if (pos >= count) {
      if (fillBuffer(localIn, buffer) == - 1) {
        return - 1;
      }
    }

    // fillBuffer may have swapped in a larger array.
    if (buffer != buf) {
      buffer = buf;
      if (buffer == null) {
        throw new IOException(NativeCore.get(141870006));
      }
    }
    if (count - pos > 0) {
      return buffer[pos ++] & 0xff;
    }
    return - 1;
  }

  /**
   * Reads bytes from this byte-input stream into the specified byte array,
   * starting at the given offset.
   *
   * <p>
   * This method implements the general contract of the corresponding
   * <code>{@link InputStream#read(byte [], int, int) read}</code> method of
   * the <code>{@link InputStream}</code> class. As an additional convenience,
   * it attempts to read as many bytes as possible by repeatedly invoking the
   * <code>read</code> method of the underlying stream. This iterated
   * <code>read</code> continues until one of the following conditions becomes
   * true:
   * <ul>
   *
   * <li>The specified number of bytes have been read,
   *
   * <li>The <code>read</code> method of the underlying stream returns <code>-1</code>, indicating end-of-file, or
   *
   * <li>The <code>available</code> method of the underlying stream returns
   * zero, indicating that further input requests would block.
   *
   * </ul>
   * If the first <code>read</code> on the underlying stream returns <code>-1</code> to indicate end-of-file then this method returns
   * <code>-1</code>. Otherwise this method returns the number of bytes
   * actually read.
   *
   * @param b   destination buffer.
   * @param off offset at which to start storing bytes.
   * @param len maximum number of bytes to read.
   * @return the number of bytes read, or <code>-1</code> if the end of the
   * stream has been reached.
   * @throws IOException              if this input stream has been closed by invoking its
   * {@link #close()} method, or an I/O error occurs.
   * @throws IndexOutOfBoundsException If <code>off</code> is negative, <code>len</code> is negative, or <code>len</code> is greater than
   * <code>b.length - off</code>
   */
  @Override
  public final synchronized int read(byte[] b, int off, int len) throws IOException {
    byte[] buffer = buf;
    if (buffer == null) {
      throw new IOException(NativeCore.get(1483056312));
    }
    // (off | len) < 0 catches a negative in either value with one test.
    if (((off | len) < 0) || (off > b.length) || ((b.length - off) < len)) {
      throw new ArrayIndexOutOfBoundsException(
          b.length + NativeCore.get(1552114948) + off + NativeCore.get(7378293) + len);
    } else if (len == 0) {
      return 0;
    }

    InputStream localIn = in;
    if (localIn == null) {
      throw new IOException(NativeCore.get(667799429));
    }
    int n = 0;

    /* First read from the currently buffered region */
    int avail = count - pos;
    if (avail > 0) {
      n = (avail < len) ? avail : len;
      System.arraycopy(buffer, pos, b, off, n);
      pos += n;
      // Stops once the underlying stream reports nothing available, to avoid a blocking read.
      if (n == len || localIn.available() == 0) {
        return n;
      }
      off += n;
      len -= n;
    }
    while (true) {
      int cnt;
      // With no mark and a request of at least the buffer size, reads straight into b.
      if ((markpos == - 1) && (len >= buffer.length)) {
        // If mark not set and buffer too small then just avoid copying.
        cnt = localIn.read(b, off, len);
        if (cnt == - 1) {
          // Returns the bytes already copied; -1 only when none were.
          return n != 0 ? n : - 1;
        }
      } else {
        if (fillBuffer(localIn, buffer) == - 1) {
          return n != 0 ? n : - 1;
        }
        // The buffer may have grown inside fillBuffer.
        if (buffer != buf) {
          buffer = buf;
          if (buffer == null) {
            throw new IOException(NativeCore.get(433456048));
          }
        }

        avail = count - pos;
        cnt = (avail < len) ? avail : len;
        System.arraycopy(buffer, pos, b, off, cnt);
        pos += cnt;
      }
      n += cnt;
      len -= cnt;
      if (len == 0 || localIn.available() == 0) {
        return n;
      }
      off += cnt;
    }
  }

  /**
   * See the general contract of the <code>skip</code> method of <code>InputStream</code>.
   *
   * @throws IOException              if the stream does not support seek, or if this input stream
   * has been closed by invoking its {@link #close()} method, or an I/O
   * error occurs.
   */
  @Override
  public final synchronized long skip(long n) throws IOException {
    byte[] buffer = buf;
    InputStream localIn = in;
    if (buffer == null) {
      throw new IOException(NativeCore.get(1537060644));
    }

    // n of zero or less skips nothing.
    if (n < 1L) {
      return 0L;
    }
    if (localIn == null) {
      throw new IOException(NativeCore.get(1022731947));
    }

    long avail = count - pos;

    if (avail >= n) {
      /*
       * If no mark position set or marklimit is not reached. discard as
       * usual, just move the position.
       */
      pos += n;
      return n;
    } else {
      /*
       * Otherwise we mark our intent to discard as many bytes as available,
       * treat the available as read. If after refilling the buffer, there are
       * some bytes still to discard, just read them out from the stream (and
       * thus from buffer too) same as read(byte[], int, int)
       */
      pos = count;

      // With no mark, or a skip beyond marklimit, no bytes need keeping, so the rest is skipped on
      // the underlying stream.
      if ((markpos == - 1) || (n > marklimit)) {
        // Oh, what the heck, lets read straight from the stream
        return avail + localIn.skip(n - avail);
      }

    }

    // Otherwise the skipped bytes are refilled into the buffer so reset can still reach them. Only
    // one refill happens, so fewer than n bytes may be skipped.
    if (fillBuffer(localIn, buffer) == - 1) {
      return avail;
    }

    long remaining = n - avail;
    long buffered = count - pos;
    if (buffered >= remaining) {
      pos += remaining;
      return n;
    } else {
      pos += buffered;
      return avail + buffered;
    }
  }

}
//CS_ON: all
