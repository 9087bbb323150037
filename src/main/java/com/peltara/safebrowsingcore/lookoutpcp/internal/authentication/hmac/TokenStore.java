/*
 * Bundles what is needed to persist an AuthToken: a private SharedPreferences file wrapped in
 * SecureSharedPreferences, a Gson mapper and a logger. It holds no logic of its own; callers read
 * and write token JSON directly through the public preferences and jsonMapper fields.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.androidcrypt.utils.ObfuscationUtils;
import com.peltara.commonclient.utils.SecureSharedPreferences;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;

import app.strings.NativeCore;

/**
 * Holds what is needed for storing {@link AuthToken} in {@link TokenStore#preferences}
 */
public final class TokenStore {
    public final SecureSharedPreferences preferences;
    public final Gson jsonMapper;
    public final Logger logger;

    public TokenStore() {
        // MODE_PRIVATE limits the preference file to this app. The file name comes from
        // NativeCore, and the wrapper built next adds its own processing over raw reads and
        // writes.
        SharedPreferences sharedPreferences = Components.from(AndroidComponent.class).context().getSharedPreferences(NativeCore.getString(425985813), Context.MODE_PRIVATE);
        this.preferences = new SecureSharedPreferences(sharedPreferences, new ObfuscationUtils());
        this.jsonMapper = new Gson();
        this.logger = LoggerFactory.getLogger(TokenStore.class);
    }
}
