/*
 * Holds the views of a payment dialog laid out in a ConstraintLayout. These are an edit text, a
 * title, a logo and amount text, a scroll view, a progress bar with its title, and a generic view
 * used as a description. Nested header, payment button and loading panel bindings are held as
 * well. The constructor copies the twelve references into final fields and does no lookup or
 * checks.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentero.mobile.connect.checkout.dialog.view.CheckoutEditText;
import com.zentero.mobile.connect.checkout.dialog.view.CheckoutTextView;

import androidx.viewbinding.ViewBinding;

public final class PaymentDialogBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CheckoutEditText editText;

    public final CheckoutTextView title;

    public final ImageView logo;

    public final CheckoutTextView amount;

    public final HeaderBinding headerLayout;

    /**
     * Typed only as View, so no text methods are available on it without a cast.
     */
    public final View aboveButtonsDescription;

    public final PaymentButtonBinding paymentButtonLayout;

    public final LoadingPanelBinding loadingPanel;

    public final ScrollView formHolderScroll;

    /**
     * This ProgressBar is a separate field from loadingPanel.progressBar, so the two exist side by
     * side.
     */
    public final ProgressBar progressBar;

    public final CheckoutTextView progressBarTitle;

    public PaymentDialogBinding(ConstraintLayout root,
                                CheckoutEditText editText,
                                CheckoutTextView title,
                                ImageView logo,
                                CheckoutTextView amount,
                                HeaderBinding headerLayout,
                                View aboveButtonsDescription,
                                PaymentButtonBinding paymentButtonLayout,
                                LoadingPanelBinding loadingPanel,
                                ScrollView formHolderScroll,
                                ProgressBar progressBar,
                                CheckoutTextView progressBarTitle) {
        this.root = root;
        this.editText = editText;
        this.title = title;
        this.logo = logo;
        this.amount = amount;
        this.headerLayout = headerLayout;
        this.aboveButtonsDescription = aboveButtonsDescription;
        this.paymentButtonLayout = paymentButtonLayout;
        this.loadingPanel = loadingPanel;
        this.formHolderScroll = formHolderScroll;
        this.progressBar = progressBar;
        this.progressBarTitle = progressBarTitle;
    }

    /**
     * Returns the ConstraintLayout given as root.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
