/*
 * Carries a session failure reason, and its message joins that reason with the given message, a
 * null message appearing as the text null.
 */
package com.peltara.securednssessioncore

import app.strings.NativeCore
import com.peltara.androidcommons.LookoutException

class SessionException(val sessionFailureReason: SecureDnsSessionFailureReason,
                       message: String?) :
    LookoutException(NativeCore.d(1075638665) + sessionFailureReason + NativeCore.d(1450345359) + message)
