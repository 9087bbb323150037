package metronconfig;

import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/**
 * The sender settings of the DetectionEvent events (case 0: SdkCoreSecurityComponentImpl.detectionEventConfig) or of the Hardware telemetry
 * (case 1: hardwareTelemetryConfig), built on each get.
 */
public final class DetectionEventOrHardwareConfigProvider implements Provider<MetronSenderConfig> {
    public final int caseNo;

    public DetectionEventOrHardwareConfigProvider(int caseNo) {
        this.caseNo = caseNo;
    }

    @Override
    public MetronSenderConfig get() {
        return caseNo == 0 ? SdkCoreSecurityComponentImpl.detectionEventConfig() : SdkCoreSecurityComponentImpl.hardwareTelemetryConfig();
    }
}
