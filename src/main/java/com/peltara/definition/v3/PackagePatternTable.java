/*
 * Reads a table of package-name regular expressions from a byte stream and looks up which entries
 * match a given package string and version. load reads the records in stream order. Each record is
 * a pattern, a second "retcon" pattern string, and a list of version-ranged entries, and each
 * entry carries its own assertion definitions. findPatterns scans every stored PatternEntry and
 * keeps those whose compiled pattern occurs in the string and whose range accepts the version.
 * PatternEntry compares and hashes by text and range only, so the order of its definitions does
 * not matter.
 */
package com.peltara.definition.v3;


import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.peltara.detection.AssertionDefinition;
import com.peltara.utils.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;

import app.strings.NativeCore;

public final class PackagePatternTable {
    public final int type;
    /**
     * Raw list holding only PatternEntry objects, in the order load read them; findPatterns casts
     * it back on each call.
     */
    public final ArrayList patterns;

    public PackagePatternTable(int type, ArrayList patterns) {
        this.type = type;
        this.patterns = patterns;
    }

    /**
     * Returns a new list and never changes the table; an empty result means no pattern both occurs
     * in the string and admits the version.
     */
    public final ArrayList findPatterns(String str, VersionNumber versionNumber) {
        ArrayList arrayList = new ArrayList();
        for (PatternEntry patternEntry : (ArrayList<PatternEntry>) this.patterns) {
            // find() succeeds when the pattern occurs anywhere in str, so a pattern without
            // anchors also matches longer package names.
            if (patternEntry.pattern.matcher(str).find() && patternEntry.range.test(versionNumber)) {
                arrayList.add(patternEntry);
            }
        }
        return arrayList;
    }

    public static PackagePatternTable load(ByteArrayInputStream byteArrayInputStream, int type, boolean assertable, int format) throws IOException {
        ArrayList arrayList = new ArrayList();
        // Each count and length below is a var-long cast to int, so a value above
        // Integer.MAX_VALUE wraps instead of failing here.
        int patternCount = (int) ByteUtils.readVarLong(byteArrayInputStream);
        for (int i = 0; i < patternCount; i++) {
            int patternLength = (int) ByteUtils.readVarLong(byteArrayInputStream);
            byte[] bArr = new byte[patternLength];
            // A short read means the stream ended inside the record; load stops with IOException
            // rather than compile a truncated pattern.
            if (byteArrayInputStream.read(bArr) != patternLength) {
                throw new IOException("Failed to read complete package pattern");
            }
            String str = new String(bArr);
            // An invalid expression throws PatternSyntaxException, which aborts the whole load
            // rather than skipping the record.
            Pattern compile = Pattern.compile(str);
            int retconLength = (int) ByteUtils.readVarLong(byteArrayInputStream);
            byte[] bArr2 = new byte[retconLength];
            if (byteArrayInputStream.read(bArr2) != retconLength) {
                throw new IOException("Failed to read complete retcon pattern");
            }
            String str2 = new String(bArr2);
            // Compiled only to validate the retcon pattern.
            Pattern.compile(str2);
            int entryCount = (int) ByteUtils.readVarLong(byteArrayInputStream);
            for (int j = 0; j < entryCount; j++) {
                Optional heuristicId = Optional.empty();
                Optional codeFamilyVersionId = Optional.empty();
                Optional extraId = Optional.empty();
                boolean serverOnly;
                // Only type 113 records carry per-entry metadata; for example, format 1 reads
                // heuristic id, code-family-version id and flag, format 2 reads heuristic id, flag
                // and extra id, and any other format reads heuristic id and flag.
                if (type == 113) {
                    heuristicId = Optional.of((int) ByteUtils.readVarLong(byteArrayInputStream));
                    if (format == 1) {
                        codeFamilyVersionId = Optional.of((int) ByteUtils.readVarLong(byteArrayInputStream));
                    }
                    // The server-only flag is set only when the stored value is exactly 1; any
                    // other value reads as false.
                    serverOnly = ((int) ByteUtils.readVarLong(byteArrayInputStream)) == 1;
                    if (format == 2) {
                        extraId = Optional.of((int) ByteUtils.readVarLong(byteArrayInputStream));
                    }
                } else {
                    serverOnly = false;
                }
                VersionNumber readVersion = PackageVersionTable.readVersion(byteArrayInputStream);
                VersionNumber readVersion2 = PackageVersionTable.readVersion(byteArrayInputStream);
                // The two versions are read one after the other and passed to the constraint in
                // that order; readVersion returns VersionNumber.UNDEFINED for a non-positive part
                // count.
                VersionRangeConstraint versionRangeConstraint = new VersionRangeConstraint(readVersion, readVersion2);
                int definitionCount = (int) ByteUtils.readVarLong(byteArrayInputStream);
                AssertionDefinition[] assertionDefinitionArr = new AssertionDefinition[definitionCount];
                for (int k = 0; k < definitionCount; k++) {
                    int assertionType = (int) ByteUtils.readVarLong(byteArrayInputStream);
                    long assertionId = ByteUtils.readVarLong(byteArrayInputStream);
                    AssertionDefinition assertionDefinition;
                    // Format 2 takes precedence over type, so a format 2 record of another type
                    // still gets the five-argument constructor, with empty heuristic and extra ids
                    // and serverOnly false.
                    if (format == 2) {
                        assertionDefinition = new AssertionDefinition(assertionType, assertionId, heuristicId, serverOnly, extraId);
                    } else if (type == 113) {
                        assertionDefinition = new AssertionDefinition(assertionType, assertionId, heuristicId, codeFamilyVersionId, serverOnly, assertable);
                    } else {
                        assertionDefinition = new AssertionDefinition(assertionType, assertionId);
                    }
                    assertionDefinitionArr[k] = assertionDefinition;
                }
                // Sorts by AssertionDefinition's natural ordering before the entry is built, so
                // each stored definitions array is already in that order.
                Arrays.sort(assertionDefinitionArr);
                // Every version-ranged entry of one record gets the same pattern text, compiled
                // Pattern and retcon text.
                arrayList.add(new PatternEntry(str, compile, str2, versionRangeConstraint, assertionDefinitionArr));
            }
        }
        return new PackagePatternTable(type, arrayList);
    }

