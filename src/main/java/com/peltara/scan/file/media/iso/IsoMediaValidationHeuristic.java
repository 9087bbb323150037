package com.peltara.scan.file.media.iso;

import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;
import com.peltara.scan.file.media.id3.Id3Frame;
import com.peltara.scan.file.media.id3.Id3FrameReader;
import com.peltara.scan.file.media.id3.Id3TagException;
import com.peltara.scan.file.media.id3.Id3TagInputStream;
import com.peltara.scan.file.media.id3.Id3TagValidationHeuristic;
import com.peltara.scan.file.media.iso.IsoMediaParser.BoxValidator;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import com.peltara.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Detect anomalies in MPEG-4 Part 12 (ISO Base Media Format) files. */
public class IsoMediaValidationHeuristic extends PrioritizedHeuristic implements IHeuristic {

  public static final Logger LOGGER =
      LoggerFactory.getLogger(IsoMediaValidationHeuristic.class);

  public IsoMediaValidationHeuristic() {
    super(1);
  }

  @Override
  public void evaluate(IScannableResource resource, IScanContext scanContext) {
    // The resource must be an IsoMediaSource, or this cast throws ClassCastException.
    IsoMediaSource file = (IsoMediaSource) resource;
    // A new list is built for each evaluation because Tx3gOffsetValidator keeps a running total.
    // Validators run in this order.
    List validators =
        Arrays.asList(
            new BoxValidator[] {
              new Tx3gOffsetValidator(),
              new LargeSizeValidator(),
              new BoxSizeValidator(),
              new SampleCountValidator(),
              new EsdsValidator(),
              new Id3TagValidator()
            });
    IsoMediaParser parser = null;
    try {
      parser = new IsoMediaParser(file, validators);
      // The loop ends when the root level has been popped or when no further box header can be
      // read.
      while (!parser.boxStack.isEmpty() && parser.peek() != null) {
        try {
          IsoBox movBox = parser.nextBox();
          movBox.toString();
        } catch (IsoAnomalyDetected anomaly) {
          anomaly.assertValidation(resource, scanContext, this);
        }
      }
    } catch (IOException e) {
      // Parsing stops at the first I/O or parse error; recorded anomalies are reported below.
    } finally {
      // Closing the parser returns its buffer and closes the source stream, even after an error.
      IOUtils.closeQuietly(parser);
    }

    // Anomalies the parser stored are reported here, including those found before an I/O error
    // stopped parsing.
    for (IsoAnomalyDetected anomaly : file.getAnomalies()) {
      anomaly.assertValidation(resource, scanContext, this);
    }
  }

  /**
   * A visitor that assigns a score based on the number of samples listed in the sample count header
   * and the actual size of the box they're contained in.
   */
  public static final class SampleCountValidator implements BoxValidator {

    @Override
    public final void validate(IsoBox box) throws IsoAnomalyDetected {
      long entrySize;
      switch (box.boxType) {
        case stsc:
          entrySize = 12;
          break;
        case ctts:
        case stts:
          entrySize = 8;
          break;
        case stss:
          entrySize = 4;
          break;
        default:
          return;
      }

      // Eight bytes are needed: four of version and flags, then a four-byte entry count.
      if (box.size - box.headerSize >= 8) {
        int flag;
        long entryCount;
        try {
          InputStream stream = box.stream;
          // Mark and reset leave the stream at the box body, so the parser's later skip still
          // lands on the next box.
          stream.mark((int) 8);
          try {
            DataInputStream dis = new DataInputStream(stream);
            flag = dis.readInt();
            // The mask reads the count as unsigned.
            entryCount = ((long) dis.readInt()) & 0xffffffffL;
          } finally {
            stream.reset();
          }
        } catch (IOException e) {
          // If the count can't be read, no anomaly is raised.
          return;
        }

        // Version and flags are read as one word, so the check runs only when all of it is zero.
        if (flag == 0 /* version */) {
          // For example, an stts box with 10 entries needs 10*8+8 = 88 body bytes, so an 80-byte
          // body is flagged. A product in long can't overflow.
          if (box.size - box.headerSize < entryCount * entrySize + 8 /*size of full box header*/) {
            // 1: sample count too high
            throw new IsoAnomalyDetected(1, box);
          }
        }
      }
    }
  }

  /** A visitor that assigns a score based on {@link IsoBoxType#fixedSize}. */
  public static final class BoxSizeValidator implements BoxValidator {

    @Override
    public final void validate(IsoBox box) throws IsoAnomalyDetected {
      // fixedSize is 0 except for the metadata tags and covr. For example, a covr box with a
      // 16-byte body is flagged, since it needs 17.
      if (box.size - box.headerSize < box.boxType.fixedSize) {
        // 5: box size too small
        throw new IsoAnomalyDetected(5, box);
      }
    }
  }

  /** A visitor that assigns a score based on the presence of "large" (0xffffffff) box sizes. */
  public static final class LargeSizeValidator implements BoxValidator {

