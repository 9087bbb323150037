/*
 * One click handler used for three targets; index decides both how target is cast and what the
 * click does. A wrong pairing of index and target only shows up as a ClassCastException on the
 * first click.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.checkout.CopyAndPayFragment;
import app.strings.NativeCore;
import app.util.types.DigitParser;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    /**
     * i picks the action and the type obj must have: 0 SearchForRequestActivity, 1
     * CopyAndPayFragment, anything else BleDeviceHelpDialog.
     */
    public SearchClickListener(Object obj, int i) {

        this.index = i;

        this.target = obj;

    }

    @Override
    public void onClick(View view) {



        switch (this.index) {

            case 0:

                SearchForRequestActivity searchForRequestActivity = (SearchForRequestActivity) this.target;

                // Launches BaseComponentView as a coroutine with default start in the scope that
                // DigitParser.getLifecycleScope returns for the activity, so onClick returns at
                // once.
                BuildersKt.launch(DigitParser.getLifecycleScope(searchForRequestActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BaseComponentView(searchForRequestActivity, null));

                return;

            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            case 1:

                ((CopyAndPayFragment) this.target).requireActivity().onBackPressed();

                return;

            default:

                ComponentActivity activity = ((com.ralnevio.documentreader.api.BleDeviceHelpDialog) this.target).getActivity();

                // A dialog that has no activity ignores the click.
                if (activity != null) {

                    // The result comes back to that activity's onActivityResult with request code
                    // 196.
                    activity.startActivityForResult(new Intent(NativeCore.d(89090095)), 196);

                    return;

                }

                return;

        }

    }

}
