package lorverix.ui;

import androidx.fragment.app.FragmentManager;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import app.dialogs.ConfirmDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows the dialog under the given tag and returns Unit.INSTANCE, so the show can be passed around
 * as a Function0.
 */
public final class ShowDialogAction implements Function0 {

    public final ConfirmDialog dialog;

    public final LorveRixActivity activity;

    public final String tag;

    public ShowDialogAction(
            ConfirmDialog dialog,
            LorveRixActivity activity,
            String tag) {

        this.dialog = dialog;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public Object invoke() {

        String tag = this.tag;

        FragmentManager supportFragmentManager =activity.getSupportFragmentManager();
        this.dialog.show(supportFragmentManager,tag);

        return Unit.INSTANCE;
    }
}
