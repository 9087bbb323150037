/*
 * Handles clicks for four screens, choosing the branch by the integer action and casting the
 * untyped owner to that branch's type. Action 0 picks or confirms a file for attachment slot one,
 * action 1 opens an activity by intent action, action 2 shows a language chooser, and any other
 * value passes the view to a navigator.
 */
package app.fenvoza.attachments

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import app.flow.CaptureFlowAction
import app.languages.LanguageSelectionListener
import app.strings.NativeCore
import com.ralnevio.documentreader.api.RfidActivity
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import app.locale2.Language
import state.ContactUsState
import app.util.ActivityNavigator

class MultiClickListener(
    private val owner: Any?,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action){
            0 -> {
                val fragment = owner as AttachmentsFragment
                if (fragment.sharedViewModel.statusOne == ContactUsState.Empty) {
                    fragment.launchPicker(1)
                } else {
                    fragment.showConfirmDialog(
                        CaptureFlowAction(fragment, 1)
                    )
                }
            }
            1 -> {
                val activity = owner as RfidActivity
                activity.startActivity(Intent(NativeCore.d(1632939469)))
            }
            2 -> {
                val activity = owner as InfoActivity
                val languageValues = Language.values()
                val selectedLanguageIndex =
                    languageValues.indexOfFirst { it.languageCode == activity.sessionHolder.languageCode() }
                // Names are built in the same enum order as languageValues, so the chosen index
                // maps straight back to a Language.
                val languages = Language.values().flatMap { listOf(it.languageName) }.toTypedArray()
                val builder = AlertDialog.Builder(activity)
                builder.setSingleChoiceItems(languages, selectedLanguageIndex, LanguageSelectionListener(activity, languageValues))
                    .show()
            }
            else -> {
                val activity = owner as PassportDetailsActivity
                // Throws if the click arrives with a null view.
                ActivityNavigator.handleViewClick(activity, v!!)
            }
        }

    }
}
