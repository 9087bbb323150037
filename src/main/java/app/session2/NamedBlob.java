package app.session2;

/** A named value of a certificate: an extension's object identifier, its bytes and criticality. */
public class NamedBlob {

    public String name;
    public byte[] data;
    public boolean critical;

    public NamedBlob(String name, byte[] data, boolean critical) {
        this.name = name;
        this.data = data;
        this.critical = critical;
    }
}
