package app.logout

import app.ui2.BaseViewModel
import session.LogoutHandler

/** A view model of the Hilt map that holds the logout handler. */
class LogoutViewModel(@JvmField val logoutHandler: LogoutHandler) : BaseViewModel()
