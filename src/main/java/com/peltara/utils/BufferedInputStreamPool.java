package com.peltara.utils;

import java.io.BufferedInputStream;

final public class BufferedInputStreamPool {

  public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(BufferedInputStreamPool.class);

  public static BufferedInputStreamPool INSTANCE;

  public final ac.i_2<BufferedInputStream> pool;

  //CS_FIXME: magic number
  // maximum size of buffer to return to the pool
  public int maxPooledSize = 10 * 1024 * 1024;

  /**
   * Lazily creates one shared pool; synchronized, so concurrent first calls get the same instance.
   * INSTANCE is public and can still be assigned directly.
   */
  public synchronized static BufferedInputStreamPool getInstance(){
    if(INSTANCE == null){
      INSTANCE = new BufferedInputStreamPool();
    }
    return INSTANCE;
  }

  public BufferedInputStreamPool(){
    ac.j_2<BufferedInputStream> config = new ac.j_2<>();

    //CS_FIXME: magic numbers
    config.p = 64;
    config.o = -1;
    config.m = false;

    //CS_FIXME: magic number
    maxPooledSize = 10 * 1024 * 1024;

    pool = new ac.i_2<>(new StreamFactory(), config);
  }

  final public void release(BufferedInputStream bis) {
    if (bis == null) {
      // nothing to release
      return;
    }

    try {

      if (!(bis instanceof ReusableBufferedInputStream)) {
        // Thrown only to reach the catch below, so a foreign stream is logged and never pooled.
        throw new IllegalArgumentException(
            "Returned something other than ReusableBufferedInputStream");
      }

      ReusableBufferedInputStream rbis = (ReusableBufferedInputStream) bis;

      // Streams with a buffer over maxPooledSize (10 MB) go to D with NORMAL mode; the rest go to
      // E.
      if(rbis.getBufferSize() > maxPooledSize){
        pool.D(rbis, Zb.d_2.NORMAL);

      } else {
        pool.E(rbis);

      }

    } catch(Exception e){
      // Every failure is logged and swallowed; release never throws to the caller.
      LOG.warn(
          "While returning StreamBuffer to pool - ["
              + e.getClass().getName()
              + "]: " + e.getMessage());
    }
  }

  final public class StreamFactory extends Zb.c_2<BufferedInputStream>{

    @Override
    final public BufferedInputStream create(){
      // Every pooled object is a ReusableBufferedInputStream, which release relies on.
      return new ReusableBufferedInputStream();
    }

    @Override
    public void destroyObject(Zb.e_2<BufferedInputStream> pooledObject, Zb.d_2 destroyMode)
        throws Exception {
      // The destroy mode is ignored.
      destroyObject(pooledObject);
    }

    @Override
    final public Zb.e_2<BufferedInputStream> wrap(BufferedInputStream bufferedInputStream){
      return new ac.d_2<>(bufferedInputStream);
    }

  }

}
