package app.session2;

/** The leading certificate of a loaded bundle. */
public class ChildRef {

    public final CertificateChain certificate;

    public ChildRef(CertificateChain certificate) {
        this.certificate = certificate;
    }
}
