package com.zentero.mobile.connect.checkout.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.payment3.FieldOptions;
import app.strings.NativeCore;

import com.zentero.mobile.connect.R;

/**
 * The billing address screen: it shows the address it is opened with (the FieldOptions argument)
 * for editing, and on confirm sends the edited address back to the fragment that opened it,
 * under its own class name, and closes.
 */
public class BillingAddressFragment extends Fragment {
    public FieldOptions options;
    public EditText[] fields;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        this.options = args != null ? args.getParcelable(NativeCore.d(634311303)) : null;
        if (this.options == null) {
            this.options = new FieldOptions();
        }
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        String[] values = {this.options.footer, this.options.url, this.options.summary, this.options.subtitle,
                this.options.caption, this.options.title};
        this.fields = new EditText[values.length];
        for (int i = 0; i < values.length; i++) {
            EditText field = new EditText(inflater.getContext());
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
            field.setText(values[i]);
            this.fields[i] = field;
            column.addView(field);
        }
        Button confirm = new Button(inflater.getContext());
        confirm.setText(R.string.checkout_billing_address_fragment_title);
        confirm.setOnClickListener(view -> confirm());
        column.addView(confirm);
        return column;
    }

    /** Sends the address as edited and closes the screen. */
    public void confirm() {
        FieldOptions edited = this.options;
        edited.footer = text(0);
        edited.url = text(1);
        edited.summary = text(2);
        edited.subtitle = text(3);
        edited.caption = text(4);
        edited.title = text(5);
        getParentFragmentManager().setFragmentResult(BillingAddressFragment.class.getName(), createResult());
        getParentFragmentManager().popBackStack();
    }

    /** The address as the result that this screen sends back. */
    public Bundle createResult() {
        Bundle result = new Bundle();
        result.putParcelable(NativeCore.d(1303540765), this.options);
        return result;
    }

    private String text(int index) {
        return this.fields[index].getText().toString();
    }
}
