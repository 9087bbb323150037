/*
 * Forwards only the NewSubject and Cancel actions of a ScanMode to that ScanMode's action handler,
 * along with their payload.
 */
package com.telvenor.aaprintscanner;

public final class ActionDispatcher
{
//--------------------------------------------------------------------------
public final ScanMode owner;
//**********************************************************
public ActionDispatcher(ScanMode tgt1)
//--------------------------------------------------------------------------
{
    owner = tgt1;
}
//**********************************************************
public void dispatch( ScanMode.NewSubjectType action, NoOpHolder payload )
//--------------------------------------------------------------------------
{
    // Every other action type, Score included, stops here and never reaches the handler.
    if
    (
        action != ScanMode.NewSubjectType.NewSubject &&
        action != ScanMode.NewSubjectType.Cancel
    ) return;

    // The handler is read at dispatch time, so a handler set later is still used; while it is null
    // the call does nothing.
    if( owner.actionHandler != null)
    {
        owner.actionHandler.dispatchAction(action, payload);
    }
}
//**********************************************************
}
