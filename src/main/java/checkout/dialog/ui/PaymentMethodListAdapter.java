/*
 * Adapter rows for payment methods with no stored details: each row shows the brand logo, when one
 * is cached, and the method's label.
 */
package checkout.dialog.ui;

import app.checkout.binding.MethodRowBinding;
import app.checkout.model.ActionResult;
import app.strings.NativeCore;
import androidx.viewbinding.ViewBinding;
import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.BasePaymentListAdapter;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoStore;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Optional;

/**
 * Rows are created by createRowBinding and filled by bindRow; both are hooks called by
 * PaymentMethodAdapter.
 */
public final class PaymentMethodListAdapter extends PaymentMethodAdapter {

    public PaymentMethodListAdapter(Object[] items, BasePaymentListAdapter.ItemChoiceListener listener) {
        super(items, listener);
    }

    @Override
    public final void bindRow(RecyclerView.ViewHolder viewHolder, int i) {
        BasePaymentListAdapter.RowHolder itemHolder = (BasePaymentListAdapter.RowHolder) viewHolder;
        // items must be an ActionResult[] at runtime, or the cast throws ClassCastException.
        ActionResult item = ((ActionResult[]) this.items)[i];
        View view = itemHolder.rowView;
        // The logo is looked up by the item's token, and the consumer runs only when a logo is
        // cached, so a row without one keeps whatever image the view already holds.
        Optional.ofNullable(BrandLogoStore.getInstance(view.getContext()).getLogo(item.token)).ifPresent(new BitmapConsumer(itemHolder));
        TextView title = ((MethodRowBinding) itemHolder.binding).title;
        String label = item.label;
        title.setText(label);
        // The label doubles as the accessibility description of the row.
        view.setContentDescription(label);
    }

    @Override
    public final ViewBinding createRowBinding(ViewGroup viewGroup) {
        // Inflated without attaching to the parent; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zentero_payment_method_list_item, viewGroup, false);
        // Each required child is checked in turn, and id always holds the last one looked up, so
        // the exception below names the first child missing from the layout. The disclosure image
        // and the loading panel layout are only checked, not kept in the binding.
        int id = R.id.list_disclosure_image;
        if (((ImageView) ViewBindings.findChildViewById(view, id)) != null) {
            id = R.id.loading_panel;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = R.id.loadingPanelLayout;
                if (((RelativeLayout) ViewBindings.findChildViewById(view, id)) != null) {
                    id = R.id.payment_brand_image;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.payment_brand_title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            return new MethodRowBinding((LinearLayout) view, progressBar, imageView, textView);
                        }
                    }
                }
            }
        }
        // The id that was not found is reported by its resource name
        throw new NullPointerException(NativeCore.lookup(284675427).concat(view.getResources().getResourceName(id)));
    }
}
