package nts;

/** A key's bytes, big-endian, possibly with leading zeros. */
public class KeyProvider {

    public byte[] keyBytes;
}
