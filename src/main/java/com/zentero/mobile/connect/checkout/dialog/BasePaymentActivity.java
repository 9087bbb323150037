package com.zentero.mobile.connect.checkout.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ProgressBar;
import android.view.ViewGroup;

import app.choice.CompositeParcel;
import app.payment.settings.CheckoutSettings;
import app.payment2.ErrorDetails;
import app.payment4.PaymentResultState;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The checkout activity's state and steps: its settings, the transaction in progress, the amount,
 * the brands offered and the stored payment items, the brand chosen and how the screens are
 * shown. A payment goes to the gateway through PaymentCheckoutActivity; the activity ends with
 * the intent that createResultIntent builds.
 */
public abstract class BasePaymentActivity extends PaymentCheckoutActivity {
    public CheckoutSettings checkoutInfo;
    public ComponentName returnComponent;
    public String selectedBrand;
    public CheckoutFlow flow;
    public DialogNavigator navigator;
    public Transaction pendingTransaction;
    public Amount amount;
    public BrandsConfig brandsConfig;
    public BrandGroups brandGroups = new BrandGroups();
    public boolean allowBackNavigation;
    public boolean canHandleBack;

    public abstract Intent createResultIntent(PaymentResultState state, ErrorDetails errorDetails);

    /** Shows the payment screen once the brands are known; the checkout activity decides which. */
    public void showPaymentView() {
    }

    @Override
    public void showPaymentScreen() {
        showPaymentView();
    }

    /** Ends the checkout with the error. */
    public void finishWithError(PaymentResultState state, ErrorDetails errorDetails) {
        setResult(Activity.RESULT_CANCELED, createResultIntent(state != null ? state : PaymentResultState.FAILED, errorDetails));
        finish();
    }

    /** Shows that the checkout is being prepared. */
    public void showProcessing() {
        if (this.navigator != null && this.navigator.container instanceof ViewGroup) {
            ((ViewGroup) this.navigator.container).addView(new ProgressBar(this));
        }
    }

    /** Sends the payment for the brand chosen; a failure ends the checkout (finishWithException). */
    public void startPayment() {
        this.brand = this.selectedBrand;
        try {
            markPaymentSent();
            sendPayment();
        } catch (Exception e) {
            finishWithException(null, e);
        }
    }

    /** The shopper chose brand (and one of the stored items, or null): the payment goes ahead. */
    public void onPaymentMethodSelected(String brand, CompositeParcel item) {
        this.selectedBrand = brand;
        startPayment();
    }

    /** Offers the allowed methods; with none chosen yet, the first one is taken. */
    public void showPaymentSelection() {
        List<String> methods = new ArrayList<>(this.brandGroups.allowedMethods);
        onPaymentMethodSelected(methods.isEmpty() ? null : methods.get(0), null);
    }

    /** The transaction in progress: the checkout's id and its brand. */
    public static final class Transaction implements Parcelable {
        public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
            @Override
            public Transaction createFromParcel(Parcel parcel) {
                Transaction transaction = new Transaction();
                transaction.checkoutId = parcel.readString();
                transaction.paymentBrand = parcel.readString();
                return transaction;
            }

            @Override
            public Transaction[] newArray(int size) {
                return new Transaction[size];
            }
        };
        public String checkoutId;
        public String paymentBrand;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.checkoutId);
            parcel.writeString(this.paymentBrand);
        }
    }

    /** The amount's label (which names the checkout id) and the total's label (hint). */
    public static final class Amount implements Parcelable {
        public static final Parcelable.Creator<Amount> CREATOR = new Parcelable.Creator<Amount>() {
            @Override
            public Amount createFromParcel(Parcel parcel) {
                Amount amount = new Amount();
                amount.label = parcel.readString();
                amount.hint = parcel.readString();
                return amount;
            }

            @Override
            public Amount[] newArray(int size) {
                return new Amount[size];
            }
        };
        public String label;
        public String hint;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.label);
            parcel.writeString(this.hint);
        }
    }

    /** The brands the gateway accepts for this checkout. */
    public static final class BrandsConfig implements Parcelable {
        public static final Parcelable.Creator<BrandsConfig> CREATOR = new Parcelable.Creator<BrandsConfig>() {
            @Override
            public BrandsConfig createFromParcel(Parcel parcel) {
                BrandsConfig config = new BrandsConfig();
                config.brands.addAll(parcel.createStringArrayList());
                return config;
            }

            @Override
            public BrandsConfig[] newArray(int size) {
                return new BrandsConfig[size];
            }
        };
        public final Set<String> brands = new LinkedHashSet<>();

        public boolean isAllowed(String brand) {
            return this.brands.contains(brand);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeStringList(new ArrayList<>(this.brands));
        }
    }

    /** The payment methods offered and the shopper's stored payment items. */
    public static final class BrandGroups {
        public final Set<String> allowedMethods = new LinkedHashSet<>();
        public CompositeParcel[] paymentItems;
    }
}
