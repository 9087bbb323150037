package com.peltara.detection;

import java.util.Optional;

import ClassRegistry.NativeCore;

/**
 * Data class for describing the properties of an assertion attached to a Pattern.
 */
public class AssertionDefinition {
    public static final boolean DEFAULT_SERVER_ONLY_FLAG = false;

    public final int type;

    public final long id;

    /**
     * The Optional fields must not be null, because equals and getPrimaryId call methods on them.
     * Pass Optional.empty() instead.
     */
    public final Optional<Integer> heuristicId;

    public final Optional<Integer> codeFamilyVersionId;

    public final boolean serverOnly;

    public final boolean assertable;

    public final Optional<Integer> otaId;

    /**
     * Default constructor.
     *
     * @param type
     *            Assertion type
     * @param id
     *            Assertion ID
     */
    public AssertionDefinition(int type, long id) {
        // Leaves all three Optionals empty; the definition is not server only and is assertable.
        this(type, id, Optional.empty(), Optional.empty(), DEFAULT_SERVER_ONLY_FLAG, true,
                Optional.empty());
    }

    /**
     * Heuristic constructor with server only rules.
     *
     * @param type
     *            Assertion type
     * @param id
     *            Assertion ID
     * @param heuristicId
     *            ID of the heuristic.
     * @param serverOnly
     *            Whether or not the definition is server only
     * @param otaId
     *            OTA identifier
     */
    public AssertionDefinition(int type, long id, Optional<Integer> heuristicId,
            boolean serverOnly, Optional<Integer> otaId) {
        // Always assertable, with no code family version.
        this(type, id, heuristicId, Optional.empty(), serverOnly, true, otaId);
    }

    /**
     * Heuristic constructor with a code family version.
     *
     * @param type
     *            Assertion type
     * @param id
     *            Assertion ID
     * @param heuristicId
     *            ID of the heuristic.
     * @param codeFamilyId
     *            Assertion code family version ID
     * @param serverOnly
     *            Whether the definition is server only
     * @param assertable
     *            Whether the definition is assertable or not
     */
    public AssertionDefinition(int type, long id, Optional<Integer> heuristicId,
            Optional<Integer> codeFamilyId, boolean serverOnly, boolean assertable) {
        // Leaves the OTA id empty.
        this(type, id, heuristicId, codeFamilyId, serverOnly, assertable, Optional.empty());
    }

    /**
     * Fully-qualified constructor
     *
     * @param type
     *            Assertion type
     * @param id
     *            Assertion ID
     * @param heuristicId
     *            ID of the heuristic
     * @param codeFamilyVersionId
     *            Assertion code family version ID
     * @param serverOnly
     *            Whether the definition is server only
     * @param assertable
     *            Whether the definition is assertable or not
     * @param otaId
     *            OTA identifier
     */
    public AssertionDefinition(int type, long id, Optional<Integer> heuristicId,
            Optional<Integer> codeFamilyVersionId, boolean serverOnly, boolean assertable,
            Optional<Integer> otaId) {
        this.type = type;
        this.id = id;
        this.heuristicId = heuristicId;
        this.codeFamilyVersionId = codeFamilyVersionId;
        this.serverOnly = serverOnly;
        this.assertable = assertable;
        this.otaId = otaId;
    }

    /**
     * Compares every field except assertable, so two definitions that differ only in that flag are
     * equal. Copies whose flag PatternTable.copy rewrote still compare equal to the originals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AssertionDefinition)) {
            return false;
        }
        AssertionDefinition other = (AssertionDefinition) obj;
        if (id != other.id) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        if (!heuristicId.equals(other.heuristicId)) {
            return false;
        }
        if (!codeFamilyVersionId.equals(other.codeFamilyVersionId)) {
            return false;
        }
        if (serverOnly != other.serverOnly) {
            return false;
        }
        if (!otaId.equals(other.otaId)) {
            return false;
        }
        return true;
    }

    /**
     * Get the ID of the code family version it represents.
     *
     * @return The code family version ID
     */
    public Optional<Integer> getCodeFamilyVersionId() {
        return codeFamilyVersionId;
    }

    /**
     * Get the ID of the heuristic.
     *
     * @return The heuristic ID
     */
    public Optional<Integer> getHeuristicId() {
        return heuristicId;
    }

    /**
     * Get the ID of the definition.
     *
     * @return The ID
     */
    public long getId() {
        return id;
    }

    /**
     * Get the OTA identifier.
     *
     * @return The OTA identifier
     */
    public Optional<Integer> getOtaId() {
        return otaId;
    }

    /**
     * The primary identifier for an assertion: the code family version ID if present, otherwise
     * the ID.
     */
    public long getPrimaryId() {
        // With codeFamilyVersionId 7 and id 42 this returns 7; with it empty, it returns 42.
        // PatternTable keys a pattern's definitions by this value, so definitions sharing it
        // replace each other.
        return codeFamilyVersionId.map(value -> (long)value).orElse(id);
    }

    /**
     * Get the definition type
     *
     * @return The type
     */
    public int getType() {
        return type;
    }

    /**
     * Hashes only id and type, both of which equals checks, so equal definitions always hash
     * alike. Definitions differing only in the Optionals or flags collide. The id line folds the
     * high 32 bits into the low ones. For id 5 and type 1: 31 * (31 + 5) + 1 = 1117.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + type;
        return result;
    }

    /**
     * Returns whether or not this definition is assertable.
     *
     * @return True if the definition can be asserted
     */
    public boolean isAssertable() {
        return assertable;
    }

    /**
     * Returns whether this definition is server only.
     *
     * @return True if the definition is server only
     */
    public boolean isServerOnly() {
        return serverOnly;
    }

    /**
     * All fields are joined by one separator. assertable is left out, and the Optionals print in
     * Optional's own form.
     */
    @Override
    public String toString() {
        return new StringBuilder().append(type).append(NativeCore.getString(1292681718)).append(id)
                .append(NativeCore.getString(1292681718)).append(heuristicId).append(NativeCore.getString(1292681718))
                .append(codeFamilyVersionId).append(NativeCore.getString(1292681718)).append(serverOnly)
                .append(NativeCore.getString(1292681718)).append(otaId).toString();
    }
}
