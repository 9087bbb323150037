package app.session2;

/** An elliptic-curve public key's bits. */
public class EcKey extends CipherInput {
}
