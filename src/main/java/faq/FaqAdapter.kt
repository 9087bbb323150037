package faq

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.miterel.biometricselfenrolment.R

/**
 * Lists the FAQ entries: a category title above the first entry of each group, the question, and
 * the answer (HTML allowed), which a tap on the question shows or hides.
 */
class FaqAdapter(private val items: List<FaqItem>, private val context: Context) :
    RecyclerView.Adapter<FaqAdapter.Holder>() {

    private val expanded = HashSet<Int>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val category: TextView = view.findViewById<TextView>(R.id.tv_faq_category)!!
        val question: TextView = view.findViewById<TextView>(R.id.tv_faq_question)!!
        val answer: TextView = view.findViewById<TextView>(R.id.tv_faq_answer)!!
        val divider: View = view.findViewById<View>(R.id.faq_divider)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.category.visibility = if (item.category != 0) View.VISIBLE else View.GONE
        if (item.category != 0) holder.category.setText(item.category)
        holder.question.setText(item.question)
        holder.answer.text = HtmlCompat.fromHtml(context.getString(item.answer), HtmlCompat.FROM_HTML_MODE_COMPACT)
        holder.answer.visibility = if (position in expanded) View.VISIBLE else View.GONE
        holder.divider.visibility = if (item.isLast) View.VISIBLE else View.GONE
        holder.question.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            if (!expanded.remove(at)) expanded.add(at)
            notifyItemChanged(at)
        }
    }
}
