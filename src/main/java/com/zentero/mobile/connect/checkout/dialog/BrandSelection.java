package com.zentero.mobile.connect.checkout.dialog;

import app.checkout.model.CheckoutRequest;
import app.checkout.model.LocaleSettings;
import app.payment.details.BrandInfo;
import app.payment3.GatewayConfig;
import app.strings.NativeCore;

import com.google.android.gms.tasks.Task;
import com.zentero.mobile.connect.provider.ProviderMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The checkout's brand selection, built once the gateway's settings are in: the brands offered (brands)
 * and the shopper's stored payment items (storedItems), with what the payment screens read beside them.
 */
public final class BrandSelection {
    public Set brands;
    public BrandInfo[] storedItems;
    public boolean requireAuth;
    public String currency;
    public ProviderMode environment;
    public String returnUrl;
    public HashMap errorMessages;
    public LocaleSettings wallet;

    public BrandSelection(int unused) {
    }

    /** Keeps the stored items of the brands offered (all, when no brand is named). */
    public void filterStoredItems(GatewayConfig config, boolean requireAuth) {
        this.requireAuth = requireAuth;
        if (this.storedItems == null || this.brands == null || this.brands.isEmpty()) {
            return;
        }
        List<BrandInfo> kept = new ArrayList<>();
        for (BrandInfo item : this.storedItems) {
            if (item != null && this.brands.contains(item.brand)) {
                kept.add(item);
            }
        }
        this.storedItems = kept.toArray(new BrandInfo[0]);
    }

    /** Stored items that must be confirmed with the lock screen are dropped when it isn't secure. */
    public void applyLockScreenState(CheckoutRequest request, boolean keyguardSecure) {
        if ((this.requireAuth || request.requireAuth) && !keyguardSecure) {
            this.storedItems = null;
        }
    }

    public void setCurrency(String currency, ProviderMode environment) {
        this.currency = currency;
        this.environment = environment;
    }

    /** The address a brand's own page sends the shopper back to. */
    public void setReturnUrl(ProviderMode environment, String returnUrl) {
        this.environment = environment;
        this.returnUrl = returnUrl;
    }

    public void h(HashMap errorMessages, LocaleSettings wallet, ProviderMode mode) {
        this.errorMessages = errorMessages;
        this.wallet = wallet;
        this.environment = mode;
    }

    /** Google Pay's readiness answer: unless it is ready, Google Pay is no longer offered. */
    public void onGooglePayReadiness(Task task, ProviderMode environment) {
        this.environment = environment;
        if (!task.isSuccessful() || !Boolean.TRUE.equals(task.getResult())) {
            this.brands.remove(NativeCore.d(1949308095));
        }
    }
}
