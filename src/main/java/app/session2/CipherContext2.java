package app.session2;

/** The session layer's elliptic-curve key agreement context, as CipherContext serves it. */
public interface CipherContext2 {

    void setKey(KeyParameters keyParameters) throws CryptoException;

    KeyParameters getKey();

    void reset();

    boolean verify(byte[] data, byte[] signatureData) throws CryptoException;

    boolean verifyWithOptions(byte[] data, byte[] signatureData, boolean options, byte[] algorithmBytes)
            throws CryptoException;

    byte[] transform(KeyParameters keyParameters, int modeType, byte[] paddingBytes, byte[] saltData,
            byte[] inputData) throws CryptoException;

    byte[] computeMac(KeyParameters keyParameters, String algorithmName, byte[] saltFlag, byte[] inputData1,
            byte[] inputData2, byte[] inputData3, byte[] accountNumber) throws CryptoException;
}
