package nts;

public class SignatureVerifier2 {
    // Picks the handler implementation for the given parameters and initialises it.
    public void dispatch(KeyParams u) throws CryptoException {
        state = 22;
        if (FipsFlags.debugFlag) {
            if (u.kind == 3 || u.kind == 4) {
                throw new CryptoException(StringCodec.decode("",
                        1152, 34, 13));
            }
            delegate = new CipherContext();
        } else {
            delegate = new ProtocolV1Handler();
        }
        ((CipherContext2) delegate).init(u);
    }
}
