package nts;

/**
 * Engine wrapper: optional name check, then delegation to the wrapped engine.
 */
public class SignatureVerifier2 {

    public Object delegate = null;

    public boolean send(
        final byte[] data1, final byte[] data2,
        final String name1, final boolean enabled1,
        final String provider1, final int mode1,
        final boolean enabled2
    ) throws CryptoException {
        // When the flag is set, the name is checked and enabled1 is rejected
        if (FipsFlags.DEBUG) {
            checkSupportedName(name1);
            if (enabled1) {
                throw new CryptoException(StringDecoder.xorDecode("", 703, 45, 106));
            }
        }
        return ((Engine) delegate).send(data1, data2, name1, enabled1,
                          provider1, mode1, enabled2);
    }

}
