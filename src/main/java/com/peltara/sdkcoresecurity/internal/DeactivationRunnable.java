package com.peltara.sdkcoresecurity.internal;

import com.peltara.commonplatform.Components;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;

/**
 * The deactivation that SdkCoreSecurityStarter.deactivate starts, as a local reset: it sends the
 * deviceDisassociated notice, on which the starter clears the enrollment and its stores.
 */
public final class DeactivationRunnable implements Runnable {

    @Override
    public void run() {
        Components.from(CoreSecurityComponent.class).coreSecurityObservable().notifyDeviceDisassociated();
    }
}
