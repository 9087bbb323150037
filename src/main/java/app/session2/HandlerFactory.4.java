/*
 * Resolves a signature engine by name and throws a CryptoException for names outside the supported
 * set.
 */
package app.session2;

import ErrorInfo.ErrorFormatter;

public class HandlerFactory extends DefaultProvider {

    // Names are matched case-insensitively against the supported set.
    @Override
    public SignatureEngine lookup(String s) throws CryptoException {
        String s1 = s.toLowerCase();
        if (!supportedNames.contains(s1)) {
            // The message appends the caller's original name, not the lowercased one.
            throw new CryptoException(ErrorFormatter.format("",
                    3079, 16, 60,
                    new StringBuilder()
                    .append(StringDecoder.xorDecode("",
                    3039, 40, 20)).append(s)));
        }
        // The engine is built from the lowercased name.
        return new NamedSignatureEngine(s1);
    }
}
