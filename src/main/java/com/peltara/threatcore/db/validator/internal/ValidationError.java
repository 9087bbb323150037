/*
 * Pairs a field key with a message describing one validation failure. toString uses
 * MessageBuilder.appendAndBuild to render the field, a separator text, the message and a trailing
 * text.
 */
package com.peltara.threatcore.db.validator.internal;

import text.MessageBuilder;
import app.strings.NativeCore;

public final class ValidationError {
    public final String field;
    public final String message;

    public ValidationError(String str, String str2) {
        this.field = str;
        this.message = str2;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.field);
        sb.append(NativeCore.decode(189283491));
        return MessageBuilder.appendAndBuild(sb, this.message, NativeCore.decode(546619985));
    }
}
