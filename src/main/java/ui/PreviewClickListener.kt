package ui

import android.content.Intent
import android.view.View
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.presentation.passportpreveiw.PassportPreviewActivity

/**
 * The passport preview screen's preview button ([index] 7): the screen closes with result 300
 * and a false extra, so the caller scans again, where the continue button sends true.
 */
class PreviewClickListener(private val activity: PassportPreviewActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.setResult(300, Intent().putExtra(NativeCore.d(1708596451), false))
        activity.finish()
    }
}
