package app.auth.email;

/**
 * Fragment injector of the email-validation screen, implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface EmailFragmentView {
}
