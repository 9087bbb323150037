package com.peltara.persistentqueue;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.persistentqueue.internal.listener.PersistentQueueEventListenerMap;

/**
 * What this module takes from the host component.
 */
public interface PersistentQueueComponent extends AndroidComponent {
    PersistentQueueRequestHandlerGroup providesRequestHandlerGroup();

    PersistentQueueEventListenerMap providesPersistentQueueEventListenerMap();
}
