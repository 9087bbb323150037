package nts;

import ErrorInfo.ErrorFormatter;

public class SignatureVerifier2 {

    // Hands the call to the delegate; while the flag is set, a value below 2048,
    // an unsupported name or a set boolean argument is rejected first.
    public byte[] transform(byte[] input, String name, boolean restricted, String option, int mode) throws CryptoException {
        if (FipsFlags.debugFlag) {
            if (computeValue() < 2048) {
                throw new CryptoException(ErrorFormatter.decode("",
                        652, 6, 120,
                        new StringBuilder()
                        .append(StringDecoder.decode("",
                        493, 159, 70)).append(computeValue())));
            }
            checkSupportedName(name);
            if (restricted) {
                throw new CryptoException(StringDecoder.decode("",
                        658, 45, 1));
            }
        }

        return ((Engine) delegate).transform(input, name, restricted, option, mode);
    }
}
