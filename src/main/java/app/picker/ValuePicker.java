package app.picker;

/**
 * A picker of one text value; its Callback receives the value picked.
 */
public interface ValuePicker {
    interface Callback {
        void onValueReceived(String value);
    }
}
