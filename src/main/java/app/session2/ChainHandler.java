package app.session2;

/** What is read of a certificate for its chain (CryptoUtil.populateChain): its signed part. */
public class ChainHandler {

    public SignedCertificate.Tbs tbs;
}
