package app.session2;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import app.strings.NativeCore;
import nts.SignatureVerifier2;

public class CipherEngine {
   public static DhKey dhGroup;
   public static volatile boolean dhGroupLoaded;
   public static Object lock;
   public short mode;
   public byte[] masterSecret;
   public byte[] sessionId;
   public int handshakeState;
   public byte[] clientMacKey;
   public byte[] serverMacKey;
   public byte[] clientIv;
   public byte[] serverIv;
   public TlsSessionParameters session;
   public byte[] peerCertificateData;
   public byte[] ecPoint;
   public byte[] pskIdentity;
   public byte[] ticket;
   public int keyExchangeType;
   public CertificateBinder context;
   public DhKey peerPublicKey;
   public boolean resumed;
   public byte[] clientFinished;
   public byte[] mac;
   public byte[] exporterSecret;
   public short cipherSuite;
   public int keySize;
   public boolean ready = true;
   public boolean closed = false;
   public CertificateBinder cachedKey = null;
   public int mode2 = 0;
   public boolean cached = false;
   public ConnectionStatePair primaryState = new ConnectionStatePair();
   public ConnectionStatePair secondaryState = new ConnectionStatePair();

   static {
      NativeCore.register(CipherEngine.class, 484);
      lock = new Object();
   }

   public static boolean isTls13(int version) {
      return version == 772;
   }

   // Without a key, or with one that cannot be read, the key counts as oversized.
   public boolean hasOversizedKey() {
      if(this.primaryState.state.isActive()) {
         CertificateBinder key = this.context;
         if(key != null) {
            int bitLength;
            try {
               bitLength = (new BigInteger(1, this.toRsaPrivateParams(key).modulus)).bitLength();
            } catch (CryptoException e) {
               return true;
            }
            return bitLength > 512;
         }
         return true;
      }
      return false;
   }

   public boolean isTls10OrLater() {
      return this.mode >= 769;
   }

   public boolean isSsl3() {
      return this.mode == 768;
   }

   public boolean isTls12() {
      return this.mode == '\u0303';
   }

   public final boolean isAeadSuite(int scheme) {
      if(!isTls13(this.mode)) {
         return false;
      } else if(scheme != 2052 && scheme != 2053 && scheme != 2054) {
         return false;
      } else {
         return true;
      }
   }

   // Only TLS 1.2, TLS 1.3 and DTLS 1.2 take the flags of the primary state.
   public void updateHashAlgorithm() {
      ConnectionState state = this.primaryState.state;
      short version = this.mode;
      int unsignedVersion = version & '\uffff';
      if(version == '\u0303' || isTls13((short)unsignedVersion) || unsignedVersion == '\ufefd') {
         this.mode2 = state.flags;
      } else {
         this.mode2 = 0;
      }
   }

   public void setWriteKeys(byte[] firstKey, byte[] secondKey) throws CryptoException {
      if(this.ready) {
         this.primaryState.state.setKeys(firstKey, secondKey);
      } else {
         this.secondaryState.state.setKeys(firstKey, secondKey);
      }

   }

   public int getPeerKeyBits() {
      if(this.session != null) {
         return this.session.keyBits;
      } else if(this.hasOversizedKey()) {
         return 512;
      } else {
         try {
            DhKey key = this.ready ? this.toRsaPublicParams(this.cachedKey) : this.toRsaPrivateParams(this.context);
            return (new BigInteger(1, key.modulus)).bitLength();
         } catch (Exception e) {
            return 0;
         }
      }
   }

   public void setMacSecrets(byte[] firstSecret, byte[] secondSecret) throws CryptoException {
      if(this.ready) {
         ConnectionState state = this.primaryState.state;
         DecoderBase decoder = state.decoder;
         CipherProvider provider = CryptoUtil.provider;
         decoder.init(secondSecret);
         state.macKey = secondSecret;
         state = this.secondaryState.state;
         state.decoder.init(firstSecret);
         state.macKey = firstSecret;
      } else {
         ConnectionState state = this.primaryState.state;
         DecoderBase decoder = state.decoder;
         CipherProvider provider = CryptoUtil.provider;
         decoder.init(firstSecret);
         state.macKey = firstSecret;
         state = this.secondaryState.state;
         state.decoder.init(secondSecret);
         state.macKey = secondSecret;
      }

   }

