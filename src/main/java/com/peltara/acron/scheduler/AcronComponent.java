package com.peltara.acron.scheduler;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What the scheduler takes from the host.
 */
public interface AcronComponent extends AndroidComponent {

    Acron.AcronOptions acronOptions();

    AcronEventHandler acronEventHandler();

    TaskSchedulerAccessor taskSchedulerAccessor();
}
