/*
 * Loading the class constructs Bouncy Castle ProviderConfigurationPermission objects for six
 * provider settings: implicit EC curve parameters and DH default parameters, each in thread-local
 * and global form, plus acceptable and additional EC curves.
 */
package security;

import org.bouncycastle.jcajce.provider.config.ProviderConfigurationPermission;

public final class SecurityProviderKeys {
    static {
        new ProviderConfigurationPermission("threadLocalEcImplicitlyCa");
        new ProviderConfigurationPermission("ecImplicitlyCa");
        new ProviderConfigurationPermission("threadLocalDhDefaultParams");
        new ProviderConfigurationPermission("DhDefaultParams");
        new ProviderConfigurationPermission("acceptableEcCurves");
        new ProviderConfigurationPermission("additionalEcParameters");
    }
}