    @Override
    public final void validate(IsoBox box) throws IsoAnomalyDetected {
      switch (box.boxType) {
        case yrrc:
        case albm:
        case titl:
        case perf:
        case auth:
        case gnre:
          // Metadata tags are flagged only when the body is exactly 0xffffffff bytes. covr is
          // flagged from 0xfffffffe bytes upward.
          if (4294967295L == box.size - box.headerSize) {
            // 4: large size
            throw new IsoAnomalyDetected(4, box);
          }
          break;
        case covr:
          if (4294967294L <= box.size - box.headerSize) {
            throw new IsoAnomalyDetected(4, box);
          }
          break;
      }
    }
  }

  /** A visitor that assigns a score based on the presence of overlapping offsets. */
  public static final class Tx3gOffsetValidator implements BoxValidator {

    /**
     * Sums the sizes of all tx3g boxes seen by this instance during one parse.
     */
    public long totalSize = 0;

    @Override
    public final void validate(IsoBox box) throws IsoAnomalyDetected {
      if (box.boxType != IsoBoxType.tx3g) return;
      // headroom is the space left below 0xffffffff. For example, with totalSize 4294967000, a box
      // of size 400 leaves 4294966895, which is not above the total, so it is flagged.
      long headroom = 4294967295L - box.size;
      if (headroom > 4294967295L
          || headroom <= this.totalSize) {
        // 3: overlapping offsets
        throw new IsoAnomalyDetected(3, box);
      }
      this.totalSize += box.size;
    }
  }

  /** A visitor that checks the ES descriptor of an esds box against the box's size. */
  public static final class EsdsValidator implements BoxValidator {

    @Override
    public final void validate(IsoBox box) throws IsoAnomalyDetected {
      if (box.boxType == IsoBoxType.esds) {
        try {
          InputStream stream = box.stream;
          // reset only works if no more than 1024 bytes are read after this mark.
          stream.mark(1024);
          try {
            long boxSize = box.size - box.headerSize;
            DataInputStream stream2 = new DataInputStream(stream);
            // Skips the version and flags.
            stream2.readInt();
            // Only an ES descriptor (tag 3) is checked.
            if (stream2.readByte() != 3) {
              return;
            }
            // Four bytes of version and flags plus the descriptor tag.
            boxSize -= 5;
            long readCount = 0;
            long len = 0;
            do {
              // Each length byte gives 7 bits, and a set high bit means another byte follows. For
              // example, 0x81 0x10 gives (1<<7)|0x10 = 144. Each byte also reduces the remaining
              // box size.
              readCount = stream2.readByte();
              boxSize--;
              len <<= 7;
              len |= readCount & 0x7f;
            } while ((readCount & 0x80) != 0);

            // The ES ID (2 bytes) and the flags byte need a length of at least 3.
            if (len > boxSize || len < 3) {
              // 2: malformed ES descriptor
              throw new IsoAnomalyDetected(2, box);
            }
            stream2.readShort();
            long flags = stream2.readByte();
            len -= 3;
            // readByte sign-extends, so this holds exactly when bit 7 of the flags is set. That
            // bit adds a 2-byte dependent ES ID.
            if ((flags & 0xffffff80) == -128) {
              if (len < 2) {
                throw new IsoAnomalyDetected(2, box);
              }
              stream2.readShort();
              len = len - 2;
            }

            // Bit 6 adds a URL whose length byte must fit in what remains.
            if ((flags & 0x40) == 64) {
              if (len < 1) {
                throw new IsoAnomalyDetected(2, box);
              }
              int streamLen = stream2.readByte() & 0xff;
              if (streamLen > len - 1) {
                throw new IsoAnomalyDetected(2, box);
              }
            }
          } finally {
            stream.reset();
          }
        } catch (IsoAnomalyDetected anomaly) {
          throw anomaly;
        } catch (IOException ignore) {
        }
      }
    }
  }

  /** A visitor that validates the ID3 frames stored in an ID32 box. */
  public static final class Id3TagValidator implements BoxValidator {

    @Override
    public final void validate(IsoBox box) throws IsoAnomalyDetected {
      if (box.boxType == IsoBoxType.ID32) {
        // The six leading bytes must be present before any ID3 data.
        if (box.size - box.headerSize < 6) return;
        try {
          InputStream stream = box.stream;
          // If the tag reader consumes more than 3 MiB, reset throws and the box yields no
          // anomaly.
          stream.mark(3145728);
          try {
            // Skip the six bytes that precede the ID3 data in an ID32 box.
            new DataInputStream(stream).readFully(new byte[6]);
            Id3TagInputStream tagStream =
                Id3TagInputStream.createId3TagInputStream(box.boxType.name(), stream);
            if (!tagStream.isSupported()) {
              return;
            } else {
              Id3FrameReader frameReader =
                  new Id3FrameReader(tagStream, Id3TagValidationHeuristic.DEFAULT_VALIDATORS);
              Id3Frame frame;
              while ((frame = frameReader.nextFrame()) != null) {
                frame.toString();
              }
            }
          } finally {
            stream.reset();
          }
        } catch (Id3TagException e) {
          // Only a corrupt frame header (code 1) becomes anomaly 6. Other ID3 errors are dropped.
          switch (e.code) {
            case 1:
              // 6: corrupt ID3v2 frame header
              throw new IsoAnomalyDetected(6, box);
            default:
              return;
          }
        } catch (IOException ignore) {
        }
      }
    }
  }
}
