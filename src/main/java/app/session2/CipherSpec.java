package app.session2;

public class CipherSpec extends CipherBase3 {
   public CipherSpec() {
      int encryptKeyBits = FipsFlags.limitedStrength ? 40 : 112;
      this.encryptParams = new KeyParams2[]{new KeyParams2(encryptKeyBits, 128, 8)};
      this.decryptParams = new KeyParams2[]{new KeyParams2(64, 64, 0)};
      this.decryptKeyBits = 64;
      this.tagBits = 64;
      this.keyBits = 128;
      this.mode = 1;
      this.padding = 1;
   }

   @Override
   public void generateEncryptKey() throws CryptoException {
      super.setKey(ProviderRegistry.randomBytes(this.keyBits / 8));
   }

   @Override
   public BlockTransform2 createEncryptor(byte[] key, byte[] iv) throws CryptoException {
      return new CipherEncryptor(key, iv, this.mode, this.padding, this.tagBits);
   }

   @Override
   public void generateDecryptKey() throws CryptoException {
      this.setDecryptKey(ProviderRegistry.randomBytes(this.decryptKeyBits / 8));
   }

   @Override
   public BlockTransform2 createDecryptor(byte[] key, byte[] iv) throws CryptoException {
      return new CipherDecryptor(key, iv, this.mode, this.padding, this.tagBits);
   }

   @Override
   public void setKey(byte[] key) throws CryptoException {
      super.setKey(key);
   }
}