   public void setReadKeys(byte[] firstKey, byte[] secondKey) throws CryptoException {
      if(this.ready) {
         this.secondaryState.state.setKeys(firstKey, secondKey);
      } else {
         this.primaryState.state.setKeys(firstKey, secondKey);
      }

   }

   public static byte[] stripLeadingZero(byte[] data) {
      if(data[0] == 0) {
         byte[] trimmed = new byte[data.length - 1];
         System.arraycopy(data, 1, trimmed, 0, data.length - 1);
         data = trimmed;
      }

      return data;
   }

   // Loaded once, guarded by double-checked locking on the shared lock.
   public static DhKey loadDhGroup() throws CryptoException {
      if(!dhGroupLoaded) {
         Object monitor = lock;
         synchronized(monitor) {
            if(!dhGroupLoaded) {
               String lookupKey = StringDecoder.xorDecode(NativeCore.decodeText(317004873), 43, 3, 1);
               CipherProvider provider = CryptoUtil.provider;
               DhParamSpec spec = Accessor.registry.lookup(lookupKey);
               if(!CryptoUtil.supportsKeySize(spec.prime, 512)) {
                  CryptoUtil.reportUnsupported(spec.prime);
                  throw null;
               }

               spec.primeBits = 512;
               dhGroup = (DhKey)CryptoUtil.generateParams(spec, true);
               dhGroupLoaded = true;
            }
         }
      }

      return dhGroup;
   }

   public void setIvs(byte[] firstIv, byte[] secondIv) throws CryptoException {
      if(this.ready) {
         this.primaryState.state.iv = secondIv;
         this.secondaryState.state.iv = firstIv;
      } else {
         this.primaryState.state.iv = firstIv;
         this.secondaryState.state.iv = secondIv;
      }

   }

    public byte[] applyCipher(byte[] data) throws CryptoException {
        String enc = NativeCore.decodeString(636879916);
        switch(mode2) {
            case 2: {
                String name = StringDecoder.xorDecode(enc, 0, 6, 0);
                CipherProvider ciphers = CryptoUtil2.current;
                return Accessor.instance.getProvider(name).computeDigest(data);
            }
            case 1: {
                String name = StringDecoder.xorDecode(enc, 6, 6, 45);
                CipherProvider ciphers = CryptoUtil2.current;
                return Accessor.instance.getProvider(name).computeDigest(data);
            }
            case 0: {
                String name = StringDecoder.xorDecode(enc, 12, 7, 92);
                CipherProvider ciphers = CryptoUtil2.current;
                return Accessor.instance.getCipher(name).computeDigest(data);
            }
        }

        throw new ProtocolException(null, 276, StringDecoder.xorDecode(enc, 19, 24, 72));
    }

