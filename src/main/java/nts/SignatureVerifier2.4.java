/*
 * Fills byte buffers from a source picked by shared flags, and verifies a signature over streamed
 * data. generateBytes is static and reads only ReferenceData's flags. init picks the engine held
 * in writer and initializes it with the key provider. processStream then feeds an InputStream to
 * that engine's processor and checks the signature, so init must run first.
 */
package nts;

import java.io.InputStream;

public class SignatureVerifier2 {

    /**
     * Returns a buffer of the given length, filled from the native or the
     * software source depending on the provider mode. The buffer stays
     * zero-filled when no source is named; a native source that fails to
     * start throws.
     */
    public static byte [] generateBytes (int length) throws CryptoException {

        // Mode 2 selects the native name and any other mode the software name. After lowercasing,
        // a name that matches neither constant leaves gen null and the buffer zero-filled.
        String name = (ReferenceData.providerMode == 2 ? NATIVE_PROVIDER : SOFTWARE_PROVIDER).toLowerCase();

        byte buf[] = new byte[length];
        ByteGenerator gen = null;

        // debugFlag overrides the provider mode entirely.
        if (ReferenceData.debugFlag) {
            gen = new ErrorByteSource(ProviderRegistry.enigmaDecode("",
                    1935, 7, 6));
        } else {
            if (name.equals(NATIVE_PROVIDER)) {
                try {
                    gen = new NativeByteSource();
                } catch (CryptoException e) {
                    throw e;
                }
            } else if (name.equals(SOFTWARE_PROVIDER)) {
                gen = new DefaultByteSource();
            } else {
                gen = null;
            }
        }

        int len = length < buf.length ? length : buf.length;
        byte rnd [] = new byte[len];
        if (gen != null) {
            gen.fill(rnd);
            System.arraycopy(rnd, 0, buf, 0, len);
        }

        return buf;
    }

    public boolean processStream (byte bytes[],
                                  InputStream is,
                                  String algIdentifier,
                                  boolean streaming, int keyHash) throws CryptoException {
        boolean retval = false;
        // init creates a StreamingEngine only when debugFlag is set; any other writer returns
        // false without reading the stream.
        if (writer instanceof StreamingEngine) {
            StreamProcessor proc =
                    ((StreamingEngine)writer).processor;
            try {
                proc.start(algIdentifier, false, streaming, keyHash);
                int n;
                byte buffer [] = new byte[1024 * 256];
                // The loop stops on a read of 0 or -1, so all data must be fed before verify.
                do {
                    n = is.read(buffer);
                    if (n > 0) {
                        proc.update(buffer, 0, n);
                    }
                } while (n > 0);

                // The signature bytes pass through prepareInput before verification.
                byte sign[] = SignatureCodec.prepareInput(bytes);
                retval = proc.verify (sign);
            } catch (Exception e) {
                // Any failure, I/O included, is rethrown keeping only its message.
                throw new CryptoException(e.getMessage());
            }
        }
        return retval;
    }

    public void init (KeyProvider kas) throws CryptoException {
        index = 0x11;
        if (ReferenceData.debugFlag) {
            writer = new StreamingEngine();
        } else {
            writer = new BlockEngine();
        }
        ((SignatureEngine) writer).initialize (kas);
    }
}
