package com.peltara.scan.file.media.id3;

import com.peltara.utils.BufferedInputStreamPool;
import com.peltara.utils.IOUtils;
import com.peltara.utils.ReusableBufferedInputStream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads the frames of one ID3 tag in order. Each frame goes to every listener before its body is
 * skipped. close() returns the pooled buffer.
 */
public final class Id3FrameReader implements Closeable {
  public final List<Id3FrameListener> frameListeners;
  public final Id3Tag tag;
  public final InputStream stream;
  public final ReusableBufferedInputStream buffer;
  public int offset = 0;

  public Id3FrameReader(Id3Tag tag, List<Id3FrameListener> frameListeners) throws IOException {
    this.frameListeners = frameListeners;
    this.tag = tag;
    this.stream = tag.getInputStream();
    try {
      BufferedInputStreamPool pool = BufferedInputStreamPool.getInstance();
      ReusableBufferedInputStream reusable;
      // The pool stays locked until the buffer has been both acquired and wrapped.
      synchronized (pool) {
        reusable = (ReusableBufferedInputStream) pool.pool.borrowObject();
        reusable.reuse(this.stream);
      }
      this.buffer = reusable;
    } catch (Exception e) {
      // Any failure to get a pooled buffer is reported as an IOException.
      throw new IOException(e);
    }
    // offset starts at the tag's first frame and grows by each frame's header plus body. Reading
    // stops once it reaches the tag size.
    offset += tag.getFrameOffset();
  }

  /**
   * Returns the next frame of the tag, or null when the tag has no more frames.
   *
   * @throws IOException if the frame data can't be read or skipped
   */
  public Id3Frame nextFrame() throws IOException {
    if (offset >= tag.getSize()) {
      return null;
    }

    Id3Frame frame = Id3Frame.parse(tag, buffer, offset);
    if (frame == null) return null;

    // Listeners run before the body is skipped. If a listener throws Id3TagException, reading
    // stops with that frame's body unconsumed.
    for (Id3FrameListener listener : frameListeners) {
      listener.onFrame(frame);
    }

    // frame.size counts only the body. For example, a non-V2 frame of size 20 moves offset by 30.
    long skip = buffer.skip(frame.size);
    // A short skip means the tag is truncated. Throwing here keeps offset matching the stream.
    if (skip != frame.size) {
      throw new IOException();
    }

    // Frame headers take 6 bytes in V2 tags and 10 bytes otherwise.
    offset +=
        frame.size
            + (frame.version == Id3Tag.Version.V2 ? 6 : 10);

    return frame;
  }

  @Override
  public void close() {
    IOUtils.closeQuietly(stream);
    BufferedInputStreamPool.getInstance().release(buffer);
  }

  public interface Id3FrameListener {
    public void onFrame(Id3Frame id3frame) throws Id3TagException;
  }
}
