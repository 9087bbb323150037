package com.peltara.scan.file.media.iso;

import com.peltara.utils.BufferedInputStreamPool;
import com.peltara.utils.IOUtils;
import com.peltara.utils.ReusableBufferedInputStream;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

import app.strings.NativeCore;

/**
 * Pull-parse wrapper of a stream containing an MPEG-4 Part 14 (mp4) file. Each call to {@link
 * #nextBox()} returns the next box, descending into container and sample entry boxes and returning
 * to the parent once its children are used up.
 */
public final class IsoMediaParser implements Closeable {

  /**
   * One level per open box, with the root file box at the bottom.
   */
  public final Stack<ParseLevel> boxStack = new Stack<>();
  public final List<BoxValidator> validators;
  public final IsoMediaSource source;

  public final InputStream rawStream;
  public BufferedInputStream bufferedStream;

  public IsoBox pending = null;

  /**
   * Creates a new {@link IsoMediaParser}.
   *
   * @param source the {@link IsoMediaSource} this reads.
   * @param boxValidators validators that inspect each box.
   * @throws IOException if the source's stream can't be obtained
   */
  public IsoMediaParser(IsoMediaSource source, List<BoxValidator> boxValidators)
      throws IOException {
    this.source = source;
    this.validators = boxValidators;
    this.rawStream = source.getInputStream();
    try {
      BufferedInputStreamPool pool = BufferedInputStreamPool.getInstance();
      ReusableBufferedInputStream reusable;
      synchronized (pool) {
        reusable = (ReusableBufferedInputStream) pool.pool.borrowObject();
        reusable.reuse(this.rawStream);
      }
      this.bufferedStream = reusable;
    } catch (Exception e) {
      // If the pool fails, a private 4 KiB buffer is used. close() passes it to release either
      // way.
      this.bufferedStream = new BufferedInputStream(rawStream, 1024 * 4);
    }
    // The root spans the whole source from offset 0 with no header, so the first top-level box is
    // read at offset 0.
    IsoBox rootBox =
        new IsoBox(
            this.source,
            source.getInputStream(),
            NativeCore.decode(120880604),
            IsoBoxType.file,
            null,
            source.getLength(),
            0,
            0);
    boxStack.push(new ParseLevel(rootBox));
  }

  /**
   * Returns the next box, without advancing past it.
   *
   * @return the next box, or <code>null</code> if parsing fails.
   */
  public IsoBox peek() {
    if (pending == null) {
      ParseLevel level = boxStack.peek();
      try {
        // A failed header read leaves pending null. The heuristic treats that as the end of
        // parsing.
        pending = IsoBox.readBox(this.source, bufferedStream, level.box, level.nextOffset);
      } catch (IOException ignore) {
      }
      return pending;
    }

    return pending;
  }

  /**
   * Returns the next box.
   *
   * @return the next box.
   * @throws NoSuchElementException if there is no next box
   */
  public IsoBox nextBox() throws IOException {
    ParseLevel parent = boxStack.peek();
    IsoBox next = peek();
    // Clearing pending consumes the box even if validation or skipping fails afterwards.
    pending = null;

    if (next == null) {
      throw new NoSuchElementException();
    }

    try {
      // The first anomaly stops the remaining validators, so at most one anomaly is stored per
      // box.
      for (BoxValidator validator : validators) {
        validator.validate(next);
      }
    } catch (IsoAnomalyDetected anomaly) {
      source.getAnomalies().add(anomaly);
    }

    // leftOver is the parent's bytes from this box's start. For example, a parent at 100 with size
    // 200 and a child at 250 leaves 50.
    long leftOver = parent.box.size - (next.offset - parent.box.offset);
    // The root is never popped by size. Top-level parsing ends only when a header can't be read.
    if (parent.box.boxType != IsoBoxType.file && next.size >= leftOver) {
      // No more siblings. Pop the parent.
      boxStack.pop();
      // Clamp our size to the bytes left in the parent.
      if (next.size > leftOver)
        next.size = next.parent.size - (next.offset - next.parent.offset);
    } else {
      // The next sibling is read right after this box.
      parent.nextOffset = next.offset + next.size;
    }

    // Containers and sample entries are pushed so their children are read in place, even when
    // their parent was just popped. Other bodies are skipped.
    switch (next.boxType.kind) {
      case 2: // Container boxes
      case 3: // Sample entry boxes
        boxStack.push(new ParseLevel(next));
        break;
      default:
        // All other boxes.
        long remaining = next.size - next.headerSize;
        while (remaining > 0) {
          long skipped = bufferedStream.skip(remaining);
          if (skipped <= 0) {
            if (bufferedStream.read() < 0) {
              break;
            }
            skipped = 1;
          }
          remaining -= skipped;
        }
    }

    return next;
  }

  @Override
  public void close() {
    while (!boxStack.isEmpty()) {
      boxStack.pop();
    }
    IOUtils.closeQuietly(bufferedStream);
    BufferedInputStreamPool.getInstance().release(bufferedStream);
    IOUtils.closeQuietly(rawStream);
  }

  /**
   * Tracks the box being parsed and the next expected offset within it.
   */
  public final class ParseLevel {
    public final IsoBox box;
    public long nextOffset;

    public ParseLevel(IsoBox box) {
      this.box = box;
      this.nextOffset = box.offset + box.headerSize;
    }
  }

  /** A visitor that examines an atom and assigns it anomaly types. */
  public static interface BoxValidator {

    void validate(IsoBox boxHeader) throws IsoAnomalyDetected;
  }
}
