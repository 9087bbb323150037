package app.payment.forms;

import H5.j_2;

import O5.q_2;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NativeCore;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.R;

import app.checkout.binding.g;
import app.checkout.binding.h_2;
import app.checkout.binding.n_2;

/**
 * Shows saved bank account details: the account holder, and the IBAN passed through a mask.
 */
public class BankAccountDetailsFragment extends j_2<n_2> implements R5.a_2 {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.zentero_bank_account_token_payment_details_fragment, viewGroup, false);
        // Each missing child view ends in an exception naming its id
        int id = R.id.account_holder_edit_text;
        TextInputEditText accountHolderText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (accountHolderText != null) {
            id = R.id.account_holder_input_layout;
            // Both input layouts are only checked for presence and are not kept in the binding.
            if ((TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.header;
                View headerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (headerView != null) {
                    g header = g.a(headerView);
                    id = R.id.iban_edit_text;
                    TextInputEditText ibanText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (ibanText != null) {
                        id = R.id.iban_input_layout;
                        if ((TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.payment_button_layout;
                            View paymentButtonView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (paymentButtonView != null) {
                                h_2 paymentButton = h_2.a(paymentButtonView);
                                id = R.id.payment_info_header;
                                View paymentInfoView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (paymentInfoView != null) {
                                    g6.j_2 paymentInfoHeader = g6.j_2.a(paymentInfoView);
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // fails.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    a = new n_2(root, accountHolderText, header, ibanText, paymentButton, paymentInfoHeader);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(NativeCore.decode(860244179).concat(resourceName));
    }

    @Override
    public final void v(q_2 uiModel) {
        // K() returns the binding set in onCreateView, so v must run after the view is created.
        R5.c_2 model = (R5.c_2) uiModel;
        M(model, ((n_2) K()).c);
        O(((n_2) K()).f, model.a());
        v6.a_2 bankDetails = model.p();
        ((n_2) K()).b.setText(bankDetails.a);
        TextView textView = ((n_2) K()).d;
        String ibanNumber = bankDetails.b;
        // The mask edits the builder in place. toString then drops any spans it added, leaving
        // plain text.
        X5.a_2 maskFormatter = new X5.a_2(NativeCore.decode(2072222787));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ibanNumber);
        maskFormatter.a(spannableStringBuilder);
        textView.setText(spannableStringBuilder.toString());
        L(model, ((n_2) K()).e.b);
    }
}
