package app.session2;

/**
 * The base of the session layer's block cipher modes: the cipher a mode is set up with, its
 * direction, and the transform that runs it.
 */
public class CipherBase {

    public AbstractCipherState cipher;
    public boolean encrypting;
    public BlockTransform2 output;

    public CipherBase() throws CryptoException {
    }

    /** Sets the mode up for the named algorithm; a mode that knows no algorithms refuses. */
    public void init(String algorithmName, byte[] key, byte[] iv, boolean enc, int outputType, int aspectRatios,
                     String extraParams) throws CryptoException {
        throw new CryptoException(algorithmName);
    }
}
