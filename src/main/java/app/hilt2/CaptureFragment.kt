package app.hilt2

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import app.enrollment.ui.ClickDispatcher
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.R

/**
 * Shown full screen once the selfie has been rejected too often: the rejected photo, and the
 * choice between a medical report and going on with this photo ([ClickDispatcher] kind 2 acts on
 * it).
 */
class CaptureFragment : ComponentFragment() {

    /** The option checked on the screen; kept across configuration changes. */
    class Choice : ViewModel() {
        var selectedId: Int = View.NO_ID
    }

    /** The two options of the screen. */
    class Holder(val medicalReportOption: RadioButton, val retakeOption: RadioButton)

    val stateLazy: Lazy<Choice> = viewModels<Choice>()

    lateinit var holder: Holder

    /** The rejected photo's path, as FaceCaptureActivity hands it over. */
    val pendingKey: String
        get() = requireArguments().getString(NativeCore.decode(599721100))!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_capture_choice, container, false)
        holder = Holder(view.findViewById(R.id.medical_report_option), view.findViewById(R.id.retake_option))
        view.findViewById<ImageView>(R.id.capture_image).setImageBitmap(BitmapFactory.decodeFile(pendingKey))
        val options = view.findViewById<RadioGroup>(R.id.capture_options)
        if (stateLazy.value.selectedId != View.NO_ID) options.check(stateLazy.value.selectedId)
        options.setOnCheckedChangeListener { _, checkedId -> stateLazy.value.selectedId = checkedId }
        view.findViewById<Button>(R.id.capture_continue).setOnClickListener(ClickDispatcher(this, 2))
        return view
    }
}
