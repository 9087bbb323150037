package app.session2;

/** Reverses the order of the 16 low bits of a value (Huffman codes are stored bit-reversed). */
public final class BitReverser {

    private BitReverser() {
    }

    public static int reverse(int value) {
        return Integer.reverse(value << 16) & 0xffff;
    }
}
