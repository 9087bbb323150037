package com.peltara.newsroom.telemetry.reporter.configuration;

import com.peltara.bluffdale.messages.security.ConfigurationProperty;
import com.peltara.newsroom.investigation.IProfileSerializer;

import java.io.IOException;

/**
 * This class is responsible for reconstruction of ConfigurationProfile object from protobuf
 * representation.
 */
public final class ConfigurationProfileSerializer implements IProfileSerializer<ConfigurationProfile> {

    /**
     * Encode ConfigurationProfile ready for storage.
     *
     * @param profile the profile object to be serialized
     * @return the serialized byte array
     */
    @Override
    public final byte[] serialize(ConfigurationProfile profile) {
        // Only the wrapped property is encoded, so deserialize rebuilds an equal profile.
        return ConfigurationProperty.ADAPTER.encode(profile.property);
    }

    /**
     * Decode wire encoded configuration profile.
     *
     * @param bytes a serialized configuration property protobuf message
     * @return a decoded ConfigurationProfile object
     * @throws SerializationException
     */
    @Override
    public final ConfigurationProfile deserialize(byte[] bytes) throws SerializationException {
        try {
            // Wire decode errors arrive as IOException and are wrapped, so callers see only
            // SerializationException.
            return new ConfigurationProfile(ConfigurationProperty.ADAPTER.decode(bytes));
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
