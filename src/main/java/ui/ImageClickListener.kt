package ui

import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import app.fenvoza.attachments.DialogClickListener
import app.state.ContactUsState
import app.strings.NativeCore
import app.ui2.ActivityAction
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FingerprintMedicalReportActivity
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity
import java.io.File

/**
 * The image of two screens. On the fingerprint medical report (kind 1) it takes the report's photo
 * (request 38, the path kept in the view model's label), or, once one is taken, asks whether to
 * drop it (ActivityAction 2); on the exceptional face capture screen (kind 2) it goes back.
 */
class ImageClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val activity = target as FingerprintMedicalReportActivity
                when (activity.viewModel.status) {
                    ContactUsState.Empty -> {
                        // The same camera permission, intent and file provider as the face report's photo.
                        if (activity.checkSelfPermission(NativeCore.decode(737830938)) != 0) {
                            ActivityCompat.requestPermissions(activity, arrayOf(NativeCore.decode(737830938)), 38)
                            return
                        }
                        val takePictureIntent = Intent(NativeCore.decode(2071828285))
                        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                            val picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
                            val photoFile = File.createTempFile(NativeCore.decode(1064937074), NativeCore.decode(489806978), picturesDir)
                            activity.viewModel.label = photoFile.absolutePath
                            val uri = FileProvider.getUriForFile(activity, NativeCore.decode(2109389896), photoFile)
                            takePictureIntent.putExtra(NativeCore.decode(263012837), uri)
                            activity.startActivityForResult(takePictureIntent, 38)
                        }
                    }
                    ContactUsState.Filled -> AlertDialog.Builder(activity)
                        .setMessage(activity.getString(2131952230))
                        .setPositiveButton(2131952227, DialogClickListener(ActivityAction(activity, 2)))
                        .setNegativeButton(null, null)
                        .create().show()
                }
            }
            else -> (target as ExceptionalFaceCaptureActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
