package app.security.providers;

import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

public final class SecurityKProvider implements Provider {

    /**
     * Each get call delegates to SdkCoreSecurityComponentImpl.filesystemsManifestConfig(); nothing is cached here.
     */
    @Override
    public final Object get() {
        return SdkCoreSecurityComponentImpl.filesystemsManifestConfig();
    }
}
