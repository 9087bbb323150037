/*
 * Click listener that sends a Score action to the owning ScanMode's action handler when its score
 * panel exists.
 */
package com.telvenor.aaprintscanner;

import android.view.View;

public final class ScoreClickListener implements View.OnClickListener
//**********************************************************
{
public final ScanMode outer;
//------------------------------------------------------
public ScoreClickListener(ScanMode tgt1)
//**********************************************************
{
    outer=tgt1;
}
//**********************************************************
@Override
public void onClick(View view)
//----------------------------------------------------------
{
    // Only scorePanel is checked, so actionHandler must be set whenever a score panel exists; the
    // handler is called directly because ActionDispatcher.dispatch would drop a Score action.
    if(outer.scorePanel!=null) {
        outer.actionHandler.dispatchAction(ScanMode.NewSubjectType.Score, null);
    }
}
//**********************************************************
}
