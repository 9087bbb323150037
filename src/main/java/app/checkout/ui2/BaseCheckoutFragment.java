/*
 * Base for checkout step fragments. On top of the container and child setup it inherits from
 * BaseUiComponentFragment, it reads brand, brand info, validation schema and a ready flag from the
 * arguments, and it reports results to the parent fragment manager. Subclasses supply canSubmit
 * and createPaymentRequest, which submitResult calls before posting either the request or the
 * error details. dismissWithAck posts an acknowledgement flag under a different result key.
 */
package app.checkout.ui2;

import android.os.Bundle;
import android.view.View;

import app.payment2.ErrorDetailsException;
import app.payment3.PaymentRequest;
import app.payment3.ValidationSchema;
import app.strings.NativeCore;
import app.suppliers.ArgumentSupplier;
import app.payment.details.BrandInfo;

import java.util.Optional;
import java.util.function.Supplier;

public abstract class BaseCheckoutFragment<T extends ComponentHost<?>> extends BaseUiComponentFragment<T> implements CheckoutStep {
    public BrandInfo brandInfo;
    public String brand;
    public ValidationSchema params;
    public boolean ready;

    public abstract boolean canSubmit();

    public abstract PaymentRequest createPaymentRequest() throws ErrorDetailsException;

    public final String getBrandOrThrow() {
        // Fails through the ArgumentSupplier when brand is still null, that is before
        // onViewCreated, or when neither brand info nor the string argument gave a value.
        return (String) Optional.ofNullable(this.brand).orElseThrow((Supplier<RuntimeException>) new ArgumentSupplier(1));
    }

    public final BrandInfo getBrandInfoOrThrow() {
        return (BrandInfo) Optional.ofNullable(this.brandInfo).orElseThrow((Supplier<RuntimeException>) new CollectionFactory(0));
    }

    @Override // app.checkout.ui2.CheckoutStep
    public final boolean isFinalStatus() {
        String str = getPaymentConfig().id;
        // Comparing from the constant side means a null payment id gives false rather than
        // throwing; getPaymentConfig itself throws if called before onViewCreated.
        return NativeCore.decode(1858215170).equals(str) || NativeCore.decode(2108021483).equals(str);
    }

    @Override // app.checkout.ui2.CheckoutStep
    public final boolean isReady() {
        return this.ready;
    }

    @Override // app.checkout.ui2.BaseUiComponentFragment
    public final void onViewCreated(View view, Bundle bundle) {
        // super runs first, so the config fields are set and the child is attached before the
        // brand fields and ready flag below are read.
        super.onViewCreated(view, bundle);
        this.params = (ValidationSchema) requireArguments().getParcelable(NativeCore.decode(1547447503));
        BrandInfo brandInfo = (BrandInfo) requireArguments().getParcelable(NativeCore.decode(1458597623));
        this.brandInfo = brandInfo;
        // Optional.map gives empty when brand info is absent or its brand is null, so brand info
        // with a null brand falls back to the string argument.
        this.brand = (String) Optional.ofNullable(brandInfo).map(new BrandExtractor()).orElse(requireArguments().getString(NativeCore.decode(775177239)));
        this.ready = requireArguments().getBoolean(NativeCore.decode(1753578349));
    }

    @Override // app.checkout.ui2.CheckoutStep
    public final void submitResult() {
        if (canSubmit()) {
            Bundle bundle = new Bundle();
            try {
                bundle.putParcelable(NativeCore.decode(1355457198), createPaymentRequest());
                // The brand flag is written only after the request was built; if
                // createPaymentRequest throws, the bundle holds only the error.
                Optional.ofNullable(this.brandInfo).ifPresent(new SuccessBundleWriter(bundle));
            } catch (ErrorDetailsException e) {
                bundle.putParcelable(NativeCore.decode(535561569), e.error);
            }
            getParentFragmentManager().setFragmentResult(BaseCheckoutFragment.class.getName(), bundle);
        }
    }

    public String getCardNumber() {
        return getBrandOrThrow();
    }

    @Override // app.checkout.ui2.CheckoutStep
    public final void dismissWithAck() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NativeCore.decode(609093590), true);
        getParentFragmentManager().setFragmentResult(BaseUiComponentFragment.class.getName(), bundle);
    }
}