    public byte[] sign(byte[] signatureInput) throws CryptoException {
        CertificateBinder keyManager = this.context;
        int key = keyManager.getKind();
        String enc = NativeCore.decodeString(1706527816);
        if (key == 1) {
            String name = StringDecoder.xorDecode(enc, 162, 7, 34);
            name = this.mode2 == 1 ? StringDecoder.xorDecode(enc, 169, 6, 55) : name;
            name = this.mode2 == 2 ? StringDecoder.xorDecode(enc, 175, 6, 110) : name;
            name = isTls13(this.mode) ? CodeTables.getMessage(this.handshakeState) : name;
            SignatureVerifier2 signatureProcessor = new SignatureVerifier2();
            signatureProcessor.setKey(this.toRsaPrivateParams(keyManager));
            return FileText.debugFlag && this.isAeadSuite(this.handshakeState)
                    ? signatureProcessor.verify(new ByteArrayInputStream(signatureInput), name, this.isAeadSuite(this.handshakeState), -1)
                    : signatureProcessor.verify(signatureInput, name, this.isAeadSuite(this.handshakeState), name, -1);
        } else if (keyManager.getKind() == 3) {
            String name = StringDecoder.xorDecode(enc, 181, 7, 9);
            name = this.mode2 == 1 ? StringDecoder.xorDecode(enc, 188, 6, 120) : name;
            name = this.mode2 == 2 ? StringDecoder.xorDecode(enc, 194, 6, 12) : name;
            name = isTls13(this.mode) ? CodeTables.getMessage(this.handshakeState) : name;
            return CryptoUtil2.runDsa(
                    this.extractParams(keyManager), signatureInput, name, false, null, 0, true, true
            );
        } else {
            if (isTls13(this.mode) && keyManager.getKind() == 4) {
                return CryptoUtil2.runDsa(this.extractParams(keyManager), signatureInput, NativeCore.decodeString(542662557));
            } else {
                // DSA
                DSAPrivateKey dsaKey = (DSAPrivateKey) keyManager.getPrivateKey();
                DsaKeyData dsaKeyData = new DsaKeyData();
                DSAParams dsaParams = null;
                if (dsaKey != null ) {
                    dsaKeyData.x = this.toUnsignedBytes(dsaKey.getX());
                    dsaParams = dsaKey.getParams();
                }

                if (dsaParams != null) {
                    dsaKeyData.p = this.toUnsignedBytes(dsaParams.getP());
                    dsaKeyData.g = this.toUnsignedBytes(dsaParams.getG());
                    dsaKeyData.q = this.toUnsignedBytes(dsaParams.getQ());
                }

                String digestName = StringDecoder.xorDecode(enc, 200, 4, 45);
                byte[] sig = CryptoUtil2.runDsa(dsaKeyData, signatureInput, digestName, false, digestName, -1, false, true);
                // split the raw signature into its first 20 bytes and the remainder
                byte[] ns = new byte[20];
                byte[] nq = new byte[sig.length - ns.length];
                System.arraycopy(sig, 0, ns, 0, ns.length);
                System.arraycopy(sig, ns.length, nq, 0, nq.length);

                return CryptoUtil2.joinBytes(ns, nq);
            }
        }
    }

    public byte[] buildSignedBlock(byte[] payload, boolean isClient) throws CryptoException {
        int macKeyType;
        byte[] cipherOutput = this.applyCipher(payload);
        ByteArrays bufferOut = new ByteArrays(256);

        // 64 bytes of space padding
        int idx;
        for (idx = 0; idx < 64; ++idx) {
            bufferOut.add((byte) '\u0020');
        }

        if (this.ready) {
            if (isClient) {
                bufferOut.add(CodeTables.innerPad);
            } else {
                bufferOut.add(CodeTables.outerPad);
            }
        } else if (isClient) {
            bufferOut.add(CodeTables.outerPad);
        } else {
            bufferOut.add(CodeTables.innerPad);
        }

        bufferOut.add((byte) '\u0000');
        bufferOut.add(cipherOutput);

        if (isClient) {
            macKeyType = this.handshakeState;
        } else {
            macKeyType = this.keyExchangeType;
        }

        if (macKeyType != 2055 && macKeyType != 2056 && (!FileText.debugFlag || !this.isAeadSuite(macKeyType))) {
            String mode = CodeTables.getMessage(macKeyType);
            CipherProvider ciphers = CryptoUtil2.current;
            return Accessor.instance.getProvider(mode).computeDigest(bufferOut.toArray());
        } else {
            return bufferOut.toArray();
        }
    }

    public final DhKey toRsaPrivateParams(CertificateBinder secretKeyfactory)
            throws ProtocolException, CryptoException {
        if (secretKeyfactory == null) {
            throw new ProtocolException(null, 278, StringDecoder.xorDecode(NativeCore.decodeString(2086887165), 204, 44, 74));
        } else {
            DhKey paramsOut = new DhKey();
            RSAPrivateKey rsaPriIn = (RSAPrivateKey) secretKeyfactory.getPrivateKey();
            paramsOut.modulus = this.toUnsignedBytes(rsaPriIn.getModulus());
            paramsOut.privateExponent = this.toUnsignedBytes(rsaPriIn.getPrivateExponent());
            if (rsaPriIn instanceof RSAPrivateCrtKey) {
                RSAPrivateCrtKey rsaPrivateCrtKey = (RSAPrivateCrtKey) rsaPriIn;
                paramsOut.publicExponent = this.toUnsignedBytes(rsaPrivateCrtKey.getPublicExponent());
                paramsOut.primeP = this.toUnsignedBytes(rsaPrivateCrtKey.getPrimeP());
                paramsOut.primeQ = this.toUnsignedBytes(rsaPrivateCrtKey.getPrimeQ());
                paramsOut.exponentP = this.toUnsignedBytes(rsaPrivateCrtKey.getPrimeExponentP());
                paramsOut.exponentQ = this.toUnsignedBytes(rsaPrivateCrtKey.getPrimeExponentQ());
                paramsOut.coefficient = this.toUnsignedBytes(rsaPrivateCrtKey.getCrtCoefficient());
            }

            return paramsOut;
        }
    }

