package com.peltara.manifestmanagercore;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface ManifestComponent extends AndroidComponent {
    ManifestCallback manifestCallback();

    ManifestScheduler manifestScheduler();

    NewsroomManager newsroomManager();
}
