package app.pool;

import Zb.d_2;

public interface ObjectFactory<T>
{
    void activateObject(final PoolObject<T> poolObject) throws Exception;
    
    /**
     * The mode is ignored by default; implementations that need it must override this overload.
     */
    default void destroyObject(final PoolObject<T> poolObject, final d_2 mode) throws Exception {
        this.destroyObject(poolObject);
    }
    
    void destroyObject(final PoolObject<T> poolObject) throws Exception;
    
    PoolObject<T> makeObject() throws Exception;
    
    void passivateObject(final PoolObject<T> poolObject) throws Exception;
}
