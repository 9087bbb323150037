package app.security.providers;

import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

public final class SecurityCProvider implements Provider {

    /**
     * Each get call delegates to SdkCoreSecurityComponentImpl.softwareConfig(); nothing is cached here.
     */
    @Override
    public final Object get() {
        return SdkCoreSecurityComponentImpl.softwareConfig();
    }
}
