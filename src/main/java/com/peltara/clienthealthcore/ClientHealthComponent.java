package com.peltara.clienthealthcore;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface ClientHealthComponent extends AndroidComponent {
    ClientHealthSender clientHealthSender();
}
