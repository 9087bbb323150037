// Stand-in for the payment SDK's card payment details screen (the SDK's billing side is not
// served), as the app's glue drives it: its views (views), the brand chosen (cardBrand, paymentBrand), the checkout
// settings (settings), the billing address (billingAddress) and the card scan (cardScanStarter). It sends no payment.
package com.zentero.mobile.connect.checkout.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.checkout.model.RfidReadCallback;
import app.payment3.FieldOptions;

public class CardDetailsFragment extends Fragment {
    public Views views = new Views();
    public String cardBrand;
    public String paymentBrand;
    public Settings settings = new Settings();
    public FieldOptions billingAddress;
    /** Starts the card scan; this stand-in has none, so by default it does nothing. */
    public CardScanStarter cardScanStarter = arg -> { };

    /** Shows brand as the card's brand. */
    public void showCardBrand(String brand) {
        this.cardBrand = brand;
    }

    /** Shows brand as the brand to pay with. */
    public void showPaymentBrand(String brand) {
        this.paymentBrand = brand;
    }

    /** With a single brand there is nothing to choose: the expand arrow is hidden. */
    public void hideBrandExpandArrow() {
        if (this.views.brandHeader.expandArrow != null) {
            this.views.brandHeader.expandArrow.setVisibility(View.GONE);
        }
    }

    /** Expands the brand list. */
    public void expandBrandList() {
        this.views.brandList.collapsed = false;
    }

    /** Collapses the brand list. */
    public void collapseBrandList() {
        this.views.brandList.collapsed = true;
    }

    /** Takes the billing address in billingAddress. */
    public void applyBillingAddress() {
    }

    /** The screen's views. */
    public static final class Views {
        /** The first input. */
        public View firstInput;
        public BrandHeader brandHeader = new BrandHeader();
        public BrandList brandList = new BrandList();
    }

    /** The brand header; expandArrow is its expand arrow. */
    public static final class BrandHeader {
        public View expandArrow;
    }

    /** The brand list; collapsed is true while it is collapsed. */
    public static final class BrandList {
        public boolean collapsed;
        public String[] cardBrands;

        public String[] getCardBrands() {
            return this.cardBrands;
        }
    }

    /** The checkout's settings that the screen was started with; status rules the brand choice. */
    public static final class Settings {
        public RfidReadCallback status;
    }

    /** Told to start the card scan. */
    public interface CardScanStarter {
        void start(Object arg);
    }
}
