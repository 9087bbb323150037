/*
 * Checked exception with a message; parseCommand throws it for missing fields.
 */
package com.peltara.evsaza;

public final class EvsazaCommandException extends Exception {

    public EvsazaCommandException(String message) {
        super(message);
    }

}
