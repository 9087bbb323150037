package nts;

public class SignatureVerifier2 {
    public static final String label = StringDecoder.xorDecode("",
            0, 3, 52);
}
