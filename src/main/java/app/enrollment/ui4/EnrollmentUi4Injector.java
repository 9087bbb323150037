package app.enrollment.ui4;

/**
 * Fragment injector of the enrollment list screen, implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface EnrollmentUi4Injector {
}
