package app.session2;

/** One certificate of a list of certificates, as the list hands it out: the handle it wraps. */
public class CertificateItem implements Cloneable {

    public CertificateBinder certificateItem;

    public CertificateItem(CertificateBinder certificateItem) {
        this.certificateItem = certificateItem;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new CertificateItem(certificateItem.clone());
    }
}
