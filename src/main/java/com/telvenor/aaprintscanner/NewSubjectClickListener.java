/*
 * Forwards a click to the owning StatusLayout's listener as a NewSubject dispatch; the owner is
 * fixed at construction.
 */
package com.telvenor.aaprintscanner;

import android.view.View;

/**
 * Asks the owner's listener for a new subject when clicked.
 */
public final class NewSubjectClickListener implements View.OnClickListener
{
    public final StatusLayout owner;

    public NewSubjectClickListener(StatusLayout headerDock)
    {
        owner = headerDock;
    }

    @Override
    public final void onClick(View view)
    {
    	NoOpHolder holder = new NoOpHolder();

        // Skipped silently when no listener is set; the holder is built either way.
        if (owner.listener != null) owner.listener.dispatch(ScanMode.NewSubjectType.NewSubject, holder);
    }
}
