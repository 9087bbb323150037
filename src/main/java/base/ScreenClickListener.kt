package base

import android.view.View
import android.widget.Toast
import app.ui2.ActivityDialogs
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsResultActivity
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity

/**
 * The support screens' click listener; [case] picks the screen [owner] is. Case 3: the ticket
 * result's button closes the support flow and returns to the welcome screen; case 4: the info
 * screen's version row shows the app's version; case 5: the contact form's resolve button (the
 * problem is solved) closes the support flow the same way as case 3.
 */
class ScreenClickListener(val owner: Any, val case: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (case) {
            3 -> (owner as ContactUsResultActivity).let {
                ActivityDialogs.navigateHome(it)
                it.finish()
            }
            4 -> (owner as InfoActivity).let {
                val version = it.packageManager.getPackageInfo(it.packageName, 0).versionName
                Toast.makeText(it, version, Toast.LENGTH_SHORT).show()
            }
            5 -> (owner as ContactUsFormActivity).let {
                ActivityDialogs.navigateHome(it)
                it.finish()
            }
        }
    }
}
