package app.hilt2;

/**
 * Fragment injector of ComponentFragment's screen, implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface HiltInjector {
}
