/*
 * Component contract that adds one getter returning an AcquisitionUtils instance.
 */
package com.peltara.acquisition;

import com.peltara.acquisition.utils.AcquisitionUtils;
import com.peltara.commonplatform.AndroidComponent;

/**
 * Interface for the acquisition component.
 */
public interface PublishComponent extends AndroidComponent
{
    AcquisitionUtils getFileCache();
}
