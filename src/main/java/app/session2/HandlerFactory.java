/*
 * Hands out cipher state objects by name: forName returns a BlockCipher for two fixed names, a
 * SymmetricCipher for names in the platform's key generator list, and otherwise throws a
 * CryptoException, while resolve passes keys to create.
 */
package app.session2;

import ErrorInfo.ErrorFormatter;

public class HandlerFactory extends DefaultProvider {

    public static final String NAME = StringDecoder.xorDecode("", 2831, 41, 95);

    /** The names that forName makes a SymmetricCipher for: the platform's own key generators. */
    public final java.util.Set<String> allowedNames = java.security.Security.getAlgorithms("KeyGenerator");

    @Override
    public BaseHasher resolve(String key) throws CryptoException {
        return create(key);
    }

    // Maps a cipher name to its state object.
    @Override
    public AbstractCipherState forName(String name) throws CryptoException {
        // A null name throws NullPointerException here, before any check.
        String resolvedName = name.toLowerCase();

        if (resolvedName.equals(StringDecoder.decode("", 3164, 7, 99))
                || resolvedName.equals(StringDecoder.decode("", 3171, 6, 113))) {
            return new BlockCipher(resolvedName, null);
        }
        // Looked up with name as passed, while the SymmetricCipher gets the lowercased form.
        if (allowedNames.contains(name)) {
            return new SymmetricCipher(resolvedName, null);
        }
        // Names that match neither test end here, and the message ends with the name as passed.
        throw new CryptoException(ErrorFormatter.format("", 3216, 16, 22,
                new StringBuilder()
                        .append(StringDecoder.decode("", 3177, 39, 110))
                        .append(name)));
    }
}
