package auth;

/**
 * What the app hands to a challenge: the result of the device fingerprinting step and the
 * requestor's device data (its app URL and transaction).
 */
public class ChallengeRequest {

    public String fingerprinting;
    public String deviceData;
}
