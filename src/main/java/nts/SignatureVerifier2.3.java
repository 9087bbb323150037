/*
 * Returns the delegate's current code after passing it through create.
 */
package nts;

public class SignatureVerifier2 {
    public int currentCode() {
        // The cast throws ClassCastException when delegate is not an Engine.
        return create(((Engine) delegate).currentCode());
    }
}
