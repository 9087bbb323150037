package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.ScheduledMaintenance

/** The maintenance notice the welcome screen shows: the window the server announced, and a button to close it. */
class BottomSheetDialog : BottomSheetDialogFragment() {
    var maintenance: ScheduledMaintenance? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_maintenance, container, false).also { view ->
            view.findViewById<TextView>(R.id.maintenanceMessage).text =
                getString(R.string.maintenance_message, maintenance?.from ?: "", maintenance?.to ?: "")
            view.findViewById<Button>(R.id.maintenanceOk).setOnClickListener { dismiss() }
        }
}
