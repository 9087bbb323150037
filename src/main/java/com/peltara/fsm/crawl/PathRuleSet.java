/*
 * Keeps a list of path rules, each with a numeric type and a recursive flag, holding at most one
 * rule per path. The list is always sorted longest path first. DirectoryCrawler and
 * MountTableScanner read the rules list directly, and iteration and toString go through the same
 * list.
 */
package com.peltara.fsm.crawl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import text.MessageBuilder;
import logging.LogMessageBuilder;
import app.strings.NativeCore;

public final class PathRuleSet implements Iterable<PathRuleSet.PathRule> {

    public static final char SEPARATOR;
    public final ArrayList<PathRuleSet.PathRule> rules;

    public final void add(String path, int type, boolean recursive) {
        PathRule rule = new PathRule(path, type, recursive);
        // equals compares paths only, so a later rule for an existing path is dropped even if its
        // type differs; the first rule added for a path wins.
        if (!rules.contains(rule)) {
            rules.add(rule);
            // The list is resorted on every add, and because the sort is stable, paths of equal
            // length keep their insertion order. Adding /a, /a/b/c and /a/b gives /a/b/c, /a/b,
            // /a.
            Collections.sort(rules);
        }
    }

    public final Iterator<PathRule> iterator() {
        return rules.iterator();
    }

    public final String toString() {
        return rules.toString();
    }

    public PathRuleSet() {
        rules = new ArrayList<>();
    }

    public static final class PathRule implements Comparable {

        public final String path;
        public final int type;
        public final boolean recursive;

        public final int compareTo(Object obj) {
            // The reversed length comparison gives descending order; different paths of the same
            // length compare as 0.
            return ((PathRule) obj).path.length() - path.length();
        }

        public final boolean equals(Object obj) {
            return obj instanceof PathRule && ((PathRule) obj).path.equals(path);
        }

        public final int hashCode()
        {
            // Derived from the path alone, which keeps it consistent with equals.
            return path.hashCode() * 31;
        }

        public final String toString() {
            String typeStr;
            switch (type) {
                case 1:
                    typeStr = NativeCore.getString(1899842884);
                    break;
                case 2:
                    typeStr = NativeCore.getString(261868353);
                    break;
                default:
                    typeStr = NativeCore.getString(1895218627);
                    break;
            }
            String str = path;
            String recStr = ((recursive) ? NativeCore.getString(1711632277) : NativeCore.getString(1638594155));
            return MessageBuilder.build(LogMessageBuilder.of(str, NativeCore.getString(1159736792)), typeStr, recStr);
        }

        public PathRule(String path, int type, boolean recursive) {
            this.path = path;
            this.type = type;
            this.recursive = recursive;
        }
    }

    static {
        SEPARATOR = File.separatorChar;
    }
}
