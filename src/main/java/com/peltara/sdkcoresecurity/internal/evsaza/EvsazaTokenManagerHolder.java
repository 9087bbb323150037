/*
 * Looks up the Evsaza token manager from its component once, at construction, and exposes it
 * through a final field. PushTokenRegistrationTask calls registerToken on it through that field.
 */
package com.peltara.sdkcoresecurity.internal.evsaza;

import android.content.Context;

import com.peltara.commonplatform.Components;
import com.peltara.micropushmanagercore.EvsazaManagerComponent;
import com.peltara.micropushmanagercore.EvsazaTokenManager;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

/**
 * Holds the token manager of the Evsaza Manager component.
 */
public final class EvsazaTokenManagerHolder {
    public EvsazaTokenManagerHolder() {
        Context mContext = Components.from(SdkCoreSecurityComponentImpl.class).appContext;
        mEvsazaTokenManager = Components.from(EvsazaManagerComponent.class).evsazaTokenManager();

    }

    /**
     * Assigned only in the constructor, so it stays tied to the component's manager as it was at
     * construction time.
     */
    public final EvsazaTokenManager mEvsazaTokenManager;
}
