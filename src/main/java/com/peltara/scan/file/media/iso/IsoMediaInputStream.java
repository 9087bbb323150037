package com.peltara.scan.file.media.iso;

import com.peltara.scan.ScannableInputStream;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.tika.mime.MediaType;

/** Wrapper of a {@link InputStream} that contains an ISO Base Media Format file. */
public class IsoMediaInputStream extends ScannableInputStream implements IsoMediaSource {

  public final InputStream stream;
  public final HashSet anomalies = new HashSet();
  private final long length;

  public IsoMediaInputStream(
      String virtualPath, InputStream stream, long length, MediaType contentType) {
    // The superclass takes an int length; getLength reports the full long length.
    super(virtualPath, stream, (int) length, contentType);
    this.stream = stream;
    this.length = length;
  }

  @Override
  public Set<IsoAnomalyDetected> getAnomalies() {
    return anomalies;
  }

  @Override
  public InputStream getInputStream() {
    // Returns the stream passed in, so whoever reads it shares its position.
    return stream;
  }

  @Override
  public long getLength() {
    return length;
  }
}
