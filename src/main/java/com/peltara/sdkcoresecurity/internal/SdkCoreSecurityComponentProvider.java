package com.peltara.sdkcoresecurity.internal;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.AndroidComponentProvider;

/**
 * Hands out the one SDK component that implements every part's component interface; the starter
 * installs it with Components.setComponentProvider.
 */
public final class SdkCoreSecurityComponentProvider implements AndroidComponentProvider {

    public final SdkCoreSecurityComponentImpl component;

    public SdkCoreSecurityComponentProvider(SdkCoreSecurityComponentImpl component) {
        this.component = component;
    }

    @Override
    public AndroidComponent androidComponent() {
        return component;
    }
}
