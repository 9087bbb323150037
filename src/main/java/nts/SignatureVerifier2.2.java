package nts;

public class SignatureVerifier2 {
    public static final String text = StringDecoder.xorDecode("",
            3, 9, 112);

    public int state = -1;
    public Object delegate = null;
}
