/*
 * Consumer whose target and value types are chosen by kind. Kind 0 reveals the account form's name
 * field and fills it with the given text. Any other kind hands the list and the entry to
 * XmlAttribute.collectName.
 */
package app.checkout.ui;

import android.view.View;

import app.checkout.binding.AccountFormBinding;

import com.peltara.android.xml.ResourceEntry;
import com.peltara.android.xml.XmlAttribute;

import ui.checkout.BindingFragment;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Kind 0 expects an AccountFormFragment target and String values. Any other kind expects an
 * ArrayList target with ResourceEntry values.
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
                // The binding is cast to AccountFormBinding, so the fragment's view must already
                // be bound to that form when this runs.
                BindingFragment fragment = (AccountFormFragment) target;
                String text = (String) value;
                ((AccountFormBinding) fragment.getBinding()).nameEditTextLayout.setVisibility(View.VISIBLE);
                ((AccountFormBinding) fragment.getBinding()).nameEditText.setText(text);
                return;
            default:
                XmlAttribute.collectName((ArrayList) target, (ResourceEntry) value);
                return;
        }
    }
}
