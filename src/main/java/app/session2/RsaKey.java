package app.session2;

/** An RSA public key's bits; modulus is its modulus. */
public class RsaKey extends CipherInput {

    public CipherInput modulus;
}
