/*
 * Binds the service menu rows. Each string in items is compared against two localized labels, and
 * the match decides the row icon and which click listener the row gets: MultiActionClickListener
 * type 0 for inquiry, ActionClickListener type 0 for enroll. Rows are inflated from
 * service_list_item with the activity's inflater.
 */
package app.enrollment.ui2

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.documents.RecyclerViewHolder
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.serviceenrollorquery.ServiceEnrollOrInqueryActivity

/** Shows the enroll and inquiry entries of the service menu. */
class ServiceListAdapter(
    val activity: ServiceEnrollOrInqueryActivity,
    val items: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing parent still
     * gives the row its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RecyclerViewHolder(activity.layoutInflater.inflate(R.layout.service_list_item, parent, false))

    override fun getItemCount(): Int = items.size

    /**
     * Matching is by exact equality with getString results, so an item equal to neither label sets
     * nothing, and a recycled holder keeps the icon, title and listener it had before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        when (item) {
            activity.getString(R.string.action_inquire_on_enrollment_request) -> {
                view.findViewById<ImageView>(R.id.img_menu).setImageDrawable(
                    activity.getDrawable(
                        R.drawable.ic_inqiure_request
                    )
                )
                view.findViewById<TextView>(R.id.tv_menu_title).text = item
                view.findViewById<ConstraintLayout>(R.id.cons_menu).setOnClickListener(
                    MultiActionClickListener(activity, 0)
                )
            }

            activity.getString(R.string.action_enroll) -> {
                view.findViewById<ImageView>(R.id.img_menu).setImageDrawable(
                    activity.getDrawable(
                        R.drawable.ic_enroll
                    )
                )
                view.findViewById<TextView>(R.id.tv_menu_title).text = item
                view.findViewById<ConstraintLayout>(R.id.cons_menu).setOnClickListener(
                    ActionClickListener(activity, 0)
                )
            }
        }
    }
}
