package com.peltara.scan.file.media.iso;

import com.peltara.scan.IScannableResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

/**
 * A wrapper for a MPEG-4 part 12 (ISO Base Media Format) container file, with additional metadata
 * specific to MPEG-4 part 12 files.
 */
public interface IsoMediaSource extends IScannableResource {
  /**
   * The parser adds anomalies to this set, so it must be mutable.
   */
  Set<IsoAnomalyDetected> getAnomalies();

  /**
   * The parser reads through this stream and closes it when the parser is closed.
   */
  InputStream getInputStream() throws IOException;

  long getLength();
}
