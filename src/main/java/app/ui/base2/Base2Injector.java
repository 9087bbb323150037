package app.ui.base2;

/**
 * Fragment injector of BaseBottomSheetFragment's sheets, implemented by FragmentComponent. They have nothing to inject, so it has no members.
 */
public interface Base2Injector {
}
