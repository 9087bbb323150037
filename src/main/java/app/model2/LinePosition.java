/*
 * Mutable line and column pair. toString joins both numbers with decoded text pieces through
 * LogMessageBuilder.
 */
package app.model2;

import logging.LogMessageBuilder;

import app.strings.NativeCore;

public final class LinePosition {

    public int line;
    public int column;

    public LinePosition() {
    }

    @Override
    public String toString() {
        return LogMessageBuilder.build(new StringBuilder(NativeCore.decode(2002219207)).append(line).append(NativeCore.decode(562954115)), column, NativeCore.decode(1555009104));
    }

}
