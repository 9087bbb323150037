/*
 * Resolves a cipher name to a new CipherCore when the name is accepted, and throws CryptoException
 * for any other name.
 */
package app.session2;

import ErrorInfo.ErrorFormatter;

public class HandlerFactory extends DefaultProvider {

    @Override
    public DhParamSpec resolve2(String cipherName) throws CryptoException {
        // Accept known names plus two extra fixed names; anything else is rejected
        if (allowedNames.contains(cipherName) || cipherName.equals(StringDecoder.xorDecode("", 2872, 4, 6)) || cipherName.equals(StringDecoder.xorDecode("", 2876, 5, 117))) {
            return new CipherCore(cipherName);
        }
        // The rejected name is appended after the decoded message prefix, so the error text shows
        // which input failed.
        throw new CryptoException(ErrorFormatter.format("", 2921, 16, 37, new StringBuilder().append(StringDecoder.xorDecode("", 2881, 40, 110)).append(cipherName)));
    }
}
