/*
 * Wraps a File as an ISO media source. The constructor opens one FileInputStream, and
 * getInputStream returns that same stream on each call, while openInputStream makes a new one per
 * call. Validators add anomalies to a shared set. close shuts the held stream and then the file.
 */
package com.peltara.scan.file.media.iso;

import com.peltara.file.MediaTypeValues;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.tika.mime.MediaType;
import app.strings.NativeCore;

/** Wrapper of an underlying {@link File} that contains an ISO Base Media Format file. */
public class IsoMediaFile extends BasicScannableFile implements IsoMediaSource {

  /**
   * getAnomalies returns this set itself, so anomalies the parser adds land here directly.
   */
  public final HashSet anomalies = new HashSet();
  public InputStream stream;

  public IsoMediaFile(File file) throws FileNotFoundException {
    // With no media type given, the file is treated as 3GPP.
    this(file, MediaTypeValues.THREEGPP);
  }

  public IsoMediaFile(File file, MediaType mediaType) throws FileNotFoundException {
    super(file, mediaType);
    // The stream opens at construction, so a missing file fails here with FileNotFoundException.
    this.stream = openInputStream();
  }

  /** Closes the open {@link InputStream} and then the file itself. */
  @Override
  public void close() {
    try {
      if (stream != null) {
        IOUtils.closeQuietly(stream);
      }
    } finally {
      // Running in finally, this nulls the stream and closes the file even if closing the stream
      // throws.
      stream = null;
      super.close();
    }
  }

  @Override
  public Set<IsoAnomalyDetected> getAnomalies() {
    return anomalies;
  }

  @Override
  public InputStream getInputStream() throws IOException {
    // Once closed, callers get an IOException instead of the nulled stream.
    if (isClosed()) throw new IOException(NativeCore.decode(426535245));
    return stream;
  }

  @Override
  public long getLength() {
    // This is read from the file on each call; File.length gives 0 for a missing file.
    return file.length();
  }

  @Override
  public InputStream openInputStream() throws FileNotFoundException {
    return new FileInputStream(file);
  }
}
