package checkout.dialog.ui;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import actions.ActionHandler;

import bindings.GridItemBinding;

import com.zentero.mobile.connect.checkout.dialog.BasePaymentListAdapter;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressFragment;

import java.util.function.Consumer;

/**
 * Consumer whose behaviour depends on {@code mode}:
 *   mode 0: shows a loaded bitmap in a grid item and hides its progress bar
 *   mode 1: hands the dialog's bundle to the given fragment's child fragment manager
 *   other:  forwards an Integer to ActionHandler.handleAction
 */
public final class MultiplexConsumer implements Consumer {

    public final int mode;
    public final Object owner;

    /**
     * The type of owner must match mode: a grid-item holder for 0, a BillingAddressFragment for 1, and an
     * ActionHandler otherwise. A mismatch throws ClassCastException on the first accept.
     */
    public MultiplexConsumer(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0: {
                BasePaymentListAdapter.RowHolder holder = (BasePaymentListAdapter.RowHolder) this.owner;
                // The logo is set before the progress bar is hidden; the binding must be the
                // GridItemBinding that PaymentBrandGridAdapter creates.
                Bitmap bitmap = (Bitmap) value;
                ((GridItemBinding) holder.binding).logo.setImageBitmap(bitmap);
                ((GridItemBinding) holder.binding).progress.setVisibility(View.GONE);
                return;
            }
            case 1: {
                BillingAddressFragment dialog = (BillingAddressFragment) this.owner;
                Fragment host = (Fragment) value;
                FragmentManager fm = host.getChildFragmentManager();
                String name = BillingAddressFragment.class.getName();
                // The key is the class name of BillingAddressFragment, so the receiving side must listen under the same
                // name.
                fm.setFragmentResult(name, dialog.createResult());
                fm.popBackStack();
                return;
            }
            default:
                ((ActionHandler) this.owner).handleAction((Integer) value);
        }
    }
}
