package com.telvenor.aaprintscanner;

public final class GalleryCardClickHandler implements ActionHost.CardEvents.Listener {
  public final ActionHost owner;

  public GalleryCardClickHandler(final ActionHost owner) {
    this.owner = owner;
  }

  /**
   * Finds the card by identity among the first ten entries. Only Click selects it and refreshes
   * the cards. The callback must be a ScanScreenActionCallback.
   */
  @Override public void onCardClick(final FpGalleryImageCard card, final ActionHost.CardAction action) {
    for (int i = 0; i < 10; ++i) {
      if (owner.cards.get(i) == card) {
        ActionHost.ActionCallback callback = owner.callback;
        if (callback != null) {
          Integer[] indices = {i};
          ScanScreen screen = ((ScanScreenActionCallback) callback).screen;
          int cardIndex = indices[0];
          switch (action) {
            case Click: {
              screen.selectCard(cardIndex);
              screen.refreshCards(true);
              return;
            }
            default: return;
          }
        }
      }
    }
  }
}
