package app.session2;

/**
 * Splits a text at any of a set of delimiter characters. With skipDelims off, each delimiter
 * comes back as a token of its own.
 */
public class DelimiterTokenizer {

    public boolean skipDelims = true;
    private String input = "";
    private String delims = "";
    private int pos;

    public void setInput(String input, String delims) {
        this.input = input == null ? "" : input;
        this.delims = delims == null ? "" : delims;
        this.pos = 0;
    }

    public boolean hasMoreTokens() {
        if (skipDelims) {
            while (pos < input.length() && delims.indexOf(input.charAt(pos)) >= 0) {
                pos++;
            }
        }
        return pos < input.length();
    }

    public String nextToken() {
        if (!hasMoreTokens()) {
            throw new java.util.NoSuchElementException();
        }
        int start = pos;
        if (delims.indexOf(input.charAt(pos)) >= 0) {
            pos++;
            return input.substring(start, pos);
        }
        while (pos < input.length() && delims.indexOf(input.charAt(pos)) < 0) {
            pos++;
        }
        return input.substring(start, pos);
    }
}
