/*
 * Produces KeyParams for an integer mode, using a StreamProcessor when the static debug flag is
 * set and a Command otherwise.
 */
package nts;

public class SignatureVerifier2 {

    public static KeyParams create(int mode) throws CryptoException {
        if (FipsFlags.debugFlag) {
            // Modes 3 and 4 are rejected on this path
            if (mode == 3 || mode == 4) {
                String message = StringDecoder.xorDecode("",
                        1192, 34, 51);
                throw new CryptoException(message);
            }
            String source = ArrayUtil.lookupString(0, 5, 25);
            StreamProcessor streamProcessor = new StreamProcessor(source);
            Object defaults = KeyParams.defaults;
            streamProcessor.mode = mode;
            // The build result is cast, so anything other than KeyParams throws
            // ClassCastException.
            return (KeyParams) streamProcessor.build(true);
        }

        // On this path every mode, including 3 and 4, is passed through unchecked.
        Command command = new Command();
        command.config.mode = mode;
        return command.build(true);
    }
}
