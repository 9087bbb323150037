package com.peltara.scan.file;

import com.peltara.file.MediaTypeValues;
import com.peltara.scan.BasicScannableResource;
import com.peltara.scan.ResourceMetadata;
import com.peltara.scan.ScannerException;
import com.peltara.security.filesystem.IPathMonitor;
import com.peltara.utils.IOUtils;
import com.peltara.utils.Sha1Utils;

import org.apache.tika.mime.MediaType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import text.StringFormatter;

/**
 * Basic implementation of a scannable file.
 */
public class BasicScannableFile extends BasicScannableResource implements IScannableFile {
  protected IPathMonitor pathMonitor;
  protected long pathId; // only valid with pathMonitor != null
  protected File file;
  public final MediaType type;
  public boolean closed = false;

  public BasicScannableFile(String pathname) {
    this(new File(pathname));
  }

  public BasicScannableFile(File file) {
    this(file, MediaTypeValues.UNKNOWN);
  }

  public BasicScannableFile(File file, MediaType type) {
    // The URI is fixed from the path given here. getUri may later report a moved path through a
    // path monitor.
    super(StringFormatter.format("file://", file.getPath()));

    this.file = file;
    this.type = type;

    ResourceMetadata md = new ResourceMetadata();
    md.put("com.peltara.scan.ResourceMetadata.name", file.getAbsolutePath());
    // File.length() is read once and gives 0 for a missing file, so the recorded size does not
    // follow later changes.
    md.put("com.peltara.scan.ResourceMetadata.size", file.length());
    md.setMediaType(type);
    setMetadata(md);
  }

  /**
   * Closes this scannable file and all of its associated resources.
   */
  @Override
  public void close() {
    super.close();
    closed = true;
  }
  
  @Override
  public void finalize() throws Throwable {
    // Closes only a file not already closed. super.finalize still runs when closing throws.
    try {
      if (!isClosed()) {
        IOUtils.closeInFinalize(this);
      }
    } finally {
      super.finalize();
    }    
  }

  /**
   * Gets the java.io.File referenced by this scannable file.
   * 
   * @return the java.io.File
   */
  public File getFile() {
    return file;
  }

  /**
   * Gets a hash of the file.
   *
   * @return the hash of the file
   */
  @Override
  public byte[] getHash() throws ScannerException {
    // Opens a fresh stream on each call, so hashing does not disturb other readers. Any failure,
    // including a missing file, becomes a ScannerException. fis may still be null when it is
    // closed quietly.
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      return Sha1Utils.getSha1Hash(fis);
    }
    catch (Exception ex) {
      throw new ScannerException(ex.getMessage(), ex);
    }
    finally {
      IOUtils.closeQuietly(fis);
    }
  }

  public long getPathId() {
    return pathId;
  }
  
  /**
   * Gets the media type of this file.
   * 
   * @return media type of this resource
   */
  @Override
  public MediaType getType() {
    return type;
  }
  
  /**
   * Returns a URI for the current path when a path monitor knows it, otherwise the original URI.
   */
  @Override
  public String getUri() {
    if (pathMonitor != null) {
      // pathId means something only once a monitor is set. A null path from the monitor falls back
      // to the original URI.
      String currentPath = pathMonitor.getCurrentPath(pathId);
      // Return a URL corresponding to the current pathname
      if (currentPath != null) {
        return "file://" + currentPath;
      }
    }

    return super.getUri();
  }

  /**
   * Determine if the scannable resource is a container.
   * 
   * @return false, a plain file is not a container
   */
  @Override
  public boolean isContainer() {
    return false;
  }

  public boolean isClosed() {
    return closed;
  }  
  
  /**
   * Opens a stream to the underlying file.
   */
  @Override
  public InputStream openInputStream() throws FileNotFoundException {
    // Each call returns a new stream that the caller must close.
    return new FileInputStream(file);
  }
  
  public RandomAccessFile openRandomFile(String mode) throws FileNotFoundException {
    // mode follows RandomAccessFile, such as "r" or "rw"; the caller closes the result.
    return new RandomAccessFile(file, mode);
  }
  
  public void setPathId(long pathId) {
    this.pathId = pathId;
  }

  public void setPathMonitor(IPathMonitor pathMonitor) {
    this.pathMonitor = pathMonitor;
  }

  /**
   * Gets a string representation of this scannable file.
   * 
   * @return a string representation
   */
  @Override
  public String toString() {
    return String.valueOf(file);
  }  
}
