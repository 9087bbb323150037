/*
 * Holds one shared BuildInfo, which SdkRestClientFactory reads to decide whether to turn on
 * network logging.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.androidcommons.BuildInfo;

public final class BuildInfoHolder
{
    public static final BuildInfo buildInfo = new BuildInfo(false, false);
}
