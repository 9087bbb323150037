/*
 * Wraps an InputStream as a scannable resource. On the first openContentBuffer it borrows a
 * StreamBuffer from the shared StreamBufferPool and attaches the stream and size to it, and on
 * close it returns that buffer to the pool. Both pool calls synchronize on the pool instance.
 */
package com.peltara.scan;

import com.peltara.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;

import ClassRegistry.NativeCore;

/**
 * An implementation of {@link IScannableResource} wrapping an InputStream.
 *
 */
public class ScannableInputStream
  extends BufferedScannableResource
{
  public InputStream input;

  static
  {
    org.slf4j.LoggerFactory.getLogger(BufferedScannableResource.class);
  }

  public ScannableInputStream(String name,
                              InputStream input,
                              int size,
                              org.apache.tika.mime.MediaType mediaType)
  {
    super(name, size, mediaType);
    this.input = input;
  }

  @Override
  public void close()
  {
    IOUtils.closeQuietly(input);
    input = null;
    if (buffer != null)
    {
      try
      {
        StreamBufferPool pool = StreamBufferPool.getInstance();
        synchronized (pool)
        {
          pool.objectPool.returnObject(buffer);
        }
      }
      catch (Exception t)
      {
        // release failures are ignored
      }
    }
    super.close();
  }

  @Override
  public ContentBuffer openContentBuffer()
  {
    // The borrow and attach happen once, and later calls return the same buffer.
    if (buffer == null)
    {
      try
      {
        StreamBufferPool pool = StreamBufferPool.getInstance();
        synchronized (pool)
        {
          buffer = (StreamBuffer) pool.objectPool.borrowObject();
        }
      }
      catch (Throwable e)
      {
        // Any failure to borrow, including Errors, becomes an IOException thrown without being
        // declared. The return value is never used, since throwUnchecked throws on every call.
        throw ScannableInputStream.<RuntimeException>throwUnchecked(
            new IOException(NativeCore.getString(2048744588)));
      }
      buffer.attach(input, size);
    }
    return buffer;
  }

  // Throws a checked exception from a method that does not declare it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
