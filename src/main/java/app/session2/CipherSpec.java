/*
 * Configures a CAST5 cipher description and builds CAST5 encryptor and decryptor transforms from
 * it. The constructor fills the inherited fields, reset() draws a random key sized from state, and
 * finish() draws a random IV sized from position.
 */
package app.session2;

import org.bouncycastle.crypto.engines.CAST5Engine;

public class CipherSpec extends AbstractCipherState {
   public CipherSpec() {
      // When FileText.flagD is set the first key range starts at 40 bits, otherwise at 112; 128
      // and 8 are passed unchanged in either case.
      int encryptKeyBits = FileText.flagD ? 40 : 112;
      this.ranges = new KeyParams2[]{new KeyParams2(encryptKeyBits, 128, 8)};
      this.rangesA = new KeyParams2[]{new KeyParams2(64, 64, 0)};
      this.position = 64;
      this.bitLength = 64;
      this.state = 128;
      this.mode = 1;
      this.counter = 1;
   }

   @Override
   public void reset() throws CryptoException {
      // state is 128, so this draws 16 random bytes and hands them to the inherited setKey.
      super.setKey(CryptoUtil2.randomBytes(this.state / 8));
   }

   @Override
   public BlockTransform2 createEncryptor(byte[] key, byte[] iv) throws CryptoException {
      return new CipherEncryptor(new CAST5Engine(), key, iv, this.mode, this.counter, this.bitLength);
   }

   @Override
   public void finish() throws CryptoException {
      // position is 64, so the IV is 8 random bytes, which matches CAST5's 64-bit block.
      this.setIv(CryptoUtil2.randomBytes(this.position / 8));
   }

   @Override
   public BlockTransform2 createDecryptor(byte[] key, byte[] iv) throws CryptoException {
      return new CipherDecryptor(new CAST5Engine(), key, iv, this.mode, this.counter, this.bitLength);
   }

   @Override
   public void setKey(byte[] key) throws CryptoException {
      super.setKey(key);
   }
}
