/*
 * Decodes a binary blob of extended heuristic rules into rule objects that can also be rendered as
 * text. load reads a varlong rule count, then for each rule a header of four varlongs, followed by
 * a run of integers or of length-prefixed UTF-8 strings depending on the decoded type; raw string
 * bytes come from readBytes. The result is kept in the rules field, which is null until load runs
 * and is replaced by a fresh list on each call.
 */
package com.peltara.security.threatnet.policy.v3;

import format.MessagePrefix;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;
import text.MessageBuilder;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.peltara.utils.ByteUtils.readVarLong;

/**
 * Implements extended heuristic rules.
 *
 * The rules are encoded as an uncompressed blob.  The data is:
 * varlong - rule count
 *
 * For each rule:
 * varlong - baseline id for this rule
 * varlong - id for this rule
 * varlong - rule type (see {@link ExtendedHeuristicRuleType})
 * varlong - data count
 *
 * If count > 0, repeat count times:
 *  if type is STRING
 *    varlong - length of string
 *    bytes   - length bytes - a multibyte char string (always utf-8)
 *  if type is INT
 *    varlong - integer
 *
 */
public class ExtendedHeuristicRules {

    public static final Logger log = LoggerFactory.getLogger(ExtendedHeuristicRules.class);

    /**
     * This represents an individual extended heuristic rule
     */
    public class ExtendedHeuristicRule {
        public final int idToExtend;
        public final int currentRuleId;
        public final ExtendedHeuristicRuleType ruleType;
        /**
         * Count exactly as read from the stream; for an UNKNOWN type it can be positive while both
         * lists stay empty, because no values are read.
         */
        public final int dataCount;
        /**
         * Each list is filled only when the rule type matches and the count is positive; otherwise
         * it is the immutable Collections.emptyList(), so callers must not add to it.
         */
        public final List<Integer> intData;
        public final List<String> stringData;

        public ExtendedHeuristicRule(int idToExtend, int currentRuleId, ExtendedHeuristicRuleType ruleType,
                              int dataCount, List<Integer> intData, List<String> stringData) {
            this.idToExtend = idToExtend;
            this.currentRuleId = currentRuleId;
            this.ruleType = ruleType;
            this.dataCount = dataCount;
            this.intData = intData;
            this.stringData = stringData;
        }

        public int getCurrentRuleId() {
            return currentRuleId;
        }

        public int getDataCount() {
            return dataCount;
        }

        public int getIdToExtend() {
            return idToExtend;
        }

        public List<Integer> getIntData() {
            return intData;
        }

        public ExtendedHeuristicRuleType getRuleType() {
            return ruleType;
        }

        public List<String> getStringData() {
            return stringData;
        }

        /**
         * Lists the values of the list matching the rule type, each followed by a separator from
         * NativeCore.decode, so the last value also carries a trailing separator; an UNKNOWN rule
         * gets a fixed decoded text instead.
         */
        @Override
        public String toString() {
            StringBuilder builderDataTypes = new StringBuilder();
            String separator = NativeCore.decode(2033153738);
            switch(ruleType){
                case INT:
                    for(Integer i : intData) {
                        builderDataTypes.append(i.intValue()).append(separator);
                    }
                    break;
                case STRING:
                    for(String s : stringData){
                        builderDataTypes.append(s).append(separator);
                    }
                    break;
                default:
                    builderDataTypes.append(NativeCore.decode(2065856236));
           }

            return MessageBuilder
                    .appendAndBuild(MessagePrefix.buildMessage(idToExtend, currentRuleId, NativeCore.decode(1970575565),
                            NativeCore.decode(895546518), NativeCore.decode(197209174)).append(ruleType)
                      .append(NativeCore.decode(950296872)).append(dataCount).append(NativeCore.decode(677341450)),
                    builderDataTypes.toString(), NativeCore.decode(973001765));
        }
    }

    /**
     * Public and null until load is called; load assigns a new list rather than appending to an
     * old one.
     */
    public ArrayList<ExtendedHeuristicRule> rules;

    public ExtendedHeuristicRules() {
    }

    public List<ExtendedHeuristicRule> getRules() {
        return rules;
    }

    /**
     * Reads headers and values in stream order; an IOException from readVarLong or readBytes
     * propagates and leaves rules holding only the rules completed before it.
     */
    public void load(InputStream is) throws IOException {
        // Each varlong is narrowed to int by a cast, which keeps only its low 32 bits; a count
        // that is zero or negative after the cast yields an empty list.
        int num = (int) readVarLong(is);
        rules = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            int idToExpand = (int) readVarLong(is);
            int expansionRuleId = (int) readVarLong(is);
            int ruleTypeVal = (int) readVarLong(is);
            // Codes 1 and 2 map to INT and STRING; any other code, such as 0 or 7, becomes
            // UNKNOWN.
            ExtendedHeuristicRuleType ruleType = ExtendedHeuristicRuleType.fromCode(ruleTypeVal);
            int dataCount = (int) readVarLong(is);

            // These shared empty lists remain when dataCount is zero or negative, and for
            // whichever list does not match the rule type.
            List<Integer> intData = Collections.emptyList();
            List<String> stringData = Collections.emptyList();
            if (dataCount > 0) {
                switch (ruleType){
                    case INT:
                        intData = new ArrayList<>();
                        for(int j=0; j < dataCount; j++){
                            intData.add((int)readVarLong(is));
                        }
                        break;
                    case STRING:
                        stringData = new ArrayList<>();
                        for(int j=0; j < dataCount; j++){
                            // The length stays a long so readBytes can reject negative or
                            // larger-than-int values before allocating.
                            long strLen = readVarLong(is);
                            byte[] bytes = readBytes(is, strLen);
                            stringData.add(new String(bytes, StandardCharsets.UTF_8));
                        }
                        break;
                    default:
                        // Only a log line is written; no values are read for this rule.
                        log.info("Unknown rule type " + ruleTypeVal);
                }
            }

            rules.add(new ExtendedHeuristicRule(idToExpand, expansionRuleId, ruleType, dataCount, intData, stringData));
        }
    }

    /**
     * Reads exactly len bytes, looping because InputStream.read may return fewer than asked; for
     * len 20000 with full reads the chunks are 8192, 8192 and 3616. A length of 0 returns an empty
     * array without reading.
     */
    private static byte[] readBytes(InputStream is, long len) throws IOException {
        if (len < 0 || len > Integer.MAX_VALUE) {
            throw new IOException("Invalid string length " + len);
        }
        byte[] buf = new byte[8192];
        // Initial capacity is capped at the buffer size, so a large declared length does not
        // allocate that much up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(len, buf.length));
        long remaining = len;
        while (remaining > 0) {
            int n = is.read(buf, 0, (int) Math.min(buf.length, remaining));
            // A -1 from read before len bytes arrive means the stream ended in the middle of a
            // string.
            if (n < 0) {
                throw new EOFException("Unexpected end of extended heuristic rule data");
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
