package com.peltara.enrollment;

/**
 * Told the personal-profile invite token, or the failed fetch.
 */
public interface PersonalProfileEnrollmentTokenListener {

    void onPersonalProfileEnrollmentTokenReceived(String token);

    void onPersonalProfileEnrollmentTokenError(PersonalProfileEnrollmentTokenFetcher.FetchResult result);
}
