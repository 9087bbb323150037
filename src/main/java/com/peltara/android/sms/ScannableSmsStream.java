/*
 * Exposes an SMS body as a buffered scannable resource whose bytes come from an in-memory stream.
 * openContentBuffer borrows a StreamBuffer from one lazily created shared pool and attaches the
 * body stream to it. close returns that buffer to the pool before the superclass closes. Equality
 * and hashing add the body to what the superclass compares.
 */
package com.peltara.android.sms;

import app.parcel.StringUtils2;

import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.peltara.file.MediaTypeValues;
import com.peltara.scan.BufferedScannableResource;
import com.peltara.scan.ContentBuffer;
import com.peltara.scan.StreamBuffer;
import com.peltara.scan.StreamBufferPool;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import app.strings.NativeCore;

public final class ScannableSmsStream extends BufferedScannableResource {
  public final String body;
  public final ByteArrayInputStream byteStream;
  /**
   * This pool is created on the first call to getSharedPool. That method is synchronized, so only
   * one pool is ever built.
   */
  public static StreamBufferPool sharedPool;

  /**
   * @param body        The body of the SMS message to scan
   */
  public ScannableSmsStream(String body) {
    /* The size is the length in bytes of the encoded body. */
    super(null, body.getBytes().length, MediaTypeValues.UNKNOWN);
    // getBytes uses the platform default charset, for both the size and the stream.
    this.byteStream = new ByteArrayInputStream(body.getBytes());
    this.body = body;
  }

  public static synchronized StreamBufferPool getSharedPool() {
    if (sharedPool == null) {
      sharedPool = StreamBufferPool.create(4096, false, false, 1, 1);
    }
    return sharedPool;
  }

  @Override
  public void close() {
    if (this.buffer != null) {
      try {
        StreamBufferPool bufferPool = getSharedPool();
        StreamBuffer buffer = this.buffer;
        synchronized (bufferPool) {
          // Pool access is synchronized on the pool object, matching the borrow in
          // openContentBuffer.
          bufferPool.objectPool.returnObject(buffer);
        }
      } catch (Exception e) {
        // It's ok to ignore this
      }
    }
    // This runs even when returning the buffer fails, because that exception is swallowed above.
    super.close();
  }

  @Override
  public boolean equals(Object obj) {
    if (super.equals(obj) && obj instanceof ScannableSmsStream) {
      final ScannableSmsStream other = (ScannableSmsStream) obj;
      return StringUtils2.areEqual(this.body, other.body);
    }
    return false;
  }

  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder(45, 1495);
    int superHash = super.hashCode();
    builder.appendSuper(superHash);
    builder.append(this.body);
    return builder.toHashCode();
  }

  @Override
  public ContentBuffer openContentBuffer() throws IOException {
    // Only the first call borrows a buffer; later calls return the same buffer.
    if (this.buffer == null) {
      try {
        StreamBufferPool bufferPool = getSharedPool();
        synchronized (bufferPool) {
          this.buffer = (StreamBuffer) bufferPool.objectPool.borrowObject();
        }
      } catch (Throwable e) {
        // Any failure while borrowing, errors included, becomes an IOException.
        throw new IOException(NativeCore.decode(1348949202));
      }
      // Attaches the byte stream using the size taken from the encoded body length.
      this.buffer.attach(this.byteStream, this.size);
    }
    return this.buffer;
  }
}
