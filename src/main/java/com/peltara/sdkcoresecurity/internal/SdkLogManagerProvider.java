/*
 * Configures the base log manager with the Android context, a fixed log name, fixed numeric
 * arguments and build information, and returns a fixed header string for log files.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.logmanagercore.internal.BaseLogManagerProvider;

/**
 * Log manager provider for SDK Core platform.
 */
public final class SdkLogManagerProvider extends BaseLogManagerProvider {

    public SdkLogManagerProvider() {
        super(Components.from(AndroidComponent.class).context(), "lookout_logs", 512 * 1024, 3, BuildInfoHolder.buildInfo);
    }

    @Override
    public final String getLogFileHeader() {
        return "Lookout SDK Logs";
    }
}
