package metronconfig;

import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/** The sender settings that SdkCoreSecurityComponentImpl.clientErrorLogConfig gives, built on each get. */
public final class ClientErrorLogConfigProvider implements Provider<MetronSenderConfig> {
    @Override
    public MetronSenderConfig get() {
        return SdkCoreSecurityComponentImpl.clientErrorLogConfig();
    }
}
