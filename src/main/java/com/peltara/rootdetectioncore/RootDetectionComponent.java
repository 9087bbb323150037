package com.peltara.rootdetectioncore;

import com.peltara.commonplatform.AndroidComponent;

/**
 * The root detection part of the host's component.
 */
public interface RootDetectionComponent extends AndroidComponent {

    RootDetection rootDetection();

    RootDetectionConfigProvider rootDetectionConfigProvider();
}
