package app.tools;

/**
 * Fragment injector of the tools screen, implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface ToolsListener {
}
