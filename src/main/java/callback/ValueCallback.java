/*
 * Single-method callback that receives one int value.
 */
package callback;

public interface ValueCallback {

    void accept(int value);
}
