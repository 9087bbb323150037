package com.peltara.os;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface OsComponent extends AndroidComponent {
    OsFeatureGroupProvider providesOsFeatureGroupProvider();
}
