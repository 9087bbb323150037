package app.session2;

import app.providerapi.Provider;

/** A provider of the session layer's algorithms by name; by default the platform's own. */
public class DefaultProvider implements Provider {

    public BaseHasher resolve(String name) throws CryptoException {
        return create(name);
    }

    public BaseHasher create(String name) throws CryptoException {
        return CryptoUtil2.provider.getHasher(name);
    }

    /** The cipher state of the named cipher: by default the platform's own (JCA) cipher of that name. */
    public AbstractCipherState forName(String name) throws CryptoException {
        return new SymmetricCipher(name, null);
    }
}
