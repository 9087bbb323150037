package metronconfig;

import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/**
 * The sender settings of the ResponseEvent events (case 0: SdkCoreSecurityComponentImpl.responseEventConfig) or of the Client telemetry
 * (case 1: clientTelemetryConfig), built on each get.
 */
public final class ResponseEventOrClientConfigProvider implements Provider<MetronSenderConfig> {
    public final int caseNo;

    public ResponseEventOrClientConfigProvider(int caseNo) {
        this.caseNo = caseNo;
    }

    @Override
    public MetronSenderConfig get() {
        return caseNo == 0 ? SdkCoreSecurityComponentImpl.responseEventConfig() : SdkCoreSecurityComponentImpl.clientTelemetryConfig();
    }
}
