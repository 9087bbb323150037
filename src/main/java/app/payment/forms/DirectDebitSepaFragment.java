package app.payment.forms;

import H5.j_2;

import N5.p_2;

import app.payment.card.CardFormFragment;
import Q5.e_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NativeCore;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.R;

import app.checkout.binding.g;
import app.checkout.binding.h_2;
import app.checkout.binding.q_2;

/**
 * SEPA direct debit form. By the binding's constructor order, b() is the account holder field and
 * C() is the IBAN field.
 */
public class DirectDebitSepaFragment extends j_2<q_2> implements Q5.a_2 {
    @Override
    public final TextInputEditText C() {
        return ((q_2) K()).g;
    }

    @Override
    public final TextInputEditText b() {
        return ((q_2) K()).e;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.zentero_direct_debit_sepa_fragment, viewGroup, false);
        // Each missing child view ends in an exception naming its id
        int id = R.id.header;
        View headerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (headerView != null) {
            g header = g.a(headerView);
            id = R.id.payment_button_layout;
            View paymentButtonView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (paymentButtonView != null) {
                h_2 paymentButton = h_2.a(paymentButtonView);
                id = R.id.payment_info_header;
                View paymentInfoView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (paymentInfoView != null) {
                    g6.j_2 paymentInfoHeader = g6.j_2.a(paymentInfoView);
                    id = R.id.sepa_account_holder_edit_text;
                    TextInputEditText accountHolderText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (accountHolderText != null) {
                        id = R.id.sepa_account_holder_input_layout;
                        // Unlike the bank details form, both input layouts are kept, because v
                        // sets their hint and helper text.
                        TextInputLayout accountHolderLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (accountHolderLayout != null) {
                            id = R.id.sepa_iban_edit_text;
                            TextInputEditText ibanText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (ibanText != null) {
                                id = R.id.sepa_iban_input_layout;
                                TextInputLayout ibanLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (ibanLayout != null) {
                                    id = R.id.store_payment_details_layout;
                                    View storeDetailsView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (storeDetailsView != null) {
                                        g6.k_2 storeDetails = g6.k_2.a(storeDetailsView);
                                        // The layout root must be a ConstraintLayout, or this cast
                                        // fails.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        a = new q_2(root, header, paymentButton, paymentInfoHeader, accountHolderText,
                                                accountHolderLayout, ibanText, ibanLayout, storeDetails);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(NativeCore.decode(1709965992).concat(resourceName));
    }

    @Override
    public final void v(O5.q_2 uiModel) {
        e_2 cardFormContract = (e_2) uiModel;
        M(cardFormContract, ((q_2) K()).b);
        O(((q_2) K()).d, NativeCore.decode(1868114639));
        // The hint and helper texts are set in code each time v runs.
        j_2.N(((q_2) K()).f, getString(R.string.checkout_layout_hint_direct_debit_sepa_account_holder));
        j_2.N(((q_2) K()).h, getString(R.string.checkout_helper_iban));
        // The store-details checkbox shows only in PROMPT mode. Otherwise it is GONE (8) with no
        // listener, so owner.i keeps its last value.
        if (cardFormContract.q().d == p_2.PROMPT) {
            ((q_2) K()).i.a.setVisibility(0);
            ((q_2) K()).i.b.setOnCheckedChangeListener(new StoreDetailsCheckListener((CardFormFragment) cardFormContract));
        } else {
            ((q_2) K()).i.a.setVisibility(8);
        }
        L(cardFormContract, ((q_2) K()).c.b);
        // IME_ACTION_NEXT (5) on the account holder and IME_ACTION_DONE (6) on the IBAN. The
        // keyboard moves from holder to IBAN, then finishes.
        b().setImeOptions(5);
        C().setImeOptions(6);
    }
}
