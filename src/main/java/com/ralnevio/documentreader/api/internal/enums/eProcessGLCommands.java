/*
 * Integer command identifiers for process-manager and RFID operations. @Keep stops code shrinkers
 * from removing or renaming them. Every constant is declared as 0 here, and the static block
 * passes the class to NativeCore.registerClass when the class is initialized.
 */
package com.ralnevio.documentreader.api.internal.enums;

import androidx.annotation.Keep;

import app.strings.NativeCore;

@Keep
public class eProcessGLCommands {
    /**
     * These are static final ints with constant initializers, so Java code that reads them gets
     * the values inlined, and such reads do not by themselves run the static block.
     */
    public static final int ePC_ProcMgr_AddDataToPackage = 0;
    public static final int ePC_ProcMgr_CheckDatabase = 0;
    public static final int ePC_ProcMgr_ComparePortraits = 0;
    public static final int ePC_ProcMgr_CreateBackendTransaction = 0;
    public static final int ePC_ProcMgr_EndBackendTransaction = 0;
    public static final int ePC_ProcMgr_FinalizePackage = 0;
    public static final int ePC_ProcMgr_Init = 0;
    public static final int ePC_ProcMgr_Process = 0;
    public static final int ePC_ProcMgr_ProcessAsync = 0;
    public static final int ePC_ProcMgr_ProcessImage = 0;
    public static final int ePC_ProcMgr_SetLicense = 0;
    public static final int ePC_ProcMgr_StartNewDocument = 0;
    public static final int ePC_ProcMgr_StartNewPage = 0;
    public static final int ePC_ProcMgr_Unload = 0;
    public static final int ePC_ProcMgr_mDLR_EngageDevice = 0;
    public static final int ePC_ProcMgr_mDLR_RetrieveData = 0;
    public static final int ePC_RFID_SetTCCParams = 0;

    static {
        NativeCore.registerClass(eProcessGLCommands.class, 216);
    }
}
