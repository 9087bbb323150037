package metronconfig;

import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/** The sender settings that SdkCoreSecurityComponentImpl.securityDetectionEventConfig gives, built on each get. */
public final class SecurityDetectionEventConfigProvider implements Provider<MetronSenderConfig> {
    @Override
    public MetronSenderConfig get() {
        return SdkCoreSecurityComponentImpl.securityDetectionEventConfig();
    }
}
