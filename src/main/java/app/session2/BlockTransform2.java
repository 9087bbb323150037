package app.session2;

/**
 * A transform over blocks of bytes (a cipher mode or a hash). Its two implementations name the
 * block and final-block steps differently (update/doFinal, transform/computeDigestRange); each
 * name reaches the implementation's own.
 */
public interface BlockTransform2 {

    /** Transforms len bytes of in from off into out at outOff; gives the number written. */
    default int update(byte[] in, int off, int len, byte[] out, int outOff) throws Exception {
        return transform(in, off, len, out, outOff);
    }

    default int transform(byte[] in, int off, int len, byte[] out, int outOff) throws Exception {
        return update(in, off, len, out, outOff);
    }

    /** Transforms the last len bytes of in from off. */
    default byte[] doFinal(byte[] in, int off, int len) throws Exception {
        return computeDigestRange(in, off, len);
    }

    default byte[] computeDigestRange(byte[] in, int off, int len) throws Exception {
        return doFinal(in, off, len);
    }

    /** Whether the transform can be used again after a final block. */
    default boolean canReuse() {
        return true;
    }

    /** Whether the transform pads the final block. */
    default boolean isPadded() {
        return false;
    }
}
