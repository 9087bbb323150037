package app.ui.chooser

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.AppAdapter
import app.packages.PackageSource
import app.result.Item
import app.strings.StringTable
import app.ui.binding.RecyclerOnlyBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as NetworkThreatListType
import com.miterel.biometricselfenrolment.R

class AppChooserFragment : NetworkThreatListType() {

    override fun getTheme(): Int = R.style.Theme_NoFound

    lateinit var binding: RecyclerOnlyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558671, container, false)

        // Reports the first view of the layout that could not be found.
        fun missingView(id: Int): Nothing =
            throw NullPointerException(StringTable.a(1597) + view.resources.getResourceName(id))

        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: missingView(R.id.recyclerView)
        ViewBindings.findChildViewById<TextView>(view, R.id.chooserTitle) ?: missingView(R.id.chooserTitle)

        binding = RecyclerOnlyBinding(
            view as ConstraintLayout,
            recyclerView
        )

        return binding.root
    }

    val adapter = AppAdapter()

    lateinit var packageSource: PackageSource
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return

        val layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = layoutManager

        adapter.listener = ChooserItemClick(context as ContextWrapper, this)

        val pm = packageSource.packageManager

        val browserIntent = Intent(StringTable.a(1599)).setData(
            Uri.Builder()
                .scheme(StringTable.a(1600))
                .build()
        )
        val browseActivities = pm.queryIntentActivities(browserIntent, 0)

        val items = browseActivities.map {
            val label = it.loadLabel(pm).toString()
            val icon = it.loadIcon(pm)
            val packageName = it.activityInfo.applicationInfo.packageName
            Item(
                label,
                icon,
                packageName
            )
        }
        adapter.items.apply {
            clear()
            addAll(items)
        }
        adapter.refresh()
        binding.recyclerView.adapter = adapter
    }

}
