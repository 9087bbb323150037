package app.session2;

/**
 * The state of one AES-GCM operation: the AES key schedule and rounds, GHASH's tables of H, the
 * running tag, the counter blocks, the partial block and the bit lengths of the data so far.
 */
public class GcmContext {
    public int[] keySchedule;
    public int keyParams;
    public byte[] tag;
    public byte[] counter;
    public byte[] initialCounter;
    public byte[] keystream;
    public int bufferLength;
    public int state;
    public boolean fastIv;
    public long aadLength;
    public long textLength;
    public long[] hTableHigh;
    public long[] hTableLow;
    public byte[] cache;
    public int invocationsLeft;
}
