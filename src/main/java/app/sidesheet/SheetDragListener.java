/*
 * Callback contract with two no-argument hooks for a drag's start and end.
 */
package app.sidesheet;

public interface SheetDragListener {
    void onDragStart();

    void onDragEnd();
}
