package extensions

import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

/** Shows [value] in the field; a dropdown field keeps its list closed and unfiltered. */
fun TextView.setTextValue(value: String?) {
    if (this is AutoCompleteTextView) setText(value, false) else setText(value)
}

/** Shows [value] in the layout's field, as the field's chosen text. */
fun TextInputLayout.onLanguageChange(value: String?) {
    editText?.setTextValue(value)
}
