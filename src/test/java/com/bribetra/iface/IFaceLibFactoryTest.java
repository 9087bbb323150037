package com.bribetra.iface;

import static org.junit.Assert.assertEquals;

import com.sun.jna.ptr.IntByReference;

import org.junit.Test;

/** The face engine that IFaceLibFactory loads through JNA (stubs/native/face.c) keeps its licence check. */
public class IFaceLibFactoryTest {
    private static final int OK = 0, LICENSE_GENERIC = 106;

    @Test
    public void theLicenceIsRefusedWhileTheCallsBeforeInitWork() {
        IFaceLib lib = IFaceLibFactory.get();
        IntByReference major = new IntByReference(-1), minor = new IntByReference(), build = new IntByReference();
        assertEquals(OK, lib.IFACE_GetVersionInfo(major, minor, build));
        assertEquals(0, major.getValue());
        assertEquals(OK, lib.IFACE_SetParam(null, "_1_", "_2_"));
        assertEquals(LICENSE_GENERIC, lib.IFACE_InitWithLicence(4, new byte[] {1, 2, 3, 4}, "models"));
        assertEquals(LICENSE_GENERIC, lib.IFACE_Init("config"));
    }
}
