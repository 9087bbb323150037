package com.peltara.micropushmanagercore;

import android.content.Context;

import com.peltara.micropushmanagercore.internal.DefaultEvsazaTokenManager;

public class EvsazaTokenManagerFactory {
    public final Context context;

    public EvsazaTokenManagerFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns a new DefaultEvsazaTokenManager on every call; nothing is cached.
     */
    public EvsazaTokenManager create() {
        return new DefaultEvsazaTokenManager(context);
    }
}
