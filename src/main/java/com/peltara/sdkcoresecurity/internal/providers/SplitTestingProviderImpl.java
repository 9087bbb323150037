package com.peltara.sdkcoresecurity.internal.providers;

import com.peltara.appssecurity.providers.SplitTestingProvider;

/**
 * The SDK runs no split tests: every app scan is both a cloud and a local scan.
 */
public final class SplitTestingProviderImpl implements SplitTestingProvider {

    @Override
    public boolean shouldCloudScan() {
        return true;
    }

    @Override
    public boolean shouldLocalScan() {
        return true;
    }
}
