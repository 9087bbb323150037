package com.peltara.androidcrypt;

import app.parcel.StringUtils2;

/**
 * Adapter for storing and retrieving the key aliases and encrypted values.
 */
public interface DatastoreEncryptionAdapter {
    /**
     * Simple wrapper class holding an encoded encrypted key and the value encrypted with it
     */
    class KeyAndValue {
        /**
         * Either field may be null. On the cipher-based path the key field holds a Base64 vector
         * instead of a wrapped key.
         */
        private final String mEncodedEncryptedKey;
        private final String mEncryptedValue;

        /**
         * @param encodedEncryptedKey encoded encrypted key used for encrypting a value
         * @param encryptedValue      an encrypted value
         */
        public KeyAndValue(String encodedEncryptedKey, String encryptedValue) {
            this.mEncodedEncryptedKey = encodedEncryptedKey;
            this.mEncryptedValue = encryptedValue;
        }

        /**
         * @return encoded encrypted key used for encrypting a value
         */
        public String getEncodedEncryptedKey() {
            return mEncodedEncryptedKey;
        }

        /**
         * @return an encrypted value
         */
        public String getEncryptedValue() {
            return mEncryptedValue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            KeyAndValue that = (KeyAndValue) o;

            if (!StringUtils2.areEqual(mEncodedEncryptedKey, that.mEncodedEncryptedKey)) return false;
            return StringUtils2.areEqual(mEncryptedValue, that.mEncryptedValue);
        }

        @Override
        public int hashCode() {
            // A null field counts as 0, combined with the usual multiplier of 31 so the hash
            // agrees with equals on both fields.
            int result = mEncodedEncryptedKey != null ? mEncodedEncryptedKey.hashCode() : 0;
            result = 31 * result + (mEncryptedValue != null ? mEncryptedValue.hashCode() : 0);
            return result;
        }
    }

    /**
     * This method should get the key currently being used to encrypt values
     *
     * @return the current key
     */
    public String getEncryptedKey();

    /**
     * @return encoded encrypted key and encrypted value
     */
    public KeyAndValue getKeyAndEncryptedValue();

    /**
     * This method returns currently used key information
     *
     * @return Current key information like alias and CN and OU if set
     */
    public KeyInfo getKeyInfo();

    /**
     * @return unencrypted value, or null if none is stored
     * @throws CryptException if the stored unencrypted value cannot be read
     */
    public byte[] getUnencryptedValue() throws CryptException;

    /**
     * Sets the encoded encrypted key used for encryption and the encrypted value.
     * @param keyAndValue new encoded encrypted key and new encrypted value
     */
    public void setKeyAndEncryptedValue(KeyAndValue keyAndValue);

    /**
     * Sets the unencrypted value.
     * @param unencryptedValue unencrypted value
     */
    public void setUnencryptedValue(byte[] unencryptedValue);
}
