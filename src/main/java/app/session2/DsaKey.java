package app.session2;

/** A DSA public key's bits. */
public class DsaKey extends CipherInput {
}
