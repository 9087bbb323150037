/*
 * View model for an options selection in a checkout request. selectedItems is the observable
 * current selection, and cache keeps the last non-null selection per key; OptionsResultCallback
 * writes both. Construction also builds a PaymentProvider from the context and the request's mode.
 * The nested factory lets ViewModelProvider supply the three constructor arguments.
 */
package app.scanner.ui;

import app.checkout.model.CheckoutRequest;
import app.payment3.ValidationSchema;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zentero.mobile.connect.provider.PaymentProvider;

import java.util.HashMap;
import java.util.Set;

public final class OptionsViewModel extends ViewModel {
    public final PaymentProvider client;
    public final CheckoutRequest config;
    public final ValidationSchema store;
    public final MutableLiveData<Set<String>> selectedItems;
    public final HashMap<String, Set<String>> cache;

    public OptionsViewModel(Context context, CheckoutRequest config, ValidationSchema store) {
        this.selectedItems = new MutableLiveData<>();
        this.cache = new HashMap<>();
        this.config = config;
        this.store = store;
        // config.mode is read here, so a null config fails construction.
        this.client = new PaymentProvider(context, config.mode);
    }

    public static final class OptionsViewModelFactory implements ViewModelProvider.Factory {
        public final Context context;
        public final CheckoutRequest config;
        public final ValidationSchema store;

        public OptionsViewModelFactory(Context context, CheckoutRequest config, ValidationSchema store) {
            this.context = context;
            this.config = config;
            this.store = store;
        }

        @Override
        public final <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored and the cast is unchecked, so asking this factory for any
            // other class still yields an OptionsViewModel and the caller's assignment then throws
            // ClassCastException.
            return (T) new OptionsViewModel(this.context, this.config, this.store);
        }
    }
}
