/*
 * Asks the task scheduler held by the session manager to cancel pending work for one fixed
 * argument.
 */
package com.peltara.securednssessioncore.internal

import app.strings.H_2

class CancelPendingAction(private val sessionManager: SessionManager):Function0<Unit> {
    override fun invoke() {

        sessionManager.taskSchedulerAccessor.get().safelyCancelPending(H_2.d(58086510))
    }
}
