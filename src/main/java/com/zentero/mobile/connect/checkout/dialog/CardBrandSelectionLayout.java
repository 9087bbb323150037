package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * The card brand selector of the card form: one row per brand (showBrands), the selected one checked.
 * Expanded (setExpanded(true)) it shows every brand; collapsed (collapse()) only the selected one, and checked is
 * true while it is collapsed. Choosing a brand tells the listener.
 */
public class CardBrandSelectionLayout extends LinearLayout {
    public boolean checked;
    public String selected;
    public OnBrandSelectedListener listener;

    public CardBrandSelectionLayout(Context context) {
        this(context, null);
    }

    public CardBrandSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(OnBrandSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows brands, with selected checked. */
    public void showBrands(String selected, String[] brands) {
        this.selected = selected;
        removeAllViews();
        for (String brand : brands) {
            RadioButton row = new RadioButton(getContext());
            row.setText(brand);
            row.setTag(brand);
            row.setChecked(brand.equals(selected));
            row.setOnClickListener(this::onBrandClicked);
            addView(row);
        }
        setExpanded(!this.checked);
    }

    /** Expands the list when expand is true, collapses it otherwise. */
    public void setExpanded(boolean expand) {
        this.checked = !expand;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.setVisibility(expand || row.getTag().equals(this.selected) ? VISIBLE : GONE);
        }
    }

    public void collapse() {
        setExpanded(false);
    }

    private void onBrandClicked(View row) {
        this.selected = (String) row.getTag();
        for (int i = 0; i < getChildCount(); i++) {
            ((RadioButton) getChildAt(i)).setChecked(getChildAt(i) == row);
        }
        if (this.listener != null) {
            this.listener.onBrandSelected(this.selected);
        }
    }

    /** Told the brand the shopper chose. */
    public interface OnBrandSelectedListener {
        void onBrandSelected(String brand);
    }
}
