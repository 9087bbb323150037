package ui;

import com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecActivity;

public interface PelmeTecInjector {
    /**
     * Injects dependencies into the given PelmeTecActivity.
     */
    void inject(PelmeTecActivity pelmeTecActivity);
}
