/*
 * A checked exception type extending LookoutException; each of its four constructors passes its
 * message and cause straight to the matching superclass constructor.
 */
package com.peltara.policymanager

import com.peltara.androidcommons.LookoutException

class PolicyFileException : LookoutException {
    constructor() : super()
    constructor(detailedMessage: String) : super(detailedMessage)
    constructor(throwable: Throwable) : super(throwable)
    constructor(detailedMessage: String, throwable: Throwable) : super(detailedMessage, throwable)

    companion object
}
