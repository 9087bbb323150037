package app.session2;

/** The key parameters of a certificate's key, for a request that carries them. */
public final class RequestMapper {

    private RequestMapper() {
    }

    public static KeyParameters map(CertificateBinder certificate) {
        certificate.getPublicKey();
        return new KeyParameters();
    }
}
