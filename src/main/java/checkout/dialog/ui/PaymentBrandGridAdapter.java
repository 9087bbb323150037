/*
 * Binds payment items into a grid whose cells show a brand logo above a progress bar.
 * createRowBinding inflates the grid item layout into a GridItemBinding. bindRow looks up the item
 * at the position and, when BrandLogoStore already holds a logo for its token, passes it to
 * MultiplexConsumer mode 0 to display. Logos that load later arrive through the inherited
 * onLogoLoaded, which refreshes the matching row so bindRow runs again.
 */
package checkout.dialog.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.GridItemBinding;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.BasePaymentListAdapter;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoStore;

import java.util.Optional;

import app.checkout.model.ActionResult;

import app.strings.NativeCore;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Adapter showing payment brands as a grid of logos.
 */
public final class PaymentBrandGridAdapter extends PaymentMethodAdapter {

    @Override
    public final void bindRow(RecyclerView.ViewHolder holder, int position) {
        // MultiplexConsumer mode 0 later casts this holder's binding to GridItemBinding, which matches
        // the binding that createRowBinding() builds.
        BasePaymentListAdapter.RowHolder h = (BasePaymentListAdapter.RowHolder) holder;
        // rowItems must be an ActionResult[], and position indexes it directly.
        ActionResult item = ((ActionResult[]) this.rowItems)[position];
        // If BrandLogoStore has no bitmap for the token, nothing is set and the progress bar stays visible.
        Optional.ofNullable(BrandLogoStore.getInstance(h.rowView.getContext()).getLogo(item.token))
                .ifPresent(new MultiplexConsumer(h, 0));
    }

    @Override
    public final ViewBinding createRowBinding(ViewGroup group) {
        View view = LayoutInflater.from(group.getContext())
                .inflate(R.layout.zentero_payment_method_grid_item, group, false);
        // id always holds the view currently being looked up, so the exception below names the
        // first child that was missing.
        int id = R.id.logo;
        ImageView logo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (logo != null) {
            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progress != null) {
                return new GridItemBinding((ConstraintLayout) view, logo, progress);
            }
        }
        // Reached when the logo or the progress view is absent from the layout. The message is a
        // NativeCore.d prefix followed by that view's resource name.
        throw new NullPointerException(NativeCore.d(1427209109).concat(view.getResources().getResourceName(id)));
    }

    public PaymentBrandGridAdapter(Object[] items, BasePaymentListAdapter.ItemChoiceListener listener) {
        super(items, listener);
    }

}
