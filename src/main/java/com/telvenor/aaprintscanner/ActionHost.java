package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gallery.Displayable;

/**
 * The capture screen's gallery: a horizontal strip of image cards (built by ScanScreen), one entry
 * per captured image. A card tap goes through its click handler to the screen's callback.
 */
public final class ActionHost extends FrameLayout {
    /** The gallery's width scale, its divisor, and the shorter side's scale, set once by ScanScreen. */
    public static float galleryWidthScale;
    public static float galleryWidthDivisor;
    public static float galleryMinScale;

    /** The screen's side of the gallery. */
    public interface ActionCallback {
    }

    /** What a card shows of one captured image. */
    public static final class Entry implements Displayable {
        public Bitmap bitmap;
        public String text;
        public int index;
        public boolean busy;
        public boolean cancelled;
        public boolean active;
        public boolean highlighted;

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        @Override
        public String getText() {
            return text;
        }

        /** An image shows once it is marked displayable (MarkDisplayableRunnable). */
        @Override
        public Bitmap getImage() {
            return active ? bitmap : null;
        }

        @Override
        public int getNfiqScore() {
            return 0;
        }

        @Override
        public boolean isRecapturing() {
            return highlighted;
        }

        @Override
        public boolean isTimedOut() {
            return cancelled;
        }

        @Override
        public boolean isAnimating() {
            return busy;
        }

        @Override
        public boolean hasVerifyError() {
            return false;
        }
    }

    public GalleryCardClickHandler cardClickHandler;
    public ActionCallback callback;
    public int galleryWidth;
    public int galleryHeight;
    public int cardSpacing;
    public int cardHeight;
    public int cardWidth;
    public int cardTop;
    public int scrollWidth;
    public int scrollHeight;
    public int backgroundColor;
    public ArrayList<FpGalleryImageCard> cards;
    public final ArrayList<Entry> entries = new ArrayList<Entry>();
    public RelativeLayout innerLayout;
    public LinearLayout container;
    /** The gallery indices of the current step's images. */
    public List<Integer> selectedIndices = new ArrayList<Integer>();

    public ActionHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExternalListener(ActionCallback callback) {
        this.callback = callback;
    }

    public boolean isValid(int index) {
        return index >= 0 && index < entries.size();
    }

    /** The current step's images: the strip scrolls to the first of them. */
    public void setSelectedIndices(Integer[] indices) {
        selectedIndices = indices == null ? new ArrayList<Integer>() : Arrays.asList(indices);
        if (selectedIndices.isEmpty() || cards == null || container == null || container.getChildCount() == 0) {
            return;
        }
        Integer first = selectedIndices.get(0);
        if (first != null && first >= 0 && first < cards.size()
                && container.getChildAt(0) instanceof HorizontalScrollView) {
            ((HorizontalScrollView) container.getChildAt(0)).smoothScrollTo(cards.get(first).getLeft(), 0);
        }
    }

    /** Puts an image into its entry (made on first use) and shows it on its card. */
    public void updateItem(int position, Bitmap bitmap, int index, boolean busy, boolean cancelled) {
        if (position < 0) {
            return;
        }
        while (entries.size() <= position) {
            entries.add(new Entry());
        }
        Entry entry = entries.get(position);
        entry.bitmap = bitmap;
        entry.index = index;
        entry.busy = busy;
        entry.cancelled = cancelled;
        bind(position);
    }

    private void bind(int position) {
        if (cards != null && position < cards.size() && cards.get(position) != null) {
            cards.get(position).setDisplayable(entries.get(position));
        }
    }
}
