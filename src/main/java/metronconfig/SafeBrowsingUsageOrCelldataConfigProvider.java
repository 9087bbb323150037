package metronconfig;

import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/**
 * The sender settings of the SafeBrowsingUsage events (case 0: SdkCoreSecurityComponentImpl.safeBrowsingUsageConfig) or of the Celldata telemetry
 * (case 1: celldataConfig), built on each get.
 */
public final class SafeBrowsingUsageOrCelldataConfigProvider implements Provider<MetronSenderConfig> {
    public final int caseNo;

    public SafeBrowsingUsageOrCelldataConfigProvider(int caseNo) {
        this.caseNo = caseNo;
    }

    @Override
    public MetronSenderConfig get() {
        return caseNo == 0 ? SdkCoreSecurityComponentImpl.safeBrowsingUsageConfig() : SdkCoreSecurityComponentImpl.celldataConfig();
    }
}
