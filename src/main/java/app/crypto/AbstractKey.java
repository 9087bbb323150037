/*
 * Wraps any key object in a Bouncy Castle asymmetric parameter and passes its private-key flag to
 * the superclass.
 */
package app.crypto;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class AbstractKey extends AsymmetricKeyParameter {
    
    public final Object key;
    
    public AbstractKey(Object key, boolean secondary) {
        super(secondary);
        this.key = key;
    }
}
