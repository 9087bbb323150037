package app.ui2

import android.content.Context
import android.content.Intent
import app.strings.H_2
import com.google.gson.Gson
import com.miterel.biometricselfenrolment.domain.model.ScheduledMaintenance
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity

/**
 * Opens the app's home screen, WelcomeActivity, as the root of a new task. The extras are the ones
 * WelcomeActivity reads: the end-of-shift flag, the scheduled maintenance (as JSON) and the
 * session-ended flag; null leaves an extra out.
 */
object ActivityDialogs {

    @JvmStatic
    fun navigateHome(context: Context) = navigateHome(context, null, null, null, 62)

    /** Opens [screen]; with [finishCurrent] the screen that opens it closes. */
    @JvmStatic
    fun navigateTo(context: Context, screen: Class<*>, finishCurrent: Boolean) {
        context.startActivity(Intent(context, screen))
        if (finishCurrent) (context as? android.app.Activity)?.finish()
    }

    // The trailing int is kept from the callers' form; the nulls already say which extras are absent.
    @JvmStatic
    fun navigateHome(
        context: Context,
        shiftFinished: Boolean?,
        maintenance: ScheduledMaintenance?,
        sessionEnded: Boolean?,
        defaults: Int
    ) {
        val intent = Intent(context, WelcomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        shiftFinished?.let { intent.putExtra(H_2.d(973284235), it) }
        sessionEnded?.let { intent.putExtra(H_2.d(1947703057), it) }
        maintenance?.let { intent.putExtra(H_2.d(1623004676), Gson().toJson(it)) }
        context.startActivity(intent)
    }
}
