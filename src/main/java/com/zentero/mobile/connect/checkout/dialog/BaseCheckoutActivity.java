package com.zentero.mobile.connect.checkout.dialog;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.checkout.model.CheckoutRequest;
import app.payment2.ErrorDetails;
import app.payment3.GatewayConfig;
import app.strings.NativeCore;

import com.zentero.mobile.connect.provider.ProviderMode;
import com.zentero.mobile.connect.provider.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The checkout screen's base: the checkout request it was started with (g), the gateway's
 * settings once they are loaded (k) and the brand in use (i). It ends the checkout and hands the
 * caller its result the way CheckoutContract reads it back: the transaction, the error details
 * and the resource path as extras; result code 101 when the shopper leaves the checkout.
 */
public class BaseCheckoutActivity extends AppCompatActivity {
    /** The result code of a checkout the shopper left. */
    public static int t = 101;

    public CheckoutRequest g;
    public GatewayConfig k;
    public String i;
    /** The brands and stored payment items offered, once the gateway's settings are in. */
    public BrandSelection l;
    /** The device's lock screen, for a checkout that asks the shopper to confirm with it. */
    public LockScreenHelper o;

    /** The gateway's environment (TEST or LIVE) this checkout pays in. */
    public ProviderMode W() {
        return this.g.mode;
    }

    /** The wallets' readiness checks to wait for before the payment screen is shown: none here. */
    public List<CompletableFuture<?>> t0() {
        return new ArrayList<>();
    }

    /** Google Pay is the one wallet ready: it is taken as the brand, then the payment screen shows. */
    public void g0() {
        this.i = NativeCore.d(1949308095);
        h0();
    }

    /** Shows the payment screen once the brands are known; the checkout activity decides which. */
    public void h0() {
    }

    /** Ends the checkout with the failure e (of the transaction, when one was made). */
    public void M(Transaction transaction, Exception e) {
        T(transaction, ErrorDetails.fromException(e));
    }

    /** Ends the checkout with error details, and the transaction when one was made. */
    public void T(Transaction transaction, ErrorDetails error) {
        finishWith(Activity.RESULT_CANCELED, transaction, error, null);
    }

    /** Ends the checkout with resultCode and the transaction, and its resource path if known. */
    public void J(int resultCode, Transaction transaction, String resourcePath) {
        finishWith(resultCode, transaction, null, resourcePath);
    }

    /** Ends the checkout that the shopper left. */
    public void Z() {
        finishWith(t, null, null, null);
    }

    private void finishWith(int resultCode, Transaction transaction, ErrorDetails error, String resourcePath) {
        Intent data = new Intent();
        data.putExtra(NativeCore.decode(594361226), transaction);
        data.putExtra(NativeCore.decode(1706735937), error);
        data.putExtra(NativeCore.decode(1519680193), resourcePath);
        setResult(resultCode, data);
        finish();
    }
}
