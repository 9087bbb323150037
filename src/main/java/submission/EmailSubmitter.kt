package submission

import app.audit.LoginHandler

/** Logs in with the token the e-mail link gave, and the document reader's licence data as the pin. */
class EmailSubmitter(private val loginHandler: LoginHandler) {
    suspend fun submit(token: String, code: String?) = loginHandler.login(token, code.orEmpty())
}
