/*
 * Injects PassportView instances from the app component. The only field it sets is the passport
 * repository, obtained through one factory call per injection.
 */
package app.di.component;

import app.enrollment.fingerprint.PassportView;
import app.enrollment.fingerprint.PassportViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class DialogComponent implements PassportViewComponent, dagger.hilt.android.components.ViewComponent, GeneratedComponent {
    public final AppComponent appComponent;
    public DialogComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void injectDialogTarget(PassportView passportView) {
        // Every injection builds a new repository.
        passportView.passportRepository = appComponent.passportInfoRepository();
    }
}
