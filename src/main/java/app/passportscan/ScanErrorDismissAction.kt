package app.passportscan

import app.ui2.BaseActivity

/**
 * The dismiss action of the passport scan intro's scan error dialog ([index] 1): the dialog
 * closes and the intro stays, so the applicant can start the scan again from it.
 */
class ScanErrorDismissAction(private val target: BaseActivity, private val index: Int) : Function0<Unit> {
    override fun invoke() {}
}
