/*
 * Supplies an int key size that KeyTemplate hands to the key classes.
 */
package app.crypto;

public interface KeySizeSource {
    
    public int size();
}
