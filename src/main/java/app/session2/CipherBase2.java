package app.session2;

/** The base of the session layer's GCM cipher. */
public abstract class CipherBase2 {
}
