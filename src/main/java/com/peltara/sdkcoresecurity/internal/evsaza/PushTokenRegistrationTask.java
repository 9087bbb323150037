/*
 * Runs one push token registration. It raises the starter's static in-progress flag, writes the
 * token into the shared component's sdkSecret, and then asks the held Evsaza token manager to
 * register.
 */
package com.peltara.sdkcoresecurity.internal.evsaza;

import com.peltara.commonplatform.Components;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStarter;

/**
 * Task that stores a push token and registers it with the token manager.
 */
public final class PushTokenRegistrationTask implements Runnable {

    public final EvsazaTokenManagerHolder managerHolder;
    public final String token;

    public PushTokenRegistrationTask(EvsazaTokenManagerHolder tokenManager, String token) {
        this.managerHolder = tokenManager;
        this.token = token;
    }

    @Override
    public void run() {
        // Set before registration begins, and nothing in this task clears it.
        SdkCoreSecurityStarter.sPushTokenServiceIsInProgress = true;
        Components.from(SdkCoreSecurityComponentImpl.class)
                .sdkSecret = token;
        // registerToken takes no token argument. The sdkSecret write above must therefore come
        // first for the new token to be visible to anything that reads the component.
        managerHolder.mEvsazaTokenManager.registerToken();
    }
}
