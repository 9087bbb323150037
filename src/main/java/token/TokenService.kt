package token

import app.auth2.AuthRepository
import app.session3.LocalStorageManager

/**
 * Turns the code of an e-mail login link into the session token: the passwordless verification with
 * one of the secrets this device stored when it asked for the link ([keyStore]).
 */
class TokenService(private val repository: AuthRepository) {
    @JvmField val keyStore = KeyStore(repository.localStorageManager)

    suspend fun fetchToken(code: String, key: String): String =
        repository.verifyPasswordless(key, code) ?: throw IllegalStateException("no token for the e-mail code")

    /** The secrets stored on this device. */
    class KeyStore(private val storage: LocalStorageManager) {
        fun getKeys(): Set<String> = storage.getStoredSecrets()
    }
}
