package com.peltara.sdkcoresecurity;

import android.content.Context;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.sdkcoresecurity.internal.AppsSecurityEventsProviderHolder;
import com.peltara.sdkcoresecurity.internal.CoreSecurityObservable;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStartupTaskRegistry;
import com.peltara.sdkcoresecurity.internal.SdkMode;
import com.peltara.sdkcoresecurity.internal.SdkSecurityEnablementGroup;

/**
 * What this module takes from the host component.
 */
public interface CoreSecurityComponent extends AndroidComponent {
    AppsSecurityEventsProviderHolder appsSecurityEventsProviderHolder();

    Context context();

    CoreSecurityObservable coreSecurityObservable();

    SdkCoreSecurityStartupTaskRegistry sdkCoreSecurityStartupTaskRegistry();

    SdkCoreSecurityTaskManager sdkCoreSecurityTaskManager();

    SdkMode sdkMode();

    SdkSecurityEnablementGroup sdkSecurityEnablementGroup();
}
