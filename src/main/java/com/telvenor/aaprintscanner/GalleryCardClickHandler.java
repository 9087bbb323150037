/*
 * Turns a tap on a gallery card into showing that card's image and the status on the scan screen.
 * Cards are matched by identity over indices 0 to 9 of the owner's cards.
 */
package com.telvenor.aaprintscanner;

public final class GalleryCardClickHandler implements gallery.BaseCard.Listener {
  public final ActionHost owner;

  public GalleryCardClickHandler(final ActionHost owner) {
    this.owner = owner;
  }

  @Override public void onCardAction(final gallery.BaseCard card, final gallery.Action action) {
    for (int i = 0; i < 10; ++i) {
      if (owner.cards.get(i) == card) {
        ActionHost.ActionCallback callback = owner.callback;
        if (callback != null) {
          Integer[] indices = {i};
          // The callback is expected to be an ActionRunner; only Tap acts, every other action just
          // returns.
          ScanScreen screen = ((ActionRunner) callback).controller;
          int cardIndex = indices[0];
          switch (action) {
            case Tap: {
              screen.showImage(cardIndex);
              screen.setStatusShown(true);
              return;
            }
            default: return;
          }
        }
      }
    }
  }
}
