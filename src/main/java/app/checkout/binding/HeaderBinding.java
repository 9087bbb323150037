/*
 * Binds a header bar. bind looks for a back button, a close button and a title view under the
 * given view, in that order, and throws naming the first one missing. Otherwise it wraps the view
 * as a RelativeLayout holding all three.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.view.CheckoutTextView;

import androidx.viewbinding.ViewBinding;
import strings.ActionHolder;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {
    public final RelativeLayout root;

    public final ImageButton backButton;

    public final ImageButton closeButton;

    public final CheckoutTextView headerTitle;

    public HeaderBinding(RelativeLayout root,
                         ImageButton backButton,
                         ImageButton closeButton,
                         CheckoutTextView headerTitle) {
        this.root = root;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.headerTitle = headerTitle;
    }

    public static HeaderBinding bind(View view) {
        // missingId is updated before each lookup, so if the close button is absent the exception
        // message ends with the resource name for close_button.
        int missingId = R.id.back_button;
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, missingId);
        if (backButton != null) {
            missingId = R.id.close_button;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (closeButton != null) {
                missingId = R.id.title;
                CheckoutTextView headerTitle = (CheckoutTextView) ViewBindings.findChildViewById(view, missingId);
                if (headerTitle != null) {
                    // The cast to RelativeLayout happens only after all three children are found,
                    // so a wrong root type surfaces as ClassCastException rather than as this
                    // method's NullPointerException.
                    return new HeaderBinding((RelativeLayout) view, backButton, closeButton, headerTitle);
                }
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(ActionHolder.decode(1306333417).concat(missingName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
