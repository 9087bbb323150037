package com.peltara.detection;

import static org.junit.Assert.assertTrue;

import com.peltara.scan.StreamBuffer;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class PatternMatcherTest {

    @Test
    public void patternAcrossTheBufferEndMatchesOnTheNextChunk() throws Exception {
        byte[] pattern = {'W', 'X', 'Y', 'Z'};
        PatternTable table = new PatternTable();
        table.load(new ArrayList<>(Arrays.asList(new byte[] {1, 2}, pattern)));
        byte[] content = new byte[16];
        System.arraycopy(pattern, 0, content, 6, 4);
        StreamBuffer buffer = new StreamBuffer(16, false, false);
        buffer.attach(new ByteArrayInputStream(content), content.length);
        PatternMatcher matcher = new PatternMatcher(table);
        matcher.start(null, null, null);
        int read;
        while ((read = buffer.read()) > 0) {
            matcher.scan(buffer, read);
        }
        assertTrue(matcher.found);
    }
}
