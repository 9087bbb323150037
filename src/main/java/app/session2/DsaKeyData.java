package app.session2;

/** DSA key values as unsigned big-endian bytes: private x or public y, with the domain p, q, g. */
public class DsaKeyData extends KeyParameters {

    public byte[] x;
    public byte[] y;
    public byte[] p;
    public byte[] q;
    public byte[] g;
}
