package app.session2;

/**
 * The state of one authenticated-encryption operation of {@link GcmCipher2}: the AES key
 * schedules, the table of doubled masks, the running offset and checksum, and the additional
 * data not yet hashed.
 */
public class Context {

    public boolean encrypt;
    public int tagLength;
    public int[] encryptKeys;
    public int[] decryptKeys;
    public int rounds;
    public byte[] finalMask;
    public byte[] tagMask = new byte[16];
    public ByteArrays maskTable;
    public byte[] block = new byte[16];
    public byte[] stretch = new byte[24];
    public byte[] initialOffset = new byte[16];
    public byte[] offset = new byte[16];
    public byte[] checksum;
    public byte[] aadSum;
    public byte[] aadOffset;
    public byte[] aadBlock;
    public int aadCount;
    public long aadBlocks;
    public long dataBlocks;
}
