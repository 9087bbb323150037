/*
 * Hosts one child fragment inside a container view and hands it configuration taken from its own
 * arguments. onCreateView inflates the container and keeps its binding. onViewCreated then reads
 * the checkout request and gateway config and calls attachChildFragment, which adds the child
 * class named in the arguments unless state is being restored, stores it as host and registers
 * lifecycle callbacks. A failure during attach is reported to the parent fragment manager as
 * UI-component error details instead of propagating. onDestroyView unregisters the callbacks so
 * the next view creation can register them again.
 */
package app.checkout.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.zentero.mobile.connect.R;

import androidx.viewbinding.ViewBindings;
import app.checkout.binding.FragmentHostBinding;
import app.checkout.model.CheckoutRequest;
import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment3.GatewayConfig;
import app.strings.NativeCore;
import ui.checkout.ErrorSupplier;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class BaseUiComponentFragment<T extends ComponentHost<? extends UiConfigProvider>> extends Fragment implements UiConfigProvider {
    public FragmentHostBinding binding;
    public GatewayConfig paymentConfig;
    public T host;
    public CheckoutRequest uiConfig;
    private HostFragmentCallbacks lifecycleCallbacks;

    public abstract void onContentReady();

    public final void attachChildFragment(boolean restored) throws ClassNotFoundException {
        // A restored fragment manager recreates the child itself, so adding again on restore, or
        // when a child already exists, would stack a second one.
        if (!restored && getChildFragmentManager().getFragments().isEmpty()) {
            // A missing class-name argument throws PaymentErrorFactory's IllegalStateException, an
            // unknown name throws ClassNotFoundException, and a non-Fragment class throws
            // ClassCastException from asSubclass.
            Class<? extends Fragment> fragmentClass = Class.forName(
                    (String) Optional.ofNullable(requireArguments().getString(NativeCore.decode(1096801390))).orElseThrow((Supplier<RuntimeException>) new PaymentErrorFactory(0)))
                    .asSubclass(Fragment.class);
            FragmentManager childFragmentManager = getChildFragmentManager();
            // Needs the binding from onCreateView; the child is placed in the container with that
            // id, and the transaction runs at once.
            childFragmentManager.beginTransaction()
                    .add((Integer) Optional.ofNullable(binding)
                            .map((Function<FragmentHostBinding, Integer>) new IdExtractor())
                            .orElseThrow((Supplier<RuntimeException>) new UiErrorFactory(0)),
                            fragmentClass, (Bundle) null)
                    .setReorderingAllowed(true)
                    .commitNow();
        }
        // Runs on both fresh and restored paths. The cast to T is unchecked, so a child of another
        // type is not caught here, and a missing child throws CacheFactory's exception.
        host = (T) Optional.ofNullable(getChildFragmentManager()
                .findFragmentById((Integer) Optional.ofNullable(binding)
                        .map((Function<FragmentHostBinding, Integer>) new IdExtractor())
                        .orElseThrow((Supplier<RuntimeException>) new UiErrorFactory(0))))
                .orElseThrow((Supplier<RuntimeException>) new CacheFactory(0));
        FragmentManager childFragmentManager = getChildFragmentManager();

        HostFragmentCallbacks callbacks = new HostFragmentCallbacks(
                this);
        // false limits the callbacks to fragments directly inside this child manager.
        childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false);
        lifecycleCallbacks = callbacks;
    }

    public final T getHostOrThrow() {
        return (T) Optional.ofNullable(host).orElseThrow((Supplier<RuntimeException>) new ComponentFactory(0));
    }

    @Override // app.checkout.ui2.UiConfigProvider
    public final CheckoutRequest getUiConfig() {
        return (CheckoutRequest) Optional.ofNullable(uiConfig).orElseThrow((Supplier<RuntimeException>) new ErrorSupplier(2));
    }

    public final GatewayConfig getPaymentConfig() {
        return (GatewayConfig) Optional.ofNullable(paymentConfig).orElseThrow((Supplier<RuntimeException>) new HandlerFactory(0));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.zentero_ui_component_container_fragment, viewGroup, false);
        int ui_component_container = R.id.ui_component_container;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(inflate, ui_component_container);
        if (fragmentContainerView == null) {
            // The layout must contain the container id; otherwise the message names the missing
            // resource.
            throw new NullPointerException(NativeCore.decode(778610207).concat(inflate.getResources().getResourceName(ui_component_container)));
        }
        this.binding = new FragmentHostBinding((ConstraintLayout) inflate, fragmentContainerView);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both configs are set before attaching, so the child, added synchronously by commitNow,
        // can already read them through the getters.
        this.uiConfig = (CheckoutRequest) requireArguments().getParcelable(NativeCore.decode(1694266429));
        this.paymentConfig = (GatewayConfig) requireArguments().getParcelable(NativeCore.decode(774419084));
        // A non-null saved state means the fragment is being recreated, which attachChildFragment
        // uses to skip adding a new child.
        boolean z = bundle != null;
        try {
            attachChildFragment(z);
        } catch (Exception e) {
            // The exception text becomes the error message, and the details go to the parent under
            // this class name as result key, the same key dismissWithAck uses.
            ErrorDetails errorDetails = new ErrorDetails(ErrorCode.ERROR_CODE_UI_COMPONENT, e.toString());
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable(NativeCore.decode(93141527), errorDetails);
            getParentFragmentManager().setFragmentResult(BaseUiComponentFragment.class.getName(), bundle2);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        if (lifecycleCallbacks != null) {
            // Unregistering here keeps a recreated view from leaving two registrations, since
            // every onViewCreated registers a fresh instance.
            getChildFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }
}
