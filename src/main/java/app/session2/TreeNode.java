/*
 * Holds one named node of a tree whose links live in public fields: a parent, firstChild and
 * lastChild, doubly linked siblings, and childCount. Path strings are resolved against that tree.
 * resolve takes tokens from a StringTokenizer and resolveNext takes items from an ItemCursor. Each
 * step consumes one token and picks this node, the parent, or a child chosen by name plus an
 * optional bracketed selector, then recurses into the chosen node while tokens remain.
 * splitSuffix, isNumeric and parseIndex split a token into a name and a selector, and shortPath
 * and fullPath build text paths up through the parent chain.
 */
package app.session2;

import app.compat.BrowsingUsageCallback;

import logging.LogMessageBuilder;

import text.MessageBuilder;

import java.util.StringTokenizer;

import app.strings.NativeCore;

public class TreeNode extends Record2 {
    /**
     * An empty name makes shortPath and fullPath label the node by index instead.
     */
    public String name;
    /**
     * Set by resolve and resolveNext to the selector value used to reach this node.
     */
    public int index = 0;
    public int flags = 0;
    public TreeNode firstChild;
    public TreeNode nextSibling;
    public TreeNode prevSibling;
    public TreeNode parent;
    public TreeNode lastChild;
    public int childCount = 0;
    public int level;
    public int count;
    public int position;
    public StringBuffer buffer = new StringBuffer();

    public String shortPath() {
        // Built recursively up the parent chain; a node without a parent uses a fixed prefix.
        String p = parent != null ? parent.shortPath() : NativeCore.decodeString(1949012356);
        String s = name.length() > 0 ? name
                : LogMessageBuilder.build(new StringBuilder(NativeCore.decodeString(1885198112)), index,
                NativeCore.decodeString(1512477296));

        return LogMessageBuilder.of(p,
                NativeCore.decodeString(2138889425)).append(s).toString();
    }

    public TreeNode() {
        name = NativeCore.decodeString(963984785);
    }

