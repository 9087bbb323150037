package app.providerapi;

import app.session2.BaseHasher;
import app.session2.CryptoException;

/**
 * A provider of the session layer's algorithms by name.
 */
public interface Provider {

    BaseHasher resolve(String name) throws CryptoException;
}
