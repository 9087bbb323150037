package com.peltara.safebrowsingcore

import com.peltara.androidcommons.LookoutException

/**
 * Every constructor forwards straight to LookoutException, so message and cause behave as they do
 * there.
 */
class SafeBrowsingCategorizationException : LookoutException {

    /**
     * Uses the no-argument LookoutException constructor; no message or cause is set.
     */
    constructor()

    /**
     * @param detailedMessage detailed error message
     */
    constructor(detailedMessage: String?) : super(detailedMessage)

    /**
     * @param throwable wrapped content
     */
    constructor(throwable: Throwable?) : super(throwable)

    /**
     * @param detailedMessage detailed error message
     * @param throwable wrapped content
     */
    constructor(detailedMessage: String?, throwable: Throwable?) : super(detailedMessage, throwable)

    companion object
}
