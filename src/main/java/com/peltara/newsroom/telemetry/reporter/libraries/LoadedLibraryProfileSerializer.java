package com.peltara.newsroom.telemetry.reporter.libraries;

import com.peltara.bluffdale.messages.security.Library;
import com.peltara.newsroom.investigation.IProfileSerializer;

import java.io.IOException;

public final class LoadedLibraryProfileSerializer implements IProfileSerializer {

    @Override
    public final byte[] serialize(Object o) {
        // Throws ClassCastException unless given a LoadedLibraryProfile.
        return Library.ADAPTER.encode(((LoadedLibraryProfile) o).library);
    }

    @Override
    public final Object deserialize(byte[] bytes) throws SerializationException {
        try {
            // A decode failure surfaces as SerializationException wrapping the IOException.
            return new LoadedLibraryProfile(Library.ADAPTER.decode(bytes));
        } catch (IOException ex) {
            throw new IProfileSerializer.SerializationException(ex);
        }
    }
}
