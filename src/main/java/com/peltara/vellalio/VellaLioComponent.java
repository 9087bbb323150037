package com.peltara.vellalio;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What the VellaLio module takes from the host component.
 */
public interface VellaLioComponent extends AndroidComponent {

    VellaLioProvider vellaLioProvider();

    VellaLioSender vellaLioSender();
}
