/*
 * Holds two view ID constants; the private constructors block instantiation of both classes.
 */
package androidx.activity;

public final class R_2 {

    public static final class id_2 {
        public static final int report_drawn = 2131362689;
        public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363219;

        private id_2() {
        }
    }

    private R_2() {
    }
}
