/*
 * Generic supplier interface whose single method returns a value of type T.
 */
package provider;

public interface ValueProvider<T> {
    T get2();
}
