package app.enrollment.family

import android.view.View
import android.widget.AdapterView
import app.util.KeyboardUtils

/** A nationality picked from a row's dropdown closes the keyboard. */
class NationalitySelectedListener : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (view != null) KeyboardUtils.hideKeyboard(view.context, view)
    }
}
