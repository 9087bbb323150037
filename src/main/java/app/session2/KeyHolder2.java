package app.session2;

import java.util.Arrays;

/**
 * The certificate that an OCSP response speaks of (its CertID): the hash algorithm, the hashes of
 * the issuer's name and key, and the serial number. Two are equal when all four are.
 */
public class KeyHolder2 {

    public final AlgorithmIdentifier algorithm;
    public final byte[] issuerNameHash;
    public final byte[] issuerKeyHash;
    public final byte[] serialNumber;

    public KeyHolder2(AlgorithmIdentifier algorithm, byte[] issuerNameHash, byte[] issuerKeyHash,
            byte[] serialNumber) {
        this.algorithm = algorithm;
        this.issuerNameHash = issuerNameHash;
        this.issuerKeyHash = issuerKeyHash;
        this.serialNumber = serialNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyHolder2)) {
            return false;
        }
        KeyHolder2 other = (KeyHolder2) o;
        return algorithm.oid.value.equals(other.algorithm.oid.value)
                && Arrays.equals(issuerNameHash, other.issuerNameHash)
                && Arrays.equals(issuerKeyHash, other.issuerKeyHash)
                && Arrays.equals(serialNumber, other.serialNumber);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(serialNumber);
    }
}
