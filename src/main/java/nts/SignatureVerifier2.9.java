/*
 * Checks a protocol name against its type code, limits which codes each mode allows, records the
 * code, then picks a stream delegate and opens it with the name; the debug flag takes priority
 * over the match mode in both the checks and the choice.
 */
package nts;

import ErrorInfo.ErrorFormatter;

public class SignatureVerifier2 {

    /**
     * @param protocol the protocol to use
     * @param match    mode of matching
     * @throws CryptoException thrown on error
     */
    public void selectProtocol(String protocol, int match) throws CryptoException {

        String p = protocol.toLowerCase();
        // An unknown name yields -1 and is rejected next.
        int i = parseTypeCode(p);

        if (i == -1)
            throw new CryptoException(
                    ErrorFormatter.format("",
                            70, 16, 31,
                            new StringBuilder()
                                    .append(StringDecoder.decode("",
                                            36, 34, 18)).append(p)));

        // each mode only accepts its own set of type codes
        if (FipsFlags.debugFlag) {
            // With the flag set only five codes pass, whatever match is: code 24 fails here but
            // passes under match 2.
            if (i != 23 && i != 25 && i != 30 && i != 27 && i != 26)
                throw new CryptoException(
                        ErrorFormatter.format("",
                                102, 43, 123,
                                new StringBuilder()
                                        .append(StringDecoder.decode("",
                                                86, 16, 103)).append(p)));
        } else if (match == 2) {
            // Match 0 gets no code restriction.
            if (i != 23 && i != 25 && i != 30 && i != 27 && i != 24 && i != 26 && i != 33
                    && i != 32 && i != 34) {
                throw new CryptoException(
                        ErrorFormatter.format("",
                                179, 16, 106,
                                new StringBuilder()
                                        .append(StringDecoder.decode("",
                                                145, 34, 118)).append(p)));
            }
        }

        // State is set before delegate selection, so it stays set even when an unsupported match
        // throws below.
        state = parseTypeCode(p);

        if (FipsFlags.debugFlag)
            this.delegate = new ScriptLoader();
        else if (match == 2) {
            this.delegate = new StreamReader();
        } else if (match == 0)
            this.delegate = new FallbackStream();
        else
            throw new CryptoException(StringDecoder.decode("",
                    15, 21, 101));
        ((SeekableStream) delegate).open(p);
    }

}
