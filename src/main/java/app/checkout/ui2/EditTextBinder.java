/*
 * Component host that can also hide an input field and show an error message on it.
 */
package app.checkout.ui2;

import android.widget.EditText;

public interface EditTextBinder<T extends UiConfigProvider> extends ComponentHost<T> {

    public abstract void hideField(EditText editText, int i);

    public abstract void showError(EditText editText, String str);
}
