/*
 * Click listener whose behaviour is chosen by kind. Kind 0 opens the billing address screen: it
 * packs the captured FieldOptions into a bundle and, when the card-details fragment has a parent,
 * has ResultHandler add BillingAddressFragment to that parent's child manager. Any other kind
 * calls the owner's listener function with the payload's value, and does nothing when no listener
 * is set.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.payment3.FieldOptions;
import app.strings.NativeCore;

import kotlin.jvm.functions.Function1;
import items.ItemOwner;
import models.Payload;

import java.util.Optional;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ClickDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 requires the owner to be a CardPaymentDetailsFragment and the payload to
                // be FieldOptions; with no parent fragment, the tap does nothing.
                Fragment fragment = (CardPaymentDetailsFragment) this.owner;
                FieldOptions options = (FieldOptions) this.payload;
                Bundle bundle = new Bundle();
                bundle.putParcelable(NativeCore.d(634311303), options);
                Optional.ofNullable(fragment.getParentFragment()).ifPresent(new ResultHandler(bundle, 0));
                return;
            default:
                ItemOwner itemOwner = (ItemOwner) this.owner;
                Payload state = (Payload) this.payload;
                Function1 callback = itemOwner.listener;
                if (callback != null) {
                    callback.invoke(state.value);
                    return;
                }
                return;
        }
    }
}
