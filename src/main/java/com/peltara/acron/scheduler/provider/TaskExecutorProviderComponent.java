package com.peltara.acron.scheduler.provider;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface TaskExecutorProviderComponent extends AndroidComponent {
    TaskExecutorProvider taskExecutorProvider();
}
