package metronconfig;

import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/** The sender settings that SdkCoreSecurityComponentImpl.devicePermissionsConfig gives, built on each get. */
public final class DevicePermissionsConfigProvider implements Provider<MetronSenderConfig> {
    @Override
    public MetronSenderConfig get() {
        return SdkCoreSecurityComponentImpl.devicePermissionsConfig();
    }
}
