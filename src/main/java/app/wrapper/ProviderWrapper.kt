package app.wrapper

import app.session3.EnrollmentState
import app.session3.LocalStorageManager

/**
 * The stored session that logout wipes (LogoutHandler): the preferences store and the process-wide
 * enrolment state.
 */
class ProviderWrapper(
    @JvmField val localStorageManager: LocalStorageManager,
    @JvmField val state: EnrollmentState
)
