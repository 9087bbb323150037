package com.telvenor.aaprintscanner;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
  public final RfidErrorObserver owner;

  public CloseClickListener(final RfidErrorObserver owner) {
    this.owner = owner;
  }

  /**
   * Sends Hide. Clicks that arrive before a dispatcher is attached are ignored.
   */
  @Override public void onClick(final View view) {
    RfidErrorObserver.Dispatcher dispatcher = owner.dispatcher;
    if (dispatcher == null) return;
    dispatcher.dispatch(RfidErrorObserver.Action.Hide);
  }

}
