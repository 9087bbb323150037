package app.session2;

import java.math.BigInteger;

import app.strings.NativeCore;

public class CipherEngine {
   public static DhKey dhGroup;
   public static boolean dhGroupLoaded;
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
               bitLength = (new BigInteger(1, this.toRsaPrivateParams(key).value)).bitLength();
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
            return (new BigInteger(1, key.value)).bitLength();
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
}
