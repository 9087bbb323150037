package visa.select

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.VisaType

/**
 * The visa type screen's list: one row a visa type, showing its name and whether it is the chosen
 * one; a tap hands the type to [callback] and marks its row (VisaTypeClickListener).
 */
class VisaTypeAdapter(
    private val inflater: LayoutInflater,
    @JvmField val visaTypes: List<VisaType>,
    @JvmField val callback: (Any?) -> Any?,
) : RecyclerView.Adapter<VisaTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VisaTypeViewHolder(inflater.inflate(R.layout.item_visa_type, parent, false))

    override fun onBindViewHolder(holder: VisaTypeViewHolder, position: Int) {
        val visaType = visaTypes[position]
        val name = holder.itemView.findViewById<TextView>(R.id.visaTypeName)
        name.text = visaType.name
        holder.itemView.isActivated = visaType.isSelected
        holder.itemView.setOnClickListener(VisaTypeClickListener(this, position))
    }

    override fun getItemCount() = visaTypes.size
}
