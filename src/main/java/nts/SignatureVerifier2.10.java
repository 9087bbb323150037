/*
 * Checks a signature type name and picks an implementation for it from FipsFlags.debugFlag, then
 * passes the original type and key bytes on to that implementation's initCipher.
 */
package nts;

import ErrorInfo.ErrorFormatter;

public class SignatureVerifier2 {

    public void initCipher(String sigType, byte[] keyBytes) throws CryptoException {
        final String lowerType = sigType.toLowerCase();
        final int typeCode = parseTypeCode(lowerType);
        // A code of -1 means the lowercased name was not recognised, so no delegate is created.
        if (typeCode == -1) {
            final String err = ErrorFormatter.format("", 256, 16, 87,
                    new StringBuilder().append(StringDecoder.xorDecode("", 216, 40, 0)).append(lowerType));
            throw new CryptoException(err);
        }

        // With the flag set only a fixed set of type codes is accepted
        if (FipsFlags.debugFlag) {
            switch (typeCode) {
                case 46:
                case 48:
                case 49:
                case 50:
                case 51:
                    break;
                default:
                    final String err2 = ErrorFormatter.format("", 312, 16, 47,
                            new StringBuilder().append(StringDecoder.xorDecode("", 272, 40, 36)).append(lowerType));
                    throw new CryptoException(err2);
            }
        }

        // The same lowercased name is parsed again, so state holds the code already checked above.
        state = parseTypeCode(lowerType);

        // The flag that limited the codes also picks the delegate, and both are then given the
        // unlowered sigType.
        if (!FipsFlags.debugFlag) {
            delegate = new MediaDecoder();
        } else {
            delegate = new AlternateOutputHolder();
        }
        ((OutputHolder) delegate).initCipher(sigType, keyBytes);
    }
}
