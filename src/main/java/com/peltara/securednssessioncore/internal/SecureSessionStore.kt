package com.peltara.securednssessioncore.internal

import com.peltara.commonclient.utils.SecureSharedPreferences
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.google.gson.Gson
import app.strings.H_2

class SecureSessionStore(
    private val serializer: Gson,
    val securePrefs: SecureSharedPreferences,
) {
    private val logger: Logger = LoggerFactory.getLogger(this::class.java)

    fun loadSession(): SessionPayload {
        val data: String = securePrefs.getSecureValue(H_2.d(83107798), H_2.d(374843845))
        // An empty stored value means nothing has been saved yet, so the empty payload is
        // returned instead of parsing.
        if (data.isEmpty()) {
            return SessionPayload()
        }
        return serializer.fromJson(data, SessionPayload::class.java)
    }

    /**
     * Writes under the key that loadSession reads.
     */
    fun saveSession(session: SessionPayload) {
        securePrefs.putString(H_2.d(83107798), serializer.toJson(session))
        session.dohAddress
    }
}
