/*
 * Lifecycle callbacks a pool calls on wrapped objects: create, activate, passivate and destroy.
 */
package app.pool;

import org.apache.commons.pool2.DestroyMode;

public interface ObjectFactory<T>
{
    void activateObject(final PoolObject<T> poolObject) throws Exception;
    
    /**
     * The DestroyMode overload ignores the mode and falls back to the one-argument destroy, so
     * implementers need write only that one.
     */
    default void destroyObject(final PoolObject<T> poolObject, final DestroyMode mode) throws Exception {
        this.destroyObject(poolObject);
    }
    
    void destroyObject(final PoolObject<T> poolObject) throws Exception;
    
    PoolObject<T> makeObject() throws Exception;
    
    void passivateObject(final PoolObject<T> poolObject) throws Exception;
}
