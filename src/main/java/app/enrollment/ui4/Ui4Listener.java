package app.enrollment.ui4;

/**
 * Fragment injector of the enrollment inquiry screen, implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface Ui4Listener {
}
