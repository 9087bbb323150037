package metronconfig;

import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/** The sender settings that SdkCoreSecurityComponentImpl.networkConnectionStateConfig gives, built on each get. */
public final class NetworkConnectionStateConfigProvider implements Provider<MetronSenderConfig> {
    @Override
    public MetronSenderConfig get() {
        return SdkCoreSecurityComponentImpl.networkConnectionStateConfig();
    }
}
