package com.peltara.pingcheckin;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.pingcheckin.internal.CheckinScheduler;

/**
 * What this module takes from the host component.
 */
public interface PingCheckinComponent extends AndroidComponent {
    CheckinScheduler providesPingCheckinScheduler();

    PingCheckinResultCallback providesPingCheckinResultCallback();

    PingCheckinClientReleasePayload providesPingCheckinClientReleasePayload();
}
