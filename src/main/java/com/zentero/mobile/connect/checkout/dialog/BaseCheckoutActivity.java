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
 * The checkout screen's base: the checkout request it was started with (checkoutRequest), the gateway's
 * settings once they are loaded (gatewayConfig) and the brand in use (brand). It ends the checkout and hands the
 * caller its result the way CheckoutContract reads it back: the transaction, the error details
 * and the resource path as extras; result code 101 when the shopper leaves the checkout.
 */
public class BaseCheckoutActivity extends AppCompatActivity {
    /** The result code of a checkout the shopper left. */
    public static int shopperLeftResultCode = 101;

    public CheckoutRequest checkoutRequest;
    public GatewayConfig gatewayConfig;
    public String brand;
    /** The brands and stored payment items offered, once the gateway's settings are in. */
    public BrandSelection brandSelection;
    /** The device's lock screen, for a checkout that asks the shopper to confirm with it. */
    public LockScreenHelper lockScreenHelper;

    /** The gateway's environment (TEST or LIVE) this checkout pays in. */
    public ProviderMode getEnvironment() {
        return this.checkoutRequest.mode;
    }

    /** The wallets' readiness checks to wait for before the payment screen is shown: none here. */
    public List<CompletableFuture<?>> walletReadinessChecks() {
        return new ArrayList<>();
    }

    /** Google Pay is the one wallet ready: it is taken as the brand, then the payment screen shows. */
    public void selectGooglePay() {
        this.brand = NativeCore.d(1949308095);
        showPaymentScreen();
    }

    /** Shows the payment screen once the brands are known; the checkout activity decides which. */
    public void showPaymentScreen() {
    }

    /** Ends the checkout with the failure e (of the transaction, when one was made). */
    public void finishWithException(Transaction transaction, Exception e) {
        finishWithErrorDetails(transaction, ErrorDetails.fromException(e));
    }

    /** Ends the checkout with error details, and the transaction when one was made. */
    public void finishWithErrorDetails(Transaction transaction, ErrorDetails error) {
        finishWith(Activity.RESULT_CANCELED, transaction, error, null);
    }

    /** Ends the checkout with resultCode and the transaction, and its resource path if known. */
    public void finishWithResult(int resultCode, Transaction transaction, String resourcePath) {
        finishWith(resultCode, transaction, null, resourcePath);
    }

    /** Ends the checkout that the shopper left. */
    public void finishAsLeft() {
        finishWith(shopperLeftResultCode, null, null, null);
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
