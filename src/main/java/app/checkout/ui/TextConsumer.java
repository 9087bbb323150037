package app.checkout.ui;

import app.checkout.binding.AccountFormBinding;

import ui.checkout.BindingFragment;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Kind 0 expects an AccountFormFragment target and String values. Any other kind expects an
 * ArrayList target with n_2 values.
 */
public final class TextConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public TextConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0:
                BindingFragment fragment = (AccountFormFragment) target;
                String text = (String) value;
                ((AccountFormBinding) fragment.getBinding()).secondLayout.setVisibility(0);
                ((AccountFormBinding) fragment.getBinding()).secondEditText.setText(text);
                return;
            default:
                com.peltara.android.xml.a_2.a((ArrayList) target, (com.peltara.android.xml.n_2) value);
                return;
        }
    }
}
