package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the NFC card reader's bottom sheet (NfcCardReaderActivity).
 */
public final class ScaleValues implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView bottomSheetHandler;
    public final AppCompatTextView cardExpiryDate;
    public final AppCompatTextView cardNumber;
    public final AppCompatButton enableNfcButton;
    public final AppCompatImageView helperImage;
    public final AppCompatTextView infoText;
    public final AppCompatImageView progressImage;
    public final ConstraintLayout resultLayout;

    public ScaleValues(ConstraintLayout root, AppCompatImageView bottomSheetHandler, AppCompatTextView cardExpiryDate,
            AppCompatTextView cardNumber, AppCompatButton enableNfcButton, AppCompatImageView helperImage,
            AppCompatTextView infoText, AppCompatImageView progressImage, ConstraintLayout resultLayout) {
        this.root = root;
        this.bottomSheetHandler = bottomSheetHandler;
        this.cardExpiryDate = cardExpiryDate;
        this.cardNumber = cardNumber;
        this.enableNfcButton = enableNfcButton;
        this.helperImage = helperImage;
        this.infoText = infoText;
        this.progressImage = progressImage;
        this.resultLayout = resultLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
