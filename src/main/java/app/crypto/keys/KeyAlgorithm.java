/*
 * Names key algorithms through four shared instances, each wrapping a string from NativeCore.d;
 * primaryType is built in its field initializer, the other three in the static block after it.
 */
package app.crypto.keys;

import app.strings.NativeCore;

public final class KeyAlgorithm {
    public static final KeyAlgorithm primaryType = new KeyAlgorithm(NativeCore.d(70822662));
    public static final KeyAlgorithm quaternaryType;
    public static final KeyAlgorithm secondaryType;
    public static final KeyAlgorithm tertiaryType;

    /**
     * No equals is defined, so instances compare by identity.
     */
    public final String value;

    public KeyAlgorithm(String str) {
        this.value = str;
    }

    static {
        String secondaryName = NativeCore.d(868527407);
        String tertiaryName = NativeCore.d(1526535227);
        secondaryType = new KeyAlgorithm(secondaryName);
        tertiaryType = new KeyAlgorithm(tertiaryName);
        quaternaryType = new KeyAlgorithm(NativeCore.d(733445643));
    }
}
