package security;

import settings.ProviderSetting;

public final class SecurityProviderKeys {
    static {
        new ProviderSetting("threadLocalEcImplicitlyCa");
        new ProviderSetting("ecImplicitlyCa");
        new ProviderSetting("threadLocalDhDefaultParams");
        new ProviderSetting("DhDefaultParams");
        new ProviderSetting("acceptableEcCurves");
        new ProviderSetting("additionalEcParameters");
    }
}
