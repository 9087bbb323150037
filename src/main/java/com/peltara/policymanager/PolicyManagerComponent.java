package com.peltara.policymanager;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface PolicyManagerComponent extends AndroidComponent {
    String policyDownloaderOtaServiceName();

    PolicyManager policyManager();

    PolicyManagerProvider policyManagerProvider();
}
