package app.session2;

/** The kind of a cipher suite's bulk cipher that runs without blocks (a stream cipher). */
public class CipherKind {

    public static final CipherKind STREAM = new CipherKind();
}
