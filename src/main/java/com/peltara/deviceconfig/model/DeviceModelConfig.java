package com.peltara.deviceconfig.model;

import android.content.Context;

import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

@SuppressWarnings("PMD.AccessorClassGeneration")
public final class DeviceModelConfig extends BaseDeviceConfig<DeviceModelConfig.DefaultSettings> {

    public static final DefaultSettings DEFAULT = new DefaultSettings();

    /**
     * Constructor
     *
     * @param context   Context
     * @param storePath Name for storage for the data store
     */
    public DeviceModelConfig(final Context context,
                             String storePath) {
        // The data store and the base class get the same storePath, so both refer to one storage
        // name.
        super(new DeviceConfigDataStore<DefaultSettings>(storePath, DefaultSettings.class, context),
                storePath, DEFAULT);
    }

    /**
     * Empty default settings required by {@link BaseDeviceConfig}
     */
    public static final class DefaultSettings {}

}
