package app.enrollment.family

import android.view.View
import android.widget.AdapterView
import app.util.KeyboardUtils

/** A relationship picked from a row's dropdown closes the keyboard. */
class RelationshipSelectedListener : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (view != null) KeyboardUtils.hideKeyboard(view.context, view)
    }
}
