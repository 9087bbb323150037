package com.zentero.mobile.connect.checkout.dialog;

import java.util.HashMap;
import java.util.function.Consumer;

import app.strings.NativeCore;

/**
 * Puts a present account field into a payment's parameter map (RoutingAccountParams.buildParams,
 * kind 1): the country code (the key BankNameParams sends it under).
 */
public final class CountryCodeParamWriter implements Consumer {
    public final int kind;
    public final Object target;

    public CountryCodeParamWriter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        ((HashMap) this.target).put(NativeCore.getString(1843356738), (String) value);
    }
}
