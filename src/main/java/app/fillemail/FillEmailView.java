package app.fillemail;

/**
 * Fragment injector of the fill-email screen, implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface FillEmailView {
}
