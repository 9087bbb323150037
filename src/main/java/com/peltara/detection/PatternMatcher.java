package com.peltara.detection;

import com.peltara.scan.BufferedScannableResource;
import com.peltara.scan.ContentBuffer;
import com.peltara.scan.IScanContext;
import com.peltara.scan.heuristic.ContainsPattern;
import com.peltara.utils.BuzHash;
import com.peltara.utils.MatchListener;
import com.peltara.utils.Pattern;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Scans a {@code ContentBuffer} for any references to pre-defined patterns
 * based on a rolling hash algorithm.
 * Pattern hashes are obtained by looking up a pattern table.
 * Pattern matching occurs in three stages:
 *  1. hash obtained for content at current window position and lookup in
 *  pattern table
 *  2. match potential exact pattern hashes against the content
 *  3. if a match is found, assert any associated {@code IAssertion} definitions
 * <p>
 * This class is not thread safe.
 */
public final class PatternMatcher {

    static {
        org.slf4j.LoggerFactory.getLogger(PatternMatcher.class);
    }

    public BuzHash hash;
    public boolean found;
    public int limit;
    public ContainsPattern heuristic;

    /**
     * Candidates whose hash hit but whose bytes are not yet compared; entries are kept across scan
     * calls until resolved.
     */
    public final LinkedList<PatternMatchState> pending =
            new LinkedList<PatternMatchState>();

    // 1: not started, 2: first window hashed, 3: scanned, 4: content shorter than the window
    public int state = 1;

    public final int window;
    public final PatternTable table;

    /**
     * @param table the PatternTable to use
     */
    public PatternMatcher(PatternTable table) {
        this.window = table.getWindow();
        this.table = table;
    }

    /**
     * Prepares this {@code PatternMatcher} for scanning using the
     * given heuristic. This method clears all registered {@code MatchListeners}.
     *
     * @param heuristic the heuristic in question
     */
    public void start(ContainsPattern heuristic, BufferedScannableResource subject,
            IScanContext context) {

        // haven't scanned any files
        state = 1;
        found = false;
        pending.clear();
        // -1 means no limit; scan only applies the limit when it is non-negative.
        limit = -1;

        // A new hash for every subject, so no rolling state carries over from the previous scan.
        hash = new BuzHash(table.getWindow());

        limit = -1;

        this.heuristic = heuristic;

        MatchListener matchListener = new AssertionMatchListener(this, context,
                subject);

        // Only one listener is kept, so matches are reported for the latest subject and context
        // only.
        table.clearListeners();
        table.addListener(matchListener);
    }

    /**
     * Scans the given {@code ContentBuffer} for pre-defined patterns,
     * calculating hashes at each overlapping window of contiguous bytes.
     *
     * @param scanCtx the current {@code ContentBuffer}.
     * @param next the position in file of the next chunk of data read.
     */
    public void scan(ContentBuffer scanCtx, int next) {

        // left holds earlier content and right the current chunk; a negative position indexes left
        // from its end.
        byte[] left = scanCtx.getLeft();
        int head = left.length;

        byte[] right = scanCtx.getRight();

        // alias some objects
        final BuzHash hash = this.hash;
        final PatternTable table = this.table;
        final int window = this.window;
        // Snapshot taken before the loop; the loop bounds use this value.
        final int initialLimit = this.limit;

        int index;
        int carry;

        if (state == 1) {

            // content is shorter than one window, nothing to match
            if (scanCtx.getTotalFetched() < window) {
                state = 4;
                return;
            }
            state = 2;

            // hash the first full window
            hash.update(right, 0);
            ArrayList<HashedPattern> list = table.get(hash.hash);
            if (list != null) {
                for (HashedPattern pattern : list) {
                    pending.add(new PatternMatchState(pattern, 0));
                }
            }
            index = window;
            // carry lowers the limit-based bound by one on the call that hashed the first window.
            carry = 1;
        } else {
            carry = 0;
            index = 0;
        }

        if (state != 4) {
            int imax = scanCtx.getAvailableBytes() - left.length;
            if (next < initialLimit) {
                imax = next;
            }
            if (initialLimit >= 0) {
                int tempMax = initialLimit - carry;
                if (tempMax < imax) {
                    imax = tempMax;
                }
            }

            // perform the rolling hash
            int position = index;
            for (; index < imax; index++) {
                // Index of the byte leaving the window, e.g. window 4, position 4 gives start 0:
                // right[0] leaves, right[4] enters.
                int start = position - window;
                // the byte leaving the window may still be in the left buffer
                byte outgoing = start < 0 ? left[head + start] : right[start];
                byte incoming = right[position];
                int previous = hash.hash;
                // Rolling update: rotate the previous value left by one bit, XOR out the leaving
                // byte and XOR in the entering one; & 0xff turns a signed byte into a 0..255
                // index.
                hash.hash = hash.rotatedTable[outgoing & 0xff]
                        ^ (previous << 1 | previous >> 31 & 1)
                        ^ BuzHash.table[incoming & 0xff];

                // lookup the pattern set for this hash, if any
                ArrayList<HashedPattern> list = table.get(hash.hash);

                // if it was found, add it to the set of unresolved pattern matches
                if (list != null) {
                    // After the shift the window begins one byte later, e.g. window 4, position 4
                    // covers bytes 1 to 4.
                    start++;
                    for (HashedPattern pattern : list) {
                        pending.add(new PatternMatchState(pattern, start));
                    }
                }
                position++;
            }
        }

        // test the pending pattern matches against the content
        Iterator<PatternMatchState> itr = pending.iterator();
        while (itr.hasNext()) {
            PatternMatchState match = itr.next();

            byte[] matchLeft = scanCtx.getLeft();
            int matchHead = matchLeft.length;
            byte[] matchRight = scanCtx.getRight();
            byte[] bytes = match.bytes;
            int remaining = bytes.length;
            int offset = match.position;

            // Not enough content is available yet; status 3 keeps the entry pending for a later
            // call.
            if (offset > 0 && next - offset < match.length) {
                // not enough content yet, retry on a later buffer
                match.count = 3;
                match.position = offset - next;
            } else {
                remaining--;
                boolean equal = true;
                int position = 0;
                // compare the pattern bytes from last to first
                for (; equal && remaining > -1; remaining--) {
                    position = offset + remaining;
                    if (position > -1) {
                        equal = matchRight[position] == bytes[remaining];
                    } else {
                        equal = matchLeft[matchHead + position] == bytes[remaining];
                    }
                }
                if (equal) {
                    // On a match position ends at the first pattern byte; a negative one is moved
                    // into left's coordinates, e.g. head 100, position -3 gives 97.
                    if (position <= -1) {
                        position += matchHead;
                    }
                    match.lastMatch = position;
                } else {
                    match.lastMatch = -1;
                }
                match.count = 4;

                int matchIndex = match.lastMatch;
                if (matchIndex != -1) {
                    Pattern pattern = match.pattern;
                    for (MatchListener listener : pattern.listeners) {
                        listener.matched(pattern, matchIndex);
                    }
                }
            }

            // remove the pattern from the pending set if the pattern test is complete
            if (match.count == 4) {
                // Once set, found stays true across later scan calls.
                if (!found && match.lastMatch != -1) {
                    found = true;
                }
                // Entries still at status 3 stay pending and are tested again on the next call.
                itr.remove();
            }
        }

        // Every later call skips the first-window hashing step.
        this.state = 3;
    }
}
