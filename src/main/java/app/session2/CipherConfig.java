package app.session2;

public class CipherConfig extends CipherBase3 {
    public CipherConfig() {
        this.mode = 1;
        this.rounds = 1;
        this.encryptKeyBits = 128;
        this.effectiveBits = 64;
        this.decryptKeyBits = 64;
        int keyBits = FileText.flagD ? 32 : 112;
        this.encryptParams = new KeyParams2[]{new KeyParams2(keyBits, 448, 1)};
        this.decryptParams = new KeyParams2[]{new KeyParams2(64, 64, 0)};
    }

    @Override // app.session2.CipherBase3
    public void initEncryptKey() throws CryptoException {
        super.setKey(CryptoUtil2.randomBytes(this.encryptKeyBits / 8));
    }

    @Override // app.session2.CipherBase3
    public BlockTransform2 createEncryptor(byte[] key, byte[] iv) throws CryptoException {
        return new CipherEncryptor(key, iv, this.rounds, this.mode, this.effectiveBits);
    }

    @Override // app.session2.CipherBase3
    public void initDecryptKey() throws CryptoException {
        setDecryptKey(CryptoUtil2.randomBytes(this.decryptKeyBits / 8));
    }

    @Override // app.session2.CipherBase3
    public BlockTransform2 createDecryptor(byte[] key, byte[] iv) throws CryptoException {
        return new CipherDecryptor(key, iv, this.rounds, this.mode, this.effectiveBits);
    }

    @Override // app.session2.CipherBase3
    public void setKey(byte[] key) throws CryptoException {
        super.setKey(key);
    }

}
