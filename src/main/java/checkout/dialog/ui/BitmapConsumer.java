/*
 * Puts a delivered bitmap into a method row's icon and hides that row's progress bar, casting the
 * row's binding to MethodRowBinding.
 */
package checkout.dialog.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.checkout.binding.MethodRowBinding;

import com.zentero.mobile.connect.checkout.dialog.BasePaymentListAdapter;

import java.util.function.Consumer;

/**
 * Shows a loaded bitmap in a method row and hides its progress bar.
 */
public final class BitmapConsumer implements Consumer {

    /**
     * The row must have been built with a MethodRowBinding, otherwise accept throws
     * ClassCastException.
     */
    public final BasePaymentListAdapter.RowHolder holder;

    public BitmapConsumer(BasePaymentListAdapter.RowHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        Bitmap bitmap = (Bitmap) value;
        BasePaymentListAdapter.RowHolder holder = this.holder;
        ((MethodRowBinding) holder.binding).icon.setImageBitmap(bitmap);
        ((MethodRowBinding) holder.binding).progress.setVisibility(View.GONE);
    }
}
