package com.peltara.scan.file;

import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;

import org.apache.tika.mime.MediaType;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Interface to a scannable file.
 */
public interface IScannableFile extends IScannableResource, Closeable {
  /**
   * Releases all resources associated with this scannable file.
   */
  @Override
  public void close();
  
  /**
   * Gets a hash of the resource.
   * 
   * @return the hash of the resource
   */
  public byte[] getHash() throws ScannerException;

  /**
   * Provide access to the media type for this file.
   * 
   * @return the media type
   */
  public MediaType getType();
  
  /**
   * Determine if the scannable resource is a container (for example, when used within the context of a zip
   * archive).
   * 
   * @return true if the scannable resource is a container, false otherwise
   */   
  public boolean isContainer();

  /**
   * Opens a stream to the underlying file.
   */
  public InputStream openInputStream() throws FileNotFoundException;
}
