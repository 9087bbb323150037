/*
 * Holds two objects in the order given, both fixed at construction.
 */
package app.crypto;

public final class ObjectPair {
    
    public final Object first;
    
    public final Object second;
    
    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
