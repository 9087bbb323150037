/*
 * Sets up Blowfish cipher parameters and builds encryptors and decryptors around the BouncyCastle
 * BlowfishEngine, passing mode, counter and bitLength through. reset and finish fill the key and
 * IV with random bytes sized from the configured bit counts. The first KeyParams2 range gets a
 * lower value of 32 or 112 depending on FileText.flagD, and 448 as its upper value.
 */
package app.session2;

import org.bouncycastle.crypto.engines.BlowfishEngine;

public class CipherConfig extends AbstractCipherState {
    public CipherConfig() {
        this.counter = 1;
        this.mode = 1;
        this.state = 128;
        this.bitLength = 64;
        this.position = 64;
        int keyBits = FileText.flagD ? 32 : 112;
        this.ranges = new KeyParams2[]{new KeyParams2(keyBits, 448, 1)};
        this.rangesA = new KeyParams2[]{new KeyParams2(64, 64, 0)};
    }

    @Override // app.session2.AbstractCipherState
    public void reset() throws CryptoException {
        // The key is state/8 bytes, so the default of 128 gives a 16-byte random key.
        super.setKey(CryptoUtil2.randomBytes(this.state / 8));
    }

    @Override // app.session2.AbstractCipherState
    public BlockTransform2 createEncryptor(byte[] key, byte[] iv) throws CryptoException {
        return new CipherEncryptor(new BlowfishEngine(), key, iv, this.mode, this.counter, this.bitLength);
    }

    @Override // app.session2.AbstractCipherState
    public void finish() throws CryptoException {
        // The IV is position/8 bytes: 64 gives 8 bytes, the size of one 64-bit Blowfish block.
        setIv(CryptoUtil2.randomBytes(this.position / 8));
    }

    @Override // app.session2.AbstractCipherState
    public BlockTransform2 createDecryptor(byte[] key, byte[] iv) throws CryptoException {
        return new CipherDecryptor(new BlowfishEngine(), key, iv, this.mode, this.counter, this.bitLength);
    }

    @Override // app.session2.AbstractCipherState
    public void setKey(byte[] key) throws CryptoException {
        super.setKey(key);
    }

}
