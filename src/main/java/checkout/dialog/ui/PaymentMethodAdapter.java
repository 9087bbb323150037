package checkout.dialog.ui;

import com.zentero.mobile.connect.checkout.dialog.BasePaymentListAdapter;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoStore;

import app.checkout.model.ActionResult;

import androidx.viewbinding.ViewBinding;

/**
 * Base adapter for the payment method lists; on {@link #onLogoLoaded} it looks up the item with
 * the given id and passes its position to {@code refreshRow}.
 */
public abstract class PaymentMethodAdapter<T extends ViewBinding>
        extends BasePaymentListAdapter<ActionResult, T>
        implements BrandLogoStore.LoadListener {

    /**
     * Matches on each item's token. Only the first match is passed to refreshRow, and an unknown id changes
     * nothing.
     */
    @Override
    public final void onLogoLoaded(String itemId) {
        ActionResult[] items = (ActionResult[]) this.rowItems;
        int i = 0;
        for (ActionResult item : items) {
            if (item.token.equals(itemId)) {
                this.refreshRow(i);
                return;
            }
            i++;
        }
    }

    /**
     * items must be an ActionResult[] at runtime, because onLogoLoaded and the subclasses cast rowItems to that
     * type.
     */
    public PaymentMethodAdapter(Object[] items, BasePaymentListAdapter.ItemChoiceListener listener) {
        super(items, listener);
    }
}
