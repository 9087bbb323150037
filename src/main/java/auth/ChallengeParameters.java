/*
 * Supplies a challenge's authentication request and its SDK transaction ID as strings.
 */
package auth;

public interface ChallengeParameters {
    String getAuthRequest();

    String getSDKTransactionID();
}
