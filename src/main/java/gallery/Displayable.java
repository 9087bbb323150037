package gallery;

import android.graphics.Bitmap;

/**
 * What a gallery card shows of one capture: its text, image, NFIQ score and state flags.
 */
public interface Displayable {
    String getText();

    Bitmap getImage();

    int getNfiqScore();

    boolean isRecapturing();

    boolean isTimedOut();

    boolean isAnimating();

    boolean hasVerifyError();
}
