package com.miterel.biometricselfenrolment.presentation.welcome

/**
 * The button action of the welcome screen's own "shift finished" notice (case 0): the notice
 * closes and the welcome screen, already the task's root, stays.
 */
class ConfigButtonAction(val activity: WelcomeActivity, val case: Int) : () -> Unit {
    override fun invoke() = Unit
}
