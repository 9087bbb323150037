package com.peltara.scan.file;

import com.peltara.scan.file.zip.RandomAccessZipFile;

import java.io.File;
import java.io.IOException;

import org.apache.tika.mime.MediaType;

/**
 * A scannable file that holds other files: a zip archive, or a jar or APK. Its entries are read
 * through a zip reader opened on demand.
 */
public class ContainerFile extends BasicScannableFile {

  public ContainerFile(File file, MediaType type) {
    super(file, type);
  }

  @Override
  public boolean isContainer() {
    return true;
  }

  /** Opens a new zip reader on the file; the caller closes it. */
  public RandomAccessZipFile openZipFile() throws IOException {
    return new RandomAccessZipFile(getFile());
  }
}
