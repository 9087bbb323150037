package app.session2;

/** A provider of the session layer's algorithms by name; by default the platform's own. */
public class DefaultProvider {

    public BaseHasher resolve(String name) throws CryptoException {
        return create(name);
    }

    public BaseHasher create(String name) throws CryptoException {
        return CryptoUtil2.provider.getHasher(name);
    }
}
