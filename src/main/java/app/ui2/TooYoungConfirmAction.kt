package app.ui2

import android.content.Intent
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity

/**
 * The confirm action of the passport scan intro's "too young" dialog ([index] 4): the intro
 * closes and the passport scan starts again, as the intro's other dialogs' confirm actions do.
 */
class TooYoungConfirmAction(private val target: BaseActivity, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        val activity = target as IntroLorveRixActivity
        activity.finish()
        activity.startActivity(Intent(activity, LorveRixActivity::class.java))
    }
}
