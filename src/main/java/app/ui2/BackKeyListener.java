package app.ui2;

import android.content.DialogInterface;
import android.view.KeyEvent;

/* Consumes the release of the back key. */
public final class BackKeyListener implements DialogInterface.OnKeyListener { public BackKeyListener() { } @Override public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) { return i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP; } }
