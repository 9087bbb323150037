package com.peltara.identityprotectionhostedcore

/**
 * Receives the result of an identity protection call: the value on success, the error otherwise.
 */
interface IdProHostedCoreResultListener<T> {

    fun onSuccess(result: T)

    fun onFailure(error: IdProHostedCoreError)
}
