package app.footer

import app.ui2.BaseViewModel
import session.LogoutHandler

/** The finish screen's view model: the session the Done button clears ([session]). */
class FooterViewModel(@JvmField val session: FinishSession) : BaseViewModel() {
    constructor(logout: LogoutHandler) : this(FinishSession(logout))

    /** Ends the enrolment session: its stored values are cleared (LogoutHandler.clearSession). */
    class FinishSession(private val logout: LogoutHandler) {
        fun clear() = logout.clearSession()
    }
}
