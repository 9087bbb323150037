/*
 * Holds a FocusOutcome, starting at Background, and two final lock objects, one for the camera and
 * one for capture.
 */
package com.telvenor.aaprintscanner;

public final class LockState
{
// member data
public FocusOutcome state = FocusOutcome.Background;
public final Object cameraLock;
public final Object captureLock;
//**********************************************************
 public LockState()
//----------------------------------------------------------
{
    this.cameraLock = new Object();
    this.captureLock = new Object();
}
//**********************************************************
}
