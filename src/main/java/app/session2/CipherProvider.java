package app.session2;

/** The provider whose ciphers the session layer uses: the platform's own (JCA) providers. */
public class CipherProvider {
}