    public static final class PatternEntry {
        public final String name;
        public final Pattern pattern;
        public final VersionRangeConstraint range;
        public final AssertionDefinition[] definitions;
        public final String retconPattern;

        public PatternEntry(String str, Pattern pattern, String str2, VersionRangeConstraint versionRangeConstraint, AssertionDefinition[] assertionDefinitionArr) {
            this.name = str;
            this.pattern = pattern;
            this.range = versionRangeConstraint;
            this.definitions = assertionDefinitionArr;
            this.retconPattern = str2;
        }

        public final AssertionDefinition[] getDefinitions() {
            return this.definitions;
        }

        public final VersionRangeConstraint getRange() {
            return this.range;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PatternEntry)) {
                return false;
            }
            PatternEntry patternEntry = (PatternEntry) obj;
            // Compares definitions as same-length arrays where each of the other's definitions
            // appears in this one, so order is ignored; the compiled Pattern is left out and the
            // name string is compared instead.
            if (!this.range.equals(patternEntry.range) || this.definitions.length != patternEntry.definitions.length || !Arrays.asList(this.definitions).containsAll(Arrays.asList(patternEntry.definitions)) || !Objects.equals(this.retconPattern, patternEntry.retconPattern) || !Objects.equals(this.name, patternEntry.name)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(53, 79);
            hashCodeBuilder.append(this.range);
            // Hashing a HashSet of the definitions keeps the hash independent of array order,
            // which matches equals.
            hashCodeBuilder.append(new HashSet<>(Arrays.asList(this.definitions)));
            hashCodeBuilder.append(this.retconPattern);
            hashCodeBuilder.append(this.name);
            return hashCodeBuilder.toHashCode();
        }

        @Override
        public final String toString() {
            String str = this.name;
            String str2 = this.retconPattern;
            VersionRangeConstraint versionRangeConstraint = this.range;
            String arrays = Arrays.toString(this.definitions);
            String separator = NativeCore.d(912874069);
            String separator2 = NativeCore.d(2117113993);
            // Joins name, retcon pattern, range and definitions, separated by strings that
            // NativeCore.d returns.
            return new StringBuilder(NativeCore.d(867721140)).append(str).append(separator).append(str2).append(separator2)
                    .append(versionRangeConstraint)
                    .append(NativeCore.d(1417720728))
                    .append(arrays)
                    .append(NativeCore.d(1865990538))
                    .toString();
        }
    }
}
