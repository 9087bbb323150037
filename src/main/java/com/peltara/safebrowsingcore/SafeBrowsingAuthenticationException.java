package com.peltara.safebrowsingcore;

/**
 * The PCP service refused the request's authentication.
 */
public class SafeBrowsingAuthenticationException extends SafeBrowsingException {

    public SafeBrowsingAuthenticationException(String detailedMessage) {
        super(detailedMessage);
    }
}
