/*
 * Keeps one lazily created, shared pool of ReusableBufferedInputStream objects, built on a
 * commons-pool2 GenericObjectPool. StreamFactory creates each stream and wraps it in a
 * DefaultPooledObject. The class has no borrow method of its own, so streams are taken from the
 * public pool field and handed back through release. release puts small-buffered streams back in
 * the pool and destroys the rest.
 */
package com.peltara.utils;

import java.io.BufferedInputStream;

final public class BufferedInputStreamPool {

  public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(BufferedInputStreamPool.class);

  public static BufferedInputStreamPool INSTANCE;

  public final org.apache.commons.pool2.impl.GenericObjectPool<BufferedInputStream> pool;

  //CS_FIXME: magic number
  // maximum size of buffer to return to the pool
  public int maxPooledSize = 10 * 1024 * 1024;

  /**
   * Synchronized, so threads calling at the same moment get the same instance rather than each
   * building its own pool.
   */
  public synchronized static BufferedInputStreamPool getInstance(){
    if(INSTANCE == null){
      INSTANCE = new BufferedInputStreamPool();
    }
    return INSTANCE;
  }

  public BufferedInputStreamPool(){
    org.apache.commons.pool2.impl.GenericObjectPoolConfig<BufferedInputStream> config = new org.apache.commons.pool2.impl.GenericObjectPoolConfig<>();

    //CS_FIXME: magic numbers
    config.setMaxIdle(64);
    // In commons-pool2 a negative total means no cap on live instances, while at most 64 idle ones
    // are kept.
    config.setMaxTotal(-1);
    config.setJmxEnabled(false);

    //CS_FIXME: magic number
    maxPooledSize = 10 * 1024 * 1024;

    pool = new org.apache.commons.pool2.impl.GenericObjectPool<>(new StreamFactory(), config);
  }

  /**
   * A null argument is ignored. Any exception, including the IllegalArgumentException thrown
   * below, is logged as a warning and never reaches the caller.
   */
  final public void release(BufferedInputStream bis) {
    if (bis == null) {
      // nothing to release
      return;
    }

    try {

      if (!(bis instanceof ReusableBufferedInputStream)) {
        throw new IllegalArgumentException(
            "Returned something other than ReusableBufferedInputStream");
      }

      ReusableBufferedInputStream rbis = (ReusableBufferedInputStream) bis;

      // Keeps big buffers out of the idle set: a stream whose buffer has grown to 16 MiB exceeds
      // the 10 MiB (10485760 bytes) limit and is invalidated instead of returned.
      if(rbis.getBufferSize() > maxPooledSize){
        pool.invalidateObject(rbis, org.apache.commons.pool2.DestroyMode.NORMAL);

      } else {
        pool.returnObject(rbis);

      }

    } catch(Exception e){
      LOG.warn(
          "While returning StreamBuffer to pool - ["
              + e.getClass().getName()
              + "]: " + e.getMessage());
    }
  }

  final public class StreamFactory extends org.apache.commons.pool2.BasePooledObjectFactory<BufferedInputStream>{

    @Override
    final public BufferedInputStream create(){
      return new ReusableBufferedInputStream();
    }

    @Override
    public void destroyObject(org.apache.commons.pool2.PooledObject<BufferedInputStream> pooledObject, org.apache.commons.pool2.DestroyMode destroyMode)
        throws Exception {
      destroyObject(pooledObject);
    }

    @Override
    final public org.apache.commons.pool2.PooledObject<BufferedInputStream> wrap(BufferedInputStream bufferedInputStream){
      return new org.apache.commons.pool2.impl.DefaultPooledObject<>(bufferedInputStream);
    }

  }

}
