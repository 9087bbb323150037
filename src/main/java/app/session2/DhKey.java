package app.session2;

/** An RSA key's numbers as unsigned big-endian bytes (the private ones only for a private key). */
public class DhKey {
    public byte[] modulus;
    public byte[] publicExponent;
    public byte[] privateExponent;
    public byte[] primeP;
    public byte[] primeQ;
    public byte[] exponentP;
    public byte[] exponentQ;
    public byte[] coefficient;
}
