package app.session2;

/**
 * Bits read from bytes, lowest bit first (the order of deflate streams): one may look at the next
 * bits before dropping them. {@code remaining} is the number of bits held.
 */
public class BitInput {

    public byte[] input = new byte[0];
    public int position;
    public int end;
    public int window;
    public int remaining;

    public void setInput(byte[] buffer, int offset, int length) {
        input = buffer;
        position = offset;
        end = offset + length;
    }

    /** The next count bits (count at most 16), or -1 when fewer are available. */
    public int peekBits(int count) {
        while (remaining < count) {
            if (position == end) {
                return -1;
            }
            window |= (input[position++] & 0xff) << remaining;
            remaining += 8;
        }
        return window & ((1 << count) - 1);
    }

    public void skipBits(int count) {
        window >>>= count;
        remaining -= count;
    }
}
