package com.peltara.scan;

/**
 * Pool of reusable StreamBuffer instances.
 */
public final class StreamBufferPool {
    /**
     * Set once by getInstance. The create method does not assign it.
     */
    public static StreamBufferPool instance;

    public final org.apache.commons.pool2.impl.GenericObjectPool objectPool;

    static {
        org.slf4j.LoggerFactory.getLogger(StreamBufferPool.class);
    }

    /**
     * Factory for pooled StreamBuffer instances.
     */
    public final class StreamBufferFactory extends org.apache.commons.pool2.BasePooledObjectFactory {
        public final int bufferSize;
        public final boolean resizable;
        public final boolean shared;

        public StreamBufferFactory(int bufferSize, boolean resizable, boolean shared) {
            this.bufferSize = bufferSize;
            this.resizable = resizable;
            this.shared = shared;
        }

        @Override
        public final Object create() {
            // Every call makes a fresh buffer with the same settings.
            return new StreamBuffer(bufferSize, resizable, shared);
        }

        @Override
        public void destroyObject(org.apache.commons.pool2.PooledObject pooledObject, org.apache.commons.pool2.DestroyMode mode) throws Exception {
            // The mode is ignored, and destruction is delegated to the single-argument overload.
            destroyObject(pooledObject);
        }

        @Override
        public final org.apache.commons.pool2.PooledObject wrap(Object value) {
            StreamBuffer buffer = (StreamBuffer) value;
            return new org.apache.commons.pool2.impl.DefaultPooledObject<>(buffer);
        }
    }

    /**
     * Construct a new instance.
     *
     * @param bufferSize size of each buffer
     * @param resizable whether buffers may be resized
     * @param shared whether buffers are shared
     * @param minSize pool setting for the minimum size
     * @param maxSize pool setting for the maximum size
     */
    public StreamBufferPool(int bufferSize, boolean resizable, boolean shared, int minSize, int maxSize) {
        final org.apache.commons.pool2.impl.GenericObjectPoolConfig config = new org.apache.commons.pool2.impl.GenericObjectPoolConfig<>();
        config.setMaxTotal(-1);
        config.setMaxIdle(maxSize);
        config.setMinIdle(minSize);
        config.setJmxEnabled(false);
        objectPool = new org.apache.commons.pool2.impl.GenericObjectPool<>(new StreamBufferFactory(bufferSize, resizable, shared), config);
    }

    /**
     * Synchronized so that concurrent first calls create only one pool.
     */
    public static synchronized StreamBufferPool getInstance() {
        if (instance == null) {
            // 1 << 20 = 1,048,576 bytes per buffer, resizable and shared. The pool holds eight
            // buffers at minimum and up to eight at most, which is 8 MiB before any resizing.
            instance = create(1 << 20, true, true, 8, 8);
        }
        return instance;
    }

    public static synchronized StreamBufferPool create(int bufferSize, boolean resizable, boolean shared, int minSize, int maxSize) {
        return new StreamBufferPool(bufferSize, resizable, shared, minSize, maxSize);
    }
}
