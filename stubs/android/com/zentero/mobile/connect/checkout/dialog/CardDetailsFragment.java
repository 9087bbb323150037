// Stand-in for the payment SDK's card payment details screen (the SDK's billing side is not
// served), as the app's glue drives it: its views (q), the brand chosen (t, u), the checkout
// settings (d), the billing address (w) and the card scan (o). It sends no payment.
package com.zentero.mobile.connect.checkout.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.checkout.model.RfidReadCallback;
import app.payment3.FieldOptions;

public class CardDetailsFragment extends Fragment {
    public Views q = new Views();
    public String t;
    public String u;
    public Settings d = new Settings();
    public FieldOptions w;
    /** Starts the card scan; this stand-in has none, so by default it does nothing. */
    public CardScanStarter o = arg -> { };

    /** Shows brand as the card's brand. */
    public void V(String brand) {
        this.t = brand;
    }

    /** Shows brand as the brand to pay with. */
    public void U(String brand) {
        this.u = brand;
    }

    /** With a single brand there is nothing to choose: the expand arrow is hidden. */
    public void a0() {
        if (this.q.j.c != null) {
            this.q.j.c.setVisibility(View.GONE);
        }
    }

    /** Expands the brand list. */
    public void Z() {
        this.q.c.f = false;
    }

    /** Collapses the brand list. */
    public void N() {
        this.q.c.f = true;
    }

    /** Takes the billing address in w. */
    public void b0() {
    }

    /** The screen's views. */
    public static final class Views {
        /** The first input. */
        public View k;
        public BrandHeader j = new BrandHeader();
        public BrandList c = new BrandList();
    }

    /** The brand header; c is its expand arrow. */
    public static final class BrandHeader {
        public View c;
    }

    /** The brand list; f is true while it is collapsed. */
    public static final class BrandList {
        public boolean f;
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
        void a(Object arg);
    }
}
