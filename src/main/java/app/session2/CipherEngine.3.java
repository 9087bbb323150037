package app.session2;

import java.io.ByteArrayInputStream;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import app.strings.NativeCore;

public class CipherEngine {

    public short mode;

    public int mode2 = 0;

    public CertificateBinder context;

    public boolean ready = true;

    public int handshakeState;

    public byte[] ecPoint;

    public boolean closed = false;

    public byte[] clientMacKey;

    public boolean cached = false;

    public byte[] exporterSecret;

    public byte[] mac;

    public DhKey peerPublicKey;

    public CertificateBinder cachedKey = null;

    public short cipherSuite;

    public int keyExchangeType;


    public static Object lock;

    public static boolean dhGroupLoaded;

    public static DhKey dhGroup;


    public byte[] applyCipher(byte[] data) throws CryptoException {
        String enc = NativeCore.decodeString(636879916);
        switch(mode2) {
            case 2: {
                String name = StringDecoder.xorDecode(enc, 0, 6, 0);
                CipherProvider ciphers = CryptoUtil2.current;
                return Accessor.instance.getProvider(name).process(data);
            }
            case 1: {
                String name = StringDecoder.xorDecode(enc, 6, 6, 45);
                CipherProvider ciphers = CryptoUtil2.current;
                return Accessor.instance.getProvider(name).process(data);
            }
            case 0: {
                String name = StringDecoder.xorDecode(enc, 12, 7, 92);
                CipherProvider ciphers = CryptoUtil2.current;
                return Accessor.instance.getCipher(name).process(data);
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
            return Accessor.instance.getProvider(mode).process(bufferOut.toArray());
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
}
