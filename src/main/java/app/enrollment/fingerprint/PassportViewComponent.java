package app.enrollment.fingerprint;

/** The fingerprint row's injector; the view component (DialogComponent) implements it. */
public interface PassportViewComponent {
    void injectDialogTarget(PassportView passportView);
}
