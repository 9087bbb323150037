package metronconfig;

import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/**
 * The sender settings of the AnomalousFirmwareEvent events (case 0: SdkCoreSecurityComponentImpl.anomalousFirmwareConfig) or of the VellaLio telemetry
 * (case 1: vellaLioConfig), built on each get.
 */
public final class AnomalousFirmwareOrVellaLioProvider implements Provider<MetronSenderConfig> {
    public final int caseNo;

    public AnomalousFirmwareOrVellaLioProvider(int caseNo) {
        this.caseNo = caseNo;
    }

    @Override
    public MetronSenderConfig get() {
        return caseNo == 0 ? SdkCoreSecurityComponentImpl.anomalousFirmwareConfig() : SdkCoreSecurityComponentImpl.vellaLioConfig();
    }
}
