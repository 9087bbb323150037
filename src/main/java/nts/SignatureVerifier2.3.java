package nts;

public class SignatureVerifier2 {
    public int mode = -1;
    public Object delegate = null;

    static {
        StringDecoder.xorDecode("",
                12, 3, 98);
    }

    /** Finishes the delegate, whose concrete type depends on the current mode. */
    public void finish() {
        try {
            int op = mode;
            if (op == 17) {
                ((Engine) delegate).finish();
                return;
            }
            if (op == 18) {
                ((SecondStage) delegate).finish();
                return;
            }
            if (op == 22) {
                ((CipherContext2) delegate).finish();
                return;
            }
            if (op >= 23 && op <= 45) {
                ((SeekableStream) delegate).finish();
                return;
            }
            if (op >= 46 && op <= 52) {
                ((OutputHolder) delegate).finish();
            }
        } catch (CryptoException ignored) {}
    }

    public void feed(byte[] data, boolean last) throws CryptoException {
        ((OutputHolder) delegate).feed(data, last);
    }

    public byte[] readOutput() {
        return ((SeekableStream) delegate).readOutput();
    }

    public int currentCode() {
        return create(((Engine) delegate).currentCode());
    }
}
