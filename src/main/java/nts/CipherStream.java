package nts;

/** A delegate that processes data in parts, the last one flagged. */
public interface CipherStream {

    byte[] process(byte[] data, int offset, int len, boolean isFinal) throws Exception;
}
