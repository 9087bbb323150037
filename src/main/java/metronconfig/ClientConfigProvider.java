package metronconfig;

import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/** The sender settings that SdkCoreSecurityComponentImpl.clientConfig gives, built on each get. */
public final class ClientConfigProvider implements Provider<MetronSenderConfig> {
    @Override
    public MetronSenderConfig get() {
        return SdkCoreSecurityComponentImpl.clientConfig();
    }
}
