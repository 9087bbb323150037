/*
 * Adapts one stored target to three callback interfaces, and each method casts the target to the
 * type its own interface needs. An instance therefore works only through the interface that
 * matches the object it was built with. A brand selection sends the chosen brand text to the scan
 * control, then expands the card details when the checkout status is INACTIVE.
 */
package app.checkout.ui;

import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUrlHandler;
import com.zentero.mobile.connect.checkout.dialog.CardBrandSelectionLayout;

import app.checkout.model.RfidReadCallback;
import app.util2.Publisher;

import javax.inject.Provider;
import provider.ValueProvider;

import java.lang.reflect.Type;

/**
 * The type of target depends on the interface in use. publish needs SafeBrowsingUrlHandler, get needs ValueProvider,
 * and onBrandSelected needs CardPaymentDetailsFragment.
 */
public final class CardFormCallback implements CardBrandSelectionLayout.OnBrandSelectedListener, Publisher, Provider {
    public final Object target;

    public CardFormCallback(Object target) {
        this.target = target;
    }

    @Override
    public void publish(Object categorizedUrl) {
        ((SafeBrowsingUrlHandler) target).notifyUnsafeUrl((CategorizedUrl) categorizedUrl);
    }

    @Override
    public Object get() {
        return ((ValueProvider) target).get2();
    }

    /**
     * Only the provider is stored, so a callback built here is usable through get alone.
     */
    public CardFormCallback(ValueProvider valueProvider, Type type) {
        target = valueProvider;
    }

    @Override
    public void onBrandSelected(String text) {
        // showMessage runs before the status check, so the brand reaches the scan control even
        // when the details are left as they are.
        CardPaymentDetailsFragment cardPaymentDetails = (CardPaymentDetailsFragment) target;
        cardPaymentDetails.getScanControl().showMessage(text);
        // For any status other than INACTIVE the selector keeps its current expanded or collapsed
        // state.
        if (cardPaymentDetails.getScanControl().getUiConfig().status == RfidReadCallback.INACTIVE) {
            cardPaymentDetails.expandCardDetails();
        }
    }
}
