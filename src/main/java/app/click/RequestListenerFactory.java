/*
 * Performs one-time field injection for an activity as soon as its context is available, using
 * index to choose between two activity families. Each branch checks the activity's injected flag,
 * sets it, fetches the activity's generated component and hands the activity to the matching
 * listener method. The component must therefore implement SearchRequestListener or
 * WhereNfcListener.
 */
package app.click;

import app.ui2.BaseActivity;

import androidx.activity.ComponentActivity;

import com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestActivity;
import com.miterel.biometricselfenrolment.presentation.whereisnfc.WhereNFCActivity;


import com.miterel.biometricselfenrolment.presentation.whereisnfc.BaseNfcActivity;
import wherenfc.WhereNfcListener;

// Injects the owning activity once its context is available; index selects the activity kind.
public final class RequestListenerFactory implements androidx.activity.contextaware.OnContextAvailableListener {
    public final int index;
    public final BaseActivity owner;

    /**
     * i picks the expected owner: 0 a BaseRequestActivity that is a SearchForRequestActivity, any
     * other value a BaseNfcActivity that is a WhereNFCActivity.
     */
    public RequestListenerFactory(BaseActivity baseActivity, int i) {

        this.index = i;

        this.owner = baseActivity;

    }

    @Override
    public void onContextAvailable(android.content.Context context) {



        Object component;



        switch (this.index) {

            case 0:

                BaseRequestActivity baseRequestActivity = (BaseRequestActivity) this.owner;

                if (!baseRequestActivity.injected) {

                    // The flag is set before injecting, so the injection is not repeated if the
                    // callback fires again or if injection throws.
                    baseRequestActivity.injected = true;

                    // getComponent goes through the lazily created component manager; the cast
                    // below fails with ClassCastException if that component is not a
                    // SearchRequestListener.
                    component = baseRequestActivity.getComponent();

                    ((SearchRequestListener) component).onSearchForRequest((SearchForRequestActivity) baseRequestActivity);

                    return;

                }

                return;

            default:

                BaseNfcActivity baseWhereNfcActivity = (BaseNfcActivity) this.owner;

                if (!baseWhereNfcActivity.injected) {

                    baseWhereNfcActivity.injected = true;

                    // Same sequence for the NFC family, reaching the component through
                    // generatedComponent.
                    component = baseWhereNfcActivity.generatedComponent();

                    ((WhereNfcListener) component).onWhereNfc((WhereNFCActivity) baseWhereNfcActivity);

                    return;

                }

                return;

        }

    }

}
