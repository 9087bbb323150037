package app.relay;

import android.view.View;

import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUrlHandler;
import com.zentero.mobile.connect.checkout.dialog.CardBrandSelectionLayout;
import com.zentero.mobile.connect.checkout.dialog.CardDetailsFragment;
import com.ralnevio.documentreader.api.CropImageActivity;
import com.ralnevio.documentreader.api.DocumentReader;

import app.api.errors.ErrorCodeException;
import app.checkout.model.RfidReadCallback;
import app.docreader.ScanSession;
import app.util2.BinaryFunction;
import app.util2.Function;

import callback.ResultCallback;

/**
 * target's type depends on the method: SafeBrowsingInitializer for apply, CardDetailsFragment for onBrandSelected, SafeBrowsingUrlHandler for combine
 * and CropImageActivity for deliver.
 */
public final class CardBrandBridge implements Function, BinaryFunction, CardBrandSelectionLayout.OnBrandSelectedListener, ResultCallback {

    public final Object target;

    public CardBrandBridge(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        // A null Boolean throws NullPointerException when unboxed.
        return ((SafeBrowsingInitializer) target).buildPcpSetting(((Boolean) o).booleanValue());
    }

    @Override
    public void onBrandSelected(String value) {
        final CardDetailsFragment dialog = (CardDetailsFragment) target;
        // cardBrand is set before showCardBrand runs.
        dialog.cardBrand = value;
        dialog.showCardBrand(value);
        // hideBrandExpandArrow runs only when exactly one card brand is present. A null or longer array skips it.
        if (dialog.views.brandList.getCardBrands() != null && dialog.views.brandList.getCardBrands().length == 1) {
            dialog.hideBrandExpandArrow();
        }
        if (dialog.settings.status == RfidReadCallback.INACTIVE) {
            dialog.expandBrandList();
        }
    }

    @Override
    public Object combine(Object o, Object o2) {
        return ((SafeBrowsingUrlHandler) target).isThrottled((CategorizedUrl) o, (CategorizedUrl) o2);
    }

    @Override
    public void deliver(int code, ScanSession scanSession, ErrorCodeException error) {
        final CropImageActivity activity = (CropImageActivity) target;
        // View.GONE hides the view and frees its layout space.
        activity.loadingView.setVisibility(View.GONE);
        DocumentReader.instance().scanConfig.extraOptions = null;
        final com.ralnevio.documentreader.api.DocumentReaderBase instance = DocumentReader.instance();
        // The callback is read before resetState() runs, so notifyResult receives the one held beforehand.
        final ResultCallback currentCallback = instance.currentCallback;
        instance.resetState();
        instance.notifyResult(code, currentCallback, error, scanSession);
        // The activity finishes only after the result has been handed on.
        activity.finish();
    }

}
