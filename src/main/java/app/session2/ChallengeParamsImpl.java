package app.session2;

import auth.ChallengeParameters;

/** The authentication request parameters of a transaction, as the SDK hands them to the app. */
public class ChallengeParamsImpl implements ChallengeParameters {

    public final String transactionId;
    public final String authRequest;
    public final String clientSecret;
    public final String value;
    public final String sessionToken;
    public final String redirectUri;
    public final String publicKey;

    public ChallengeParamsImpl(String transactionId, String authRequest, String clientSecret, String value,
                               String sessionToken, String redirectUri, String publicKey) {
        this.transactionId = transactionId;
        this.authRequest = authRequest;
        this.clientSecret = clientSecret;
        this.value = value;
        this.sessionToken = sessionToken;
        this.redirectUri = redirectUri;
        this.publicKey = publicKey;
    }

    @Override
    public String getAuthRequest() {
        return authRequest;
    }

    @Override
    public String getSDKTransactionID() {
        return transactionId;
    }
}
