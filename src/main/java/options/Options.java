/*
 * Base for option parameter objects: extends Bouncy Castle's AsymmetricKeyParameter, passing the
 * flag as its private-key flag, and keeps the preset it was created with.
 */
package options;

public class Options extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {

    public final OptionPresets options;

    public Options(final boolean isValidKey, final OptionPresets options) {
        super(isValidKey);
        this.options = options;
    }
}
