package com.peltara.commonsecurity;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonsecurity.runtime.RuntimeConfig;

/**
 * What this module takes from the host component.
 */
public interface CommonSecurityComponent extends AndroidComponent {
    RuntimeConfig runtimeConfig();
}
