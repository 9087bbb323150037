package app.session2;

/**
 * A cipher in one direction as the session layer runs it: its iv, block size, iv mode (2 for
 * none), padding and feedback size; it fails plainly on what it does not support.
 */
public abstract class BlockTransform implements BlockTransform2 {

    public final byte[] iv;
    public final int blockSize;
    public final int outputBlockSize;
    public final int ivMode;
    public final int paddingMode;
    public final int feedbackSize;

    public BlockTransform(byte[] iv, int blockSize, int outputBlockSize, int ivMode, int paddingMode, int feedbackSize) {
        this.iv = iv;
        this.blockSize = blockSize;
        this.outputBlockSize = outputBlockSize;
        this.ivMode = ivMode;
        this.paddingMode = paddingMode;
        this.feedbackSize = feedbackSize;
    }

    @Override
    public abstract int update(byte[] in, int offset, int len, byte[] out, int outOffset) throws Exception;

    @Override
    public abstract byte[] doFinal(byte[] in, int offset, int len) throws Exception;

    public abstract void unsupported() throws Exception;
}
