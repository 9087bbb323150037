package auth;

import android.app.Activity;

import auth.exceptions.AuthRequestException;
import auth.exceptions.ChallengeException;

/**
 * An auth request handler
 */
public interface AuthChallengeHandler {

    /**
     * Perform a challenge.
     *
     * @param  context the activity
     * @param  request the challenge request
     * @param  listener the challenge callback
     * @param  responseCode the response code
     * @throws ChallengeException on a challenge error
     * @throws AuthRequestException on an authentication request error
     */
    void doChallenge(Activity context, ChallengeRequest request, ChallengeCallback listener, int responseCode) throws
            ChallengeException,
            AuthRequestException;

    /**
     * Get the authentication request parameters
     *
     * @return the authentication request parameters
     * @throws AuthRequestException on an authentication request error
     */
    ChallengeParameters getAuthenticationRequestParameters() throws AuthRequestException;

    /**
     * Close resources if any
     */
    void close();
}
