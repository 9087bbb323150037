/*
 * Collects the views of a card details form held in a RelativeLayout. These are custom input
 * layouts for holder, number, expiry, CVV, amount and email, a billing address layout, brand
 * views, and the installments and loading panel sections. The scroll view and linear layout that
 * carry the form are held as well. The class only stores what its constructor receives and
 * performs no lookup, casting or validation. Its inputs are custom InputLayout subtypes rather
 * than TextInputEditText and TextInputLayout pairs.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zentero.mobile.connect.checkout.dialog.BillingAddressLayout;
import com.zentero.mobile.connect.checkout.dialog.CardBrandSelectionLayout;
import com.zentero.mobile.connect.checkout.dialog.CardNumberInputLayout;
import com.zentero.mobile.connect.checkout.dialog.DateInputLayout;
import com.zentero.mobile.connect.checkout.dialog.InputLayout;

import androidx.viewbinding.ViewBinding;

public final class CardDetailsBinding implements ViewBinding {
    public final RelativeLayout root;

    public final BillingAddressLayout billingAddressLayout;

    public final CardBrandSelectionLayout cardBrandSelectionLayout;

    /**
     * A plain ImageView kept apart from cardBrandLayout, which holds its own brandIcon, so the two
     * references exist side by side.
     */
    public final ImageView cardBrand;

    public final LinearLayout formHolder;

    public final InputLayout cardHolderLayout;

    public final InputLayout cardCvvLayout;

    /**
     * Expiry and card number use the narrower DateInputLayout and CardNumberInputLayout types; the
     * other inputs are typed only as InputLayout.
     */
    public final DateInputLayout cardExpiryDateLayout;

    public final InputLayout amountLayout;

    public final CardBrandBinding cardBrandLayout;

    public final CardNumberInputLayout cardNumberLayout;

    public final InstallmentsBinding installmentsLayout;

    /**
     * A LoadingPanelBinding whose progress bar is a different object from the ProgressBar inside
     * cardBrandLayout.
     */
    public final LoadingPanelBinding loadingPanel;

    public final ScrollView formHolderScroll;

    public final InputLayout emailLayout;

    /**
     * Copies all fifteen arguments into their fields in order, without checks.
     */
    public CardDetailsBinding(RelativeLayout root,
                              BillingAddressLayout billingAddressLayout,
                              CardBrandSelectionLayout cardBrandSelectionLayout,
                              ImageView cardBrand,
                              LinearLayout formHolder,
                              InputLayout cardHolderLayout,
                              InputLayout cardCvvLayout,
                              DateInputLayout cardExpiryDateLayout,
                              InputLayout amountLayout,
                              CardBrandBinding cardBrandLayout,
                              CardNumberInputLayout cardNumberLayout,
                              InstallmentsBinding installmentsLayout,
                              LoadingPanelBinding loadingPanel,
                              ScrollView formHolderScroll,
                              InputLayout emailLayout) {
        this.root = root;
        this.billingAddressLayout = billingAddressLayout;
        this.cardBrandSelectionLayout = cardBrandSelectionLayout;
        this.cardBrand = cardBrand;
        this.formHolder = formHolder;
        this.cardHolderLayout = cardHolderLayout;
        this.cardCvvLayout = cardCvvLayout;
        this.cardExpiryDateLayout = cardExpiryDateLayout;
        this.amountLayout = amountLayout;
        this.cardBrandLayout = cardBrandLayout;
        this.cardNumberLayout = cardNumberLayout;
        this.installmentsLayout = installmentsLayout;
        this.loadingPanel = loadingPanel;
        this.formHolderScroll = formHolderScroll;
        this.emailLayout = emailLayout;
    }

    /**
     * Returns the RelativeLayout given as root.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
