package app.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.result.Item

/** The app chooser's grid: each cell shows an app's icon over its label; a tap hands the app to [listener]. */
class AppAdapter : RecyclerView.Adapter<AppAdapter.Holder>() {

    val items: MutableList<Item> = mutableListOf()

    var listener: ((Item) -> Unit)? = null

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    /** Shows [items] as they are now. */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.label.text = item.label
        holder.label.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null)
        holder.label.setOnClickListener { listener?.invoke(item) }
    }
}
