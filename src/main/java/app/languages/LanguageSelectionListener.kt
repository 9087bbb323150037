package app.languages

import android.content.DialogInterface
import app.locale2.Language
import app.session3.LocalStorageManager
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity

/**
 * The info screen's language list: the language picked (by its index in [languages]) is kept in
 * the app's storage, the list closes and the screen is built again in it.
 */
class LanguageSelectionListener(private val activity: InfoActivity, private val languages: Array<Language>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        (activity.sessionHolder.storage as LocalStorageManager).saveLanguage(languages[which])
        dialog?.dismiss()
        activity.recreate()
    }
}
