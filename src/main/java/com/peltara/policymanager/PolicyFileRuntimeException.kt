/*
 * An unchecked counterpart of PolicyFileException; each constructor forwards its message and cause
 * unchanged to RuntimeException.
 */
package com.peltara.policymanager

class PolicyFileRuntimeException : RuntimeException {
    constructor() : super()
    constructor(detailedMessage: String) : super(detailedMessage)
    constructor(throwable: Throwable) : super(throwable)
    constructor(detailedMessage: String, throwable: Throwable) : super(detailedMessage, throwable)

    companion object
}
