package com.peltara.safebrowsingcore;

import com.peltara.androidcommons.LookoutException;

/**
 * A failure of safe browsing (categorisation, PCP, DNS); message and cause as in LookoutException.
 */
public class SafeBrowsingException extends LookoutException {

    public SafeBrowsingException(String detailedMessage) {
        super(detailedMessage);
    }

    public SafeBrowsingException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }
}
