package app.session2;

/**
 * One certificate entry of a key store file (TokenKeyStore.entries): the certificate, its label,
 * its digests in hex once computed (128, 160 and 256 bits), whether it is the default entry, and
 * its details.
 */
public class ArchiveEntry {

    public CertificateChain certificate;
    public String label = "";
    public String hash128 = "";
    public String hash160 = "";
    public String hash256 = "";
    public boolean isDefault;
    public String details;
}
