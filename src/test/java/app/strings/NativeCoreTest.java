package app.strings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** NativeCore's strings come from the native library that GuardInit loads (stubs/native/app_native.c). */
public class NativeCoreTest {

    @Test
    public void decodeGoesThroughTheLoadedLibraryAndGivesTheToken() {
        // NativeCore's static block runs GuardInit, which loads app_native; d is native.
        assertEquals("_26619_", NativeCore.decode(26619));
        assertEquals("_-7_", NativeCore.d(-7));
    }
}
