package app.form;

/**
 * Fragment injector of the visa form screen (app.form), implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface ComponentProvider {
}
