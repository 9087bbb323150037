package enrollment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.miterel.biometricselfenrolment.data.remote.model.Enrollment

/**
 * The enrolment list's rows: one per enrolment, showing the applicant's name; a tap opens the
 * pending payment dialog through [fragmentManager].
 */
class HostActivity(
    val enrollments: List<Enrollment>,
    @JvmField val fragmentManager: FragmentManager,
) : RecyclerView.Adapter<HostActivity.EnrollmentViewHolder>() {

    class EnrollmentViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnrollmentViewHolder =
        EnrollmentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.enrollment_item, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: EnrollmentViewHolder, position: Int) {
        val enrollment = enrollments[position]
        holder.name.text = enrollment.firstName + " " + enrollment.lastName
        holder.name.setOnClickListener(PendingPaymentClickListener(enrollment, this))
    }

    override fun getItemCount(): Int = enrollments.size
}
