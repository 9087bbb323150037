/*
 * Adapter rows for stored payment tokens: each row shows the brand logo, a masked title from
 * DisplayLabelMapper and, for an expired stored card, an errored title in place of the normal one.
 */
package checkout.dialog.ui;

import app.checkout.binding.TokenRowBinding;
import app.checkout.model.ActionResult;
import app.checkout.ui.ResultHandler;
import app.strings.NativeCore;
import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.BasePaymentListAdapter;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoStore;
import app.payment.details.BrandInfo;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import java.util.Optional;

/**
 * Rows are created by createRowBinding and filled by bindRow; both are hooks called by
 * PaymentMethodAdapter.
 */
public final class TokenPaymentMethodAdapter extends PaymentMethodAdapter {

    public TokenPaymentMethodAdapter(Object[] items, BasePaymentListAdapter.ItemChoiceListener listener) {
        super(items, listener);
    }

    @Override
    public final void bindRow(RecyclerView.ViewHolder viewHolder, int i) {
        BasePaymentListAdapter.RowHolder itemHolder = (BasePaymentListAdapter.RowHolder) viewHolder;
        // items must be an ActionResult[] at runtime, or the cast throws ClassCastException.
        ActionResult item = ((ActionResult[]) this.items)[i];
        View view = itemHolder.rowView;
        ViewBinding rowBinding = itemHolder.binding;
        Context context = view.getContext();
        // The handler runs only when a logo is cached for the item's token.
        Optional.ofNullable(BrandLogoStore.getInstance(context).getLogo(item.token)).ifPresent(new ResultHandler(itemHolder, 2));
        BrandInfo info = item.icon;
        // With no icon, or when the mapper returns null, Optional falls back to item.label. The
        // expired flag below chains the card read by GooglePayFieldExtractor(0) into
        // PaymentMethodInfoExtractor(0), so a missing icon or card gives FALSE.
        String title = (String) Optional.ofNullable(info).map(new DisplayLabelMapper(item)).orElse(item.label);
        // An expired stored card is shown in the errored title instead of the normal one
        boolean expired = ((Boolean) Optional.ofNullable(info).map(new GooglePayFieldExtractor(0)).map(new PaymentMethodInfoExtractor(0)).orElse(Boolean.FALSE)).booleanValue();
        // Exactly one of the two titles is visible. Both branches set
        // both views because rows are recycled.
        if (expired) {
            TokenRowBinding tokenBinding = (TokenRowBinding) rowBinding;
            tokenBinding.erroredTitle.setText(title);
            tokenBinding.erroredTitle.setVisibility(View.VISIBLE);
            tokenBinding.title.setVisibility(View.GONE);
        } else {
            TokenRowBinding tokenBinding = (TokenRowBinding) rowBinding;
            tokenBinding.title.setText(title);
            tokenBinding.title.setVisibility(View.VISIBLE);
            tokenBinding.erroredTitle.setVisibility(View.GONE);
        }
        // The description uses the plain label, not the masked title, formatted into the
        // stored-payment-method string resource.
        view.setContentDescription(String.format(context.getString(R.string.checkout_layout_text_pay_with_stored_payment_method), item.label));
    }

    @Override
    public final ViewBinding createRowBinding(ViewGroup viewGroup) {
        // Inflated without attaching to the parent; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zentero_payment_method_token_list_item, viewGroup, false);
        // Each required child is checked in turn, and id always holds the last one looked up, so
        // the exception below names the first child missing from the layout.
        int id = R.id.loading_panel;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = R.id.payment_token_errored_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.payment_token_image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.payment_token_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // The errored and the normal title are kept as separate views, so bindRow
                        // can toggle their visibility.
                        return new TokenRowBinding((LinearLayout) view, progressBar, textView, imageView, textView2);
                    }
                }
            }
        }
        // The id that was not found is reported by its resource name
        throw new NullPointerException(NativeCore.lookup(1752099524).concat(view.getResources().getResourceName(id)));
    }
}
