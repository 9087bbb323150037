/*
 * Holds a name and a path built by append, which puts a separator string between segments only
 * when the path is already non-empty, so the first segment gets no leading separator.
 */
package app.session2;

import text.MessageBuilder;

import app.strings.NativeCore;

public class NameChain extends Record2 {

    public String name;
    public String path;


    public NameChain()
    {
        this(NativeCore.d(2009867603),NativeCore.d(2009867603));
    }

    public void append(String s)
    {
        if (this.path.length() > 0) {
            this.path = MessageBuilder.concat(new StringBuilder(), this.path, NativeCore.d(1360072213));
        }
        this.path = MessageBuilder.concat(new StringBuilder(), this.path, s);
    }

    public NameChain(String s1,String s2)
    {
        this.name = s1;
        this.path = s2;
    }
}
