package com.peltara.scan.file.filter;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Stack;

import app.strings.NativeCore;

import org.apache.tika.mime.MediaType;

/**
 * One stage in wrapping an inputstream with a chain of filters.
 */
public interface InputFilter2 {
    InputStream get();
    
    /**
     * A factory for creating an InputFilter
     *
     */
    public static interface Factory {
        InputFilter2 wrap(InputStream inputStream);
    }

    /**
     * Performs chaining of multiple InputFilter2s
     * 
     */
    public static final class FilterChain {

        // Each factory wraps the stream produced by the previous one; the outermost filter ends up on top of the stack.
        public static Stack buildChain(List factories, BufferedInputStream originalStream, MediaType mediaType){
            InputStream inputStream = originalStream;
            // An empty list is rejected, so the returned stack always holds at least one filter.
            if (factories.isEmpty()) {
                throw new IllegalArgumentException(NativeCore.d(172628253));
            }
            Stack filterStack = new Stack();
            for (Object factory_ : factories) {
                // Every element must be an InputFilter2.Factory; anything else throws
                // ClassCastException.
                InputFilter2.Factory factory = (InputFilter2.Factory) factory_;
                filterStack.push(factory.wrap(inputStream));
                // The next factory wraps this stage's stream, so list order runs from innermost to
                // outermost. Readers use the top filter's get().
                inputStream = ((InputFilter2) filterStack.peek()).get();
            }
            return filterStack;
        }
    }


}
