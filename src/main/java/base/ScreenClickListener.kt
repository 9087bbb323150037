package base

import android.view.View
import app.ui2.ActivityDialogs
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsResultActivity

/**
 * The support screens' click listener; [case] picks the screen [owner] is. Case 3: the ticket
 * result's button closes the support flow and returns to the welcome screen.
 */
class ScreenClickListener(val owner: Any, val case: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (case) {
            3 -> (owner as ContactUsResultActivity).let {
                ActivityDialogs.navigateHome(it)
                it.finish()
            }
        }
    }
}
