/*
 * Builds fixed rendering defaults for the RFID and MDL processing screens in its constructor: a
 * round stroke cap, a -1 to 1 bound pair, and colour resource IDs keyed by screen element. The
 * other seven maps start empty, so callers get ready maps to fill rather than null fields. Every
 * field is final, but the maps stay mutable and are plain HashMaps, so whoever holds an instance
 * can change their contents.
 */
package app.config;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.scanner.config.IdCardPage;
import app.scanner.config.IdCardSide;
import app.scanner.config.PageTransitionDelay;
import app.scanner.config.ScreenElement;
import app.scanner.config.ScreenLabel;

import com.ralnevio.documentreader.api.R;

import java.util.HashMap;

public final class RenderDefaults {

    final public Paint.Cap cap;

    final public Float upperBound;

    /**
     * Paired with upperBound as a -1 to 1 range; both are set once in the constructor and cannot
     * be reassigned.
     */
    final public Float lowerBound;

    final public HashMap<IdCardPage, Matrix> matrices;

    final public HashMap<IdCardSide, ImageView.ScaleType> scaleTypes;

    final public HashMap<PageTransitionDelay, Integer> sizes;

    final public HashMap<String, Drawable> drawables;

    /**
     * Values are Android colour resource IDs widened to long, not ARGB colour values; keys include
     * text, label and bar elements as well as backgrounds.
     */
    final public HashMap<ScreenElement, Long> backgroundColors;

    final public HashMap<ScreenLabel, Integer> textColors;

    final public HashMap<ScreenLabel, Integer> labelColors;

    final public HashMap<ScreenLabel, Typeface> typefaces;

    public RenderDefaults() {
        this.cap =  Paint.Cap.ROUND;
        this.lowerBound = -1f;
        this.upperBound = 1f;
        this.backgroundColors = new HashMap<>();

        // Eleven RFID entries follow. The MDL block below has nine, with no progress bar or
        // progress bar background key, so looking up those MDL elements returns null.
        this.backgroundColors.put(ScreenElement.RFID_PROCESSING_SCREEN_BACKGROUND, (long) R.color.regRfidBackground);
        this.backgroundColors.put(ScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, (long)android.R.color.white);
        this.backgroundColors.put(ScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT, (long)android.R.color.black);
        this.backgroundColors.put(ScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, (long)R.color.blackText);
        this.backgroundColors.put(ScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR, (long)R.color.blackText);
        this.backgroundColors.put(ScreenElement.RFID_PROCESSING_SCREEN_LOADING_BAR, (long)R.color.blackText);
        this.backgroundColors.put(ScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND, (long)android.R.color.transparent);
        this.backgroundColors.put(ScreenElement.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT, (long)R.color.regRfidText);
        this.backgroundColors.put(ScreenElement.RFID_ENABLE_NFC_TITLE_TEXT, (long)R.color.regRfidText );
        this.backgroundColors.put(ScreenElement.RFID_ENABLE_NFC_DESCRIPTION_TEXT, (long)R.color.regRfidText);
        this.backgroundColors.put(ScreenElement.RFID_ENABLE_NFC_BUTTON_TEXT, (long)R.color.whiteText);
        this.backgroundColors.put(ScreenElement.MDL_PROCESSING_SCREEN_BACKGROUND, (long)R.color.regRfidBackground);
        this.backgroundColors.put(ScreenElement.MDL_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND ,(long) android.R.color.white);
        this.backgroundColors.put(ScreenElement.MDL_PROCESSING_SCREEN_HINT_LABEL_TEXT,(long) android.R.color.black);
        this.backgroundColors.put(ScreenElement.MDL_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT,(long) R.color.blackText);
        this.backgroundColors.put(ScreenElement.MDL_PROCESSING_SCREEN_LOADING_BAR,(long) R.color.blackText);
        this.backgroundColors.put(ScreenElement.MDL_PROCESSING_SCREEN_RESULT_LABEL_TEXT,(long) R.color.regRfidText);
        this.backgroundColors.put(ScreenElement.MDL_ENABLE_NFC_TITLE_TEXT ,(long) R.color.regRfidText);
        this.backgroundColors.put(ScreenElement.MDL_ENABLE_NFC_DESCRIPTION_TEXT,(long)R.color.regRfidText);
        this.backgroundColors.put(ScreenElement.MDL_ENABLE_NFC_BUTTON_TEXT,(long)R.color.whiteText);

      // Left empty here; because the fields are final, any entries must be put through these same
      // map references rather than by replacing the maps.
      this.typefaces = new HashMap<>();

       this. labelColors = new HashMap<>();

      this.textColors = new HashMap<>();

      this. drawables = new HashMap<>();
      this. matrices = new HashMap<>();
      this.scaleTypes = new HashMap<>();
      this.sizes = new HashMap<>();
    }
}
