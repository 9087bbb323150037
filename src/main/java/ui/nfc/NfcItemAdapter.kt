package ui.nfc

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The chip screen's list: one row per [SelectableItem], its picture above its name; a tap selects
 * the row ([SelectOnClickListener]) and hands it to [onSelected].
 */
class NfcItemAdapter(
    @JvmField val items: List<SelectableItem>,
    @JvmField val onSelected: (SelectableItem, Int) -> Unit,
) : RecyclerView.Adapter<NfcItemAdapter.ItemHolder>() {
    /** The selected row, -1 before the first tap. */
    @JvmField
    var selected = -1

    class ItemHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val text = TextView(parent.context)
        text.gravity = Gravity.CENTER
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        return ItemHolder(text)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.text.setText(item.secondaryId)
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, item.primaryId, 0, 0)
        holder.text.isSelected = item.selected
        holder.text.setOnClickListener(SelectOnClickListener(holder, this))
    }

    override fun getItemCount() = items.size
}
