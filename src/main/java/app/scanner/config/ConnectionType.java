/*
 * Connection types, each with an integer code from getCode: NFC gives 1 and BLE gives 2.
 */
package app.scanner.config;

public enum ConnectionType {
    NFC(1),
    BLE(2);

    private final int value;

    ConnectionType(int val) {
        this.value = val;
    }

    public final int getCode() {
        return this.value;
    }
}
