package gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A card of the gallery: it shows a Displayable, tells its listener of taps, and gives the
 * gallery its preferred size, elevation and background colour.
 */
public abstract class BaseCard extends View {
    /** Told when the user taps a card. */
    public interface Listener {
        void onCardAction(BaseCard card, Action action);
    }

    public BaseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Displayable getDisplayable();

    public abstract void setDisplayable(Displayable model);

    public abstract void setListener(Listener listener);

    public abstract int getPrefHeight();

    public abstract int getPrefWidth();

    public abstract float getCardElevation();

    public abstract int getCardBgColor();
}
