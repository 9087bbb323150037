/*
 * Reads characters through a pushback reader and splits them into lines that keep their
 * terminators. A non-terminator character read past a line end is pushed back for the next call.
 */
package com.peltara.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PushbackReader;

public class LineReader extends PushbackReader {

    public LineReader(BufferedReader bufferedReader) {
        super(bufferedReader);
    }

    /**
     * A line ends after a run of at most two terminator characters, so "\r\n" stays in one line;
     * "ab\nc" gives "ab\n" with c pushed back. At end of input with nothing read, it returns null,
     * never an empty string.
     */
    public final String readLine() throws IOException {
        int newlineCount = 0;
        StringBuilder out = new StringBuilder();
        for (;;) {

            int nextChar = read();
            if (nextChar == -1) {
                break;
            }
            boolean isNewline = nextChar == '\r' || nextChar == '\n';
            if (isNewline) {
                ++newlineCount;
            }
            if (newlineCount > 0 && !isNewline) {
                unread(nextChar);
                break;
            }
            out.append((char) nextChar);
            if (newlineCount == 2) {
                break;
            }
        }
        if (out.length() > 0)
            return out.toString();
        else
            return null;
    }
}
