package app.session2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextBufferTest {

    @Test
    public void appendBufferKeepsTheTextAlreadyThere() {
        TextBuffer text = new TextBuffer();
        text.appendText("ab");
        TextBuffer more = new TextBuffer();
        more.appendText("cd");
        text.appendBuffer(more);
        assertEquals("abcd", text.text());
    }
}
