/*
 * Processes input bytes with a key taken from the context: it rejects contexts of the wrong
 * format, chooses a key source, looks up a cipher by name and runs it, then strips a leading zero
 * from the output.
 */
package app.session2;

import ErrorInfo.ErrorFormatter;

import app.strings.NativeCore;

public class CipherEngine {

    public short   mode;
    public KeyHolder context;
    public boolean ready   = true;

    public static Object lock;

    public byte[] applyCipher2(byte[] input) throws Exception {
        KeyHolder ctx = this.context;
        // Any format other than 1 throws ConfigException before a key is built.
        if (ctx.getFormat() != 1) {
            throw new ConfigException(null, 0x116,
                    StringDecoder.xorDecode(NativeCore.decode(843031743),
                            0x68, 0x3A, 0x43));
        }
        KeyProvider key;
        // hasOversizedKey decides whether the key comes from loadDhGroup or is built from the
        // context.
        if (hasOversizedKey()) {
            key = loadDhGroup();
        } else {
            key = toRsaPrivateParams(ctx);
        }
        final Config providerCfg = ProviderRegistry.provider;
        final String algoName = StringDecoder.xorDecode(
                "", 0x463, 0x07, 0x21);
        // A null key from either branch stops here, before any cipher is looked up.
        if (key == null) {
            throw new CryptoException(ErrorFormatter.format("",
                    0x47B, 0x33, 0x64, new StringBuilder()
                    .append(StringDecoder.xorDecode(""
                            , 0x470, 0x0B, 0x3C)).append(algoName)));
        }
        // The looked-up cipher is one of two implementations with the same call shape
        final String legacyCipherName = StringDecoder.xorDecode(
                "", 0x46A, 0x03, 0x2B);
        final DhParamSpec strategy = ServiceLocator.instance.getParamSpec(legacyCipherName);
        byte[] result;
        if (strategy instanceof CipherCore) {
            CipherCore cipher = (CipherCore) strategy;
            cipher.setKey(key);
            result = cipher.process(input, false, null, null, null);
        } else {
            // Any strategy that is not a CipherCore is cast here, so another type throws
            // ClassCastException.
            BlockCipher cipher = (BlockCipher) strategy;
            cipher.setKey(key);
            result = cipher.process(input, false, null, null, null);
        }
        return stripLeadingZero(result);
    }

}
