package app.review;

/**
 * Fragment injector of the review screen, implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface ReviewInjector {
}
