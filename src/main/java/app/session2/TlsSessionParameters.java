package app.session2;

/** The parameters a resumed TLS session brings along: the peer key's size in bits. */
public class TlsSessionParameters {

    public int keyBits;
}