    public byte[] selectConstant(boolean isClient) {
        if (isClient) {
            if (this.isSsl3()) {
                return this.ready ? CodeTables.labelA : CodeTables.labelB;
            } else {
                return this.ready ? CodeTables.labelC : CodeTables.labelD;
            }
        } else if (this.isSsl3()) {
            return this.ready ? CodeTables.labelB : CodeTables.labelA;
        } else {
            return this.ready ? CodeTables.labelD : CodeTables.labelC;
        }
    }

    public void copyFrom(CipherEngine other) {
        this.mac = other.mac;
        this.cipherSuite = other.cipherSuite;
        this.closed = other.closed;
        this.ecPoint = other.ecPoint;
        this.peerPublicKey = other.peerPublicKey;
        this.cached = other.cached;
        this.context = other.context;
        this.cachedKey = other.cachedKey;
        this.mode = other.mode;
        this.exporterSecret = other.exporterSecret;
        this.clientMacKey = other.clientMacKey;
        this.mode2 = other.mode2;
    }

    public final DhKey toRsaPublicParams(CertificateBinder secretKeyFactory) throws ProtocolException {
        if (secretKeyFactory != null && secretKeyFactory.getKind() == 1) {
            if (this.cached) {
                return this.peerPublicKey;
            } else {
                RSAPublicKey pub = (RSAPublicKey) secretKeyFactory.getPublicKey();
                DhKey paramsOut = new DhKey();
                if (pub != null) {
                    paramsOut.modulus = this.toUnsignedBytes(pub.getModulus());
                    paramsOut.publicExponent = this.toUnsignedBytes(pub.getPublicExponent());
                }

                return paramsOut;
            }
        } else {
            throw new ProtocolException(null, 278, StringDecoder.xorDecode(NativeCore.decodeString(1963456715), 248, 27, 119));
        }
    }

    public byte[] encryptWithKey(byte[] data, byte[] prefix, byte[] body, int opmode) throws Exception {
        byte[] in;
        if (prefix.length > 0) {
            in = CodeTables.concatBytes(prefix, body);
        } else {
            in = body;
        }

        return transform(data, in, opmode);
    }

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
                System.arraycopy(blk, 0, output, written, Math.min(blk.length, remaining));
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
        if (cb.getKind() == 1) {
            SignatureVerifier2 verifier = new SignatureVerifier2();
            DhKey pubParams = toRsaPublicParams(cb);
            verifier.setParams(pubParams);
            if (FileText.debugFlag && prehash) {
                ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
                return verifier.verify(sig, dataStream, algo, prehash, -1);
            }
            return verifier.verify(sig, data, algo, prehash, algo, -1, true);
        }
        if (cb.getKind() == 3) {
            KeyParameters pubParams = extractParams(cb);
            return CryptoUtil2.verify(pubParams, sig, data, algo, false, algo, -1, true);
        }
        if (cb.getKind() == 4) {
            KeyParameters pubParams2 = extractParams(cb);
            String label = NativeCore.decodeString(1043054975);
            return CryptoUtil2.verify(pubParams2, sig, data, label, false);
        }
        if (cb.getKind() == 2) {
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
        return cb.getKind() == 4 ?
            (KeyParameters) CryptoUtil.extractRsa(cb) :
            (KeyParameters) CryptoUtil.extractDsa(cb);
    }

    public final byte[] toUnsignedBytes(BigInteger n) {
        return n == null ? null : stripLeadingZero(new BigInteger(1, n.toByteArray()).toByteArray());
    }
}
