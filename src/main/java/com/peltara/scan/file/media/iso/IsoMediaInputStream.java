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

  public IsoMediaInputStream(
      String virtualPath, InputStream stream, long length, MediaType contentType) {
    // The superclass takes an int length, and getLength reports that narrowed size.
    super(virtualPath, stream, (int) length, contentType);
    this.stream = stream;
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
    return size;
  }
}
