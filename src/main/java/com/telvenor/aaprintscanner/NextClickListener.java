package com.telvenor.aaprintscanner;

import android.view.View;

public final class NextClickListener implements View.OnClickListener {
  public final RfidErrorObserver owner;

  public NextClickListener(final RfidErrorObserver owner) {
    this.owner = owner;
  }

  /**
   * Sends Next. Clicks that arrive before a dispatcher is attached are ignored.
   */
  @Override public void onClick(final View view) {
    ActionDispatcher2 dispatcher = owner.dispatcher;
    if (dispatcher == null) return;
    dispatcher.update(RfidErrorObserver.Action.Next);
  }

}
