package com.peltara.plugin.servicerelay;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.plugin.servicerelay.internal.ServiceRelayModule;

/**
 * ServiceRelayService looks up this component through Components.from to reach its module.
 */
public interface ServiceRelayComponent extends AndroidComponent {

    /**
     * Provides the module for this component
     *
     * @return The ServiceRelayModule
     */
    ServiceRelayModule getModule();

    /**
     * Provides the Factory for creating Intents targeting the ServiceRelayService
     *
     * @return The {@link ServiceRelayIntentFactory}
     */
    ServiceRelayIntentFactory getIntentFactory();
}
