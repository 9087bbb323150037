package app.session2;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;

import app.strings.NativeCore;

public class CipherEngine {
    public static RsaPublicParams dhGroup;
    public static boolean dhGroupLoaded;
    public boolean ready = true;
    public int mode2 = 0;

    public byte[] transform(byte[] data, byte[] secret, int len) throws Exception {
        if (isSsl3()) {
            if (FileText.debugFlag) {
                throw new ProtocolException(0, StringDecoder.xorDecode("", 20, 37, 36));
            }
            CipherProvider provider0 = CryptoUtil2.provider;
            BaseHasher h1 = Accessor.instance.getHasher(StringDecoder.xorDecode("", 57, 3, 9));
            BaseHasher h2 = Accessor.instance.getHasher(StringDecoder.xorDecode("", 60, 4, 67));
            byte[] output = new byte[len];

            int written = 0;
            int iter = 1;
            int tag = 65;
            byte[] tmp = new byte[100];
            int remaining = len;
            while (remaining > 0) {
                // Each round starts with one letter repeated once more than before: 'A', 'BB', 'CCC', ...
                byte[] prefix = tmp;
                for (int i = 0; i < iter; i++) {
                    prefix[i] = (byte) tag;
                }

                h2.reset();
                h2.update(prefix, 0, iter);
                byte[] copy1 = new byte[iter];
                System.arraycopy(prefix, 0, copy1, 0, iter);

                int dlen = data.length;
                h2.update(data, 0, dlen);
                byte[] copy2 = new byte[dlen];
                System.arraycopy(data, 0, copy2, 0, dlen);

                h2.update(secret, 0, secret.length);
                h2.digest = h2.finish();
                int slen = secret.length;
                byte[] copy3 = new byte[slen];
                System.arraycopy(secret, 0, copy3, 0, slen);
                byte[] dtmp = h2.digest;

                h1.reset();
                h1.update(data, 0, data.length);
                byte[] copy4 = new byte[data.length];
                System.arraycopy(data, 0, copy4, 0, data.length);

                int dlen2 = dtmp.length;
                h1.update(dtmp, 0, dlen2);
                h1.digest = h1.finish();
                byte[] copy5 = new byte[dlen2];
                System.arraycopy(dtmp, 0, copy5, 0, dlen2);

                byte[] blk = h1.digest;
                System.arraycopy(blk, 0, output, written, blk.length);
                remaining -= blk.length;
                written += blk.length;
                iter++;
                tag = (byte) (tag + 1);
            }
            return output;
        }
        int hex = mode2;
        if (hex == 1) {
            if (FileText.debugFlag) {
                return CipherUtils.process(data, secret, len, 1);
            }
            String algo = StringDecoder.xorDecode("", 0, 10, 105);
            CipherProvider provider = CryptoUtil2.provider;
            DecoderBase engine = Accessor.instance.getEngine(algo);
            engine.init(data);
            return CipherUtils.process(engine, secret, len);
        } else if (hex == 2) {
            if (FileText.debugFlag) {
                return CipherUtils.process(data, secret, len, 2);
            }
            String algo2 = StringDecoder.xorDecode("", 10, 10, 36);
            CipherProvider provider2 = CryptoUtil2.provider;
            DecoderBase engine2 = Accessor.instance.getEngine(algo2);
            engine2.init(data);
            return CipherUtils.process(engine2, secret, len);
        }
        return CipherUtils.process(data, secret, len);
    }

    public final boolean verifySignature(CertificateBinder cb, byte[] data, byte[] sig, String algo, boolean prehash) throws Exception {
        if (cb.getKeyType() == 1) {
            SignatureVerifier2 verifier = new SignatureVerifier2();
            RsaPublicParams pubParams = toRsaPublicParams(cb);
            verifier.setParams(pubParams);
            if (FileText.debugFlag && prehash) {
                ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
                return verifier.verify(sig, dataStream, algo, prehash, -1);
            }
            return verifier.verify(sig, data, algo, prehash, algo, -1, true);
        }
        if (cb.getKeyType() == 3) {
            KeyParameters pubParams = extractParams(cb);
            return CryptoUtil2.verify(pubParams, sig, data, algo, false, algo, -1, true);
        }
        if (cb.getKeyType() == 4) {
            KeyParameters pubParams2 = extractParams(cb);
            String label = NativeCore.decodeString(1043054975);
            return CryptoUtil2.verify(pubParams2, sig, data, label, false);
        }
        if (cb.getKeyType() == 2) {
            DSAPublicKey dkey = (DSAPublicKey) cb.getPublicKey();
            if (dkey != null) {
                DsaKeyData dsaData = new DsaKeyData();
                dsaData.y = toUnsignedBytes(dkey.getY());
                DSAParams params = dkey.getParams();
                if (params != null) {
                    dsaData.p = toUnsignedBytes(params.getP());
                    dsaData.g = toUnsignedBytes(params.getG());
                    dsaData.q = toUnsignedBytes(params.getQ());
                }
                return CryptoUtil2.verify(dsaData, sig, data, algo, false, algo, -1, true);
            }
        }
        String msg = StringDecoder.xorDecode(NativeCore.decodeString(397018392), 319, 27, 72);
        throw new ProtocolException(null, 278, msg);
    }

    public final KeyParameters extractParams(CertificateBinder cb) {
        return cb.getKeyType() == 4 ?
            (KeyParameters) CryptoUtil.extractRsa(cb) :
            (KeyParameters) CryptoUtil.extractDsa(cb);
    }

    public final byte[] toUnsignedBytes(BigInteger n) {
        return n == null ? null : stripLeadingZero(new BigInteger(1, n.toByteArray()).toByteArray());
    }
}