    public TreeNode(TreeNode parent, String name, int level) {
        this.name = name;
        this.parent = parent;
        // position starts out equal to level.
        this.level = this.position = level;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * An empty name or one particular token matches every node; otherwise names are compared
     * ignoring case.
     */
    public boolean matchesName(String name) {
        if (name.length() == 0 ||
                name.equals(NativeCore.decodeString(915297045))) {
            return true;
        }
        return this.name.equalsIgnoreCase(name);
    }

    /**
     * Returns the token without its bracketed selector and stores the selector text in
     * outSuffix[0]; when no selector is found, outSuffix[0] is left as the caller set it.
     */
    public static String splitSuffix(String token, String[] outSuffix) {
        boolean hasMarker = token.contains(NativeCore.decodeString(2132834105));
        String endMarker = NativeCore.decodeString(704862119);
        // In this branch a backslash escapes '[', ']' or '\\' so that they stay part of the name.
        // The first unescaped '[' with an end marker after it starts the selector, and any text
        // after the end marker is dropped.
        if (hasMarker) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < token.length(); i++) {
                char c = token.charAt(i);
                if (c == '\\' && i + 1 < token.length()) {
                    char c2 = token.charAt(i + 1);
                    if (c2 == '[' || c2 == ']' || c2 == '\\') {
                        sb.append(token.charAt(++i));
                        continue;
                    }
                }
                if (c == '[') {
                    int e = token.indexOf(endMarker, i);
                    if (e != -1 && e > i) {
                        String s = token.substring(i + 1, e);
                        outSuffix[0] = s;
                        return sb.toString();
                    }
                }
                sb.append(c);
            }
            return sb.toString();
        } else {
            String startMarker = NativeCore.decodeString(363100558);
            // Here the start marker is treated as one character before the selector, so the
            // selector starts at s + 1 and the name is everything before the marker.
            if (token.contains(startMarker)) {
                int s = token.indexOf(startMarker);
                int e = token.indexOf(endMarker, s);
                if (e != -1 && e > s) {
                    outSuffix[0] = token.substring(s + 1, e);
                    token = token.substring(0, s);
                }
            }
            return token;
        }
    }

    /**
     * Does no checking: each character adds its offset from '0', so "12" gives 1*10+2 = 12, an
     * empty string gives 0, and long inputs overflow.
     */
    public static int parseIndex(String integer) {
        int i = 0;
        for (int c = 0; c < integer.length(); c++) {
            i = i * 10 + (int) integer.charAt(c) - '0';
        }
        return i;
    }

    /**
     * Returns true for an empty string, so an empty count after the dash parses as 0.
     */
    public static boolean isNumeric(String integer) {
        for (int i = 0; i < integer.length(); i++) {
            if (!Character.isDigit(integer.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Consumes one token and recurses into the chosen node while tokens remain, returning null as
     * soon as a step finds nothing. start marks the first step, where the token is also matched
     * against this node itself. indexFromZero adds one to numeric selectors so that the code below
     * can count from 1.
     */
    public TreeNode resolve(java.util.StringTokenizer st, boolean start, boolean indexFromZero) {
        if (!st.hasMoreTokens()) {
            return null;
        }
        String token = st.nextToken();
        TreeNode result = null;
        if (token.equals(NativeCore.decodeString(1268843914))) {
            result = this;
        } else if (token.equals(NativeCore.decodeString(641425253))) {
            result = parent;
        } else {
            String[] suffix = new String[] {
                    NativeCore.decodeString(62248345)
            };
            token = splitSuffix(token, suffix);
            String index = suffix[0];
            // A selector is used only when this node has children; otherwise a later step takes
            // the first child whose name matches.
            if (index.length() > 0 && firstChild != null) {
                if (isNumeric(index)) {
                    int number = parseIndex(index);
                    if (indexFromZero) {
                        number++;
                    }
                    // The range check uses childCount, which counts all children, not only those
                    // that match the name.
                    if (number < 1 || number > childCount) {
                        return null;
                    }
                    if (start) {
                        // On the first step only selector 1 passes, and the result then depends on
                        // the name check against this node.
                        if (number != 1) {
                            return null;
                        }
                    } else {
                        // Counts down on each matching child; for children A, B, A, selector 2 for
                        // A stops at the third child.
                        for (TreeNode node = firstChild; node != null; node = node.nextSibling) {
                            if (node.matchesName(token)) {
                                number--;
                            }
                            if (number == 0) {
                                result = node;
                                break;
                            }
                        }
                        if (result == null) {
                            return null;
                        }
                        // index keeps the selector as written, without the zero-based shift.
                        result.index = parseIndex(index);
                    }
                } else if (index.startsWith(StringDecoder.xorDecode(NativeCore.decodeString(1800726067)
                        , 4, 6, 105))) {
                    // This selector counts back from the last child: the number after '-' (char
                    // 45) is how many matching children to skip, so 0 means the last match.
                    int number = 0;
                    int dashIndex = index.indexOf((char) 45);
                    if (dashIndex > -1) {
                        String s = index.substring(dashIndex + 1).trim();
                        if (!isNumeric(s)) {
                            return null;
                        }
                        number = parseIndex(s);
                    }
                    TreeNode node = lastChild;
                    // nodeIndex is childCount minus the count, for example 3 - 1 = 2 with three
                    // children and a count of 1, whichever node actually matches.
                    int nodeIndex = node.parent.childCount - number;
                    while (node != null) {
                        if (node.matchesName(token)) {
                            if (number == 0) {
                                result = node;
                                break;
                            }
                            number--;
                        }
                        node = node.prevSibling;
                    }
                    if (result == null) {
                        return null;
                    }
                    result.index = nodeIndex;
                } else {
                    return null;
                }
            } else if (!start) {
                TreeNode node = firstChild;
                while (node != null && !node.matchesName(token)) {
                    node = node.nextSibling;
                }
                result = node;
            }
        }
        // On the first step a name match replaces whatever was chosen above with this node.
        if (start && matchesName(token)) {
            result = this;
        }
        if (st.hasMoreTokens() && result != null) {
            return result.resolve(st, false, indexFromZero);
        }
        return result;
    }

    /**
     * Follows the same walk as resolve over an ItemCursor, but selectors are zero-based as given
     * and this node itself is never matched. One special token ends the walk with null instead of
     * moving to the parent.
     */
    public TreeNode resolveNext(ItemCursor path) {
        // Reading advances path.index, so each recursive call sees the next item.
        String token = path.items != null && path.hasNext() ? path.items.get(path.index++) : null;
        if (token == null) {
            return null;
        }
        TreeNode result = null;
        if (token.equals(NativeCore.decodeString(1871080565))
                || token.equals(NativeCore.decodeString(1572318496))) {
            result = this;
        } else if (token.equals(NativeCore.decodeString(308711945))) {
            return null;
        } else {
            String[] suffix = new String[]{ NativeCore.decodeString(883552549) };
            token = splitSuffix(token, suffix);
            String index = suffix[0];
            if (index.length() > 0 && firstChild != null) {
                if (isNumeric(index)) {
                    int number = parseIndex(index);
                    // Valid numeric selectors run from 0 to childCount - 1.
                    if (number < 0 || number >= childCount) {
                        return null;
                    }
                    TreeNode node = firstChild;
                    while (node != null) {
                        if (node.matchesName(token)) {
                            number--;
                        }
                        // Stops once the count drops below zero, so selector 0 picks the first
                        // matching child.
                        if (number < 0) {
                            result = node;
                            break;
                        }
                        node = node.nextSibling;
                    }
                    if (result == null) {
                        return null;
                    }
                    result.index = parseIndex(index);
                } else if (index.startsWith(StringDecoder.xorDecode(NativeCore.decodeString(198233474),
                        10, 6, 19))) {
                    int number = 0;
                    // The count follows a separator given by a string constant rather than the
                    // character used in resolve.
                    int dashIndex = index.indexOf(NativeCore.decodeString(1646735058));
                    if (dashIndex > -1) {
                        String s = index.substring(dashIndex + 1).trim();
                        if (!isNumeric(s)) {
                            return null;
                        }
                        number = parseIndex(s);
                    }
                    TreeNode node = lastChild;
                    int nodeIndex = node.parent.childCount - number;
                    while (node != null) {
                        if (node.matchesName(token)) {
                            if (number == 0) {
                                result = node;
                                break;
                            }
                            number--;
                        }
                        node = node.prevSibling;
                    }
                    if (result == null) {
                        return null;
                    }
                    result.index = nodeIndex;
                } else {
                    return null;
                }
            } else {
                // With no selector, or no children, the step takes the first child with a matching
                // name, or null if none matches.
                TreeNode node = firstChild;
                while (node != null && !node.matchesName(token)) {
                    node = node.nextSibling;
                }
                result = node;
            }
        }
        // Recursion continues only while items remain and a node was found.
        if (path.hasNext() && result != null) {
            return result.resolveNext(path);
        }
        return result;
    }

    public String getText() {
        return buffer.toString();
    }

    public String getName() {
        return name;
    }

    public String fullPath() {
        // Built like shortPath, but named nodes are wrapped in fixed text, one particular name is
        // replaced by a fixed string, and nameless nodes are labelled by index.
        return BrowsingUsageCallback.startStringBuilder(parent != null ? parent.fullPath() : NativeCore.decodeString(2144291667))
                .append(name.length() > 0 ?
                        (name.equals(StringDecoder.xorDecode(NativeCore.decodeString(954161004), 0, 4, 126)) ?
                                NativeCore.decodeString(2081638729) : MessageBuilder.appendPair(new StringBuilder(NativeCore.decodeString(1117230003)), name,
                                NativeCore.decodeString(561498822)))
                        : LogMessageBuilder.build(new StringBuilder(NativeCore.decodeString(919946287)), index,
                        NativeCore.decodeString(725133790)))
                .toString();
    }

}
