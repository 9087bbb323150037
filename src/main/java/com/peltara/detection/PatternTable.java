/*
 * Stores byte patterns with their assertion definitions in an open-addressed table keyed by a hash
 * over a window no longer than the shortest pattern. load parses a varint-encoded stream into byte
 * arrays and definitions. populate then fixes the window, hashes every pattern, groups equal
 * hashes and inserts each group with linear probing into a power-of-two array, where get finds it
 * again. copy and merge build new tables from existing ones. Match callbacks from the table's
 * patterns go to a per-thread listener list shared by every table on that thread.
 */
package com.peltara.detection;

import com.peltara.utils.MatchListener;
import com.peltara.utils.Pattern;
import com.peltara.utils.ByteUtils;
import com.peltara.utils.ByteArrayWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ClassRegistry.NativeCore;

/**
 * Open-addressed hash table with linear probing. The pattern hash is the value used for placing
 * the table entry. Slots in the open-addressed table are filled with Nodes, which in turn are
 * ArrayLists of patterns that all hash to the same value.
 */
public final class PatternTable implements MatchListener {
    public static final Logger LOG = LoggerFactory.getLogger(PatternTable.class);

    /**
     * Static and per-thread: every PatternTable used on one thread reads and writes the same list,
     * and each other thread sees its own.
     */
    public static final ThreadLocal<ArrayList<MatchListener>> LISTENERS = new ThreadLocal<>();

    private static final int MIN_TABLE_SIZE = 8;
    private static final int MAX_TABLE_SIZE = 1 << 17;

    public final boolean assertable;

    /**
     * Holds the record count read by load or the size passed to a constructor, not the length of
     * slots.
     */
    public int slotCount;
    /**
     * Equals slots.length - 1 once slots are allocated. It works as a modulus only because
     * allocateSlots always picks a power of two.
     */
    public int mask;
    public int window;
    public Node[] slots;

    public Optional<Integer> type = Optional.empty();

    /**
     * This constructor and the boolean one leave slots null and window 0, so load or populate must
     * run before get or add.
     */
    public PatternTable(Optional<Integer> type) {
        this.type = type;
        this.assertable = true;
    }

    public PatternTable() {
        this(true);
    }

    public PatternTable(boolean assertable) {
        this.assertable = assertable;
    }

    public PatternTable(int slotCount, boolean assertable) {
        // Sets only the size; slots stay unallocated until populate runs, as merge does.
        this.slotCount = Math.max(slotCount, 2);
        this.assertable = assertable;
    }

    public PatternTable(int slotCount, int window) {
        this(slotCount, window, true);
    }

    public PatternTable(int slotCount, int window, boolean assertable) {
        this.assertable = assertable;
        this.window = Math.min(31, window);
        this.slotCount = Math.max(slotCount, 2);
        allocateSlots(this.slotCount);
    }

    public final void allocateSlots(int count) {
        // Counts above 1 << 17 are rejected outright. Smaller counts can still need more than the
        // cap once multiplied by four.
        if (count > MAX_TABLE_SIZE) {
            throw new IllegalStateException(String.format(
                    "Slot count (%d) is over MAX_TABLE_SIZE (%d)", count, MAX_TABLE_SIZE));
        }

        // Picks the smallest power of two from 8 up that is at least four times count, keeping the
        // table at most a quarter full. For count 5, the target 20 walks 8, 16, 32, giving 32
        // slots and mask 31.
        int slotsToAllocate = MIN_TABLE_SIZE;
        int patternCount = count * 4;

        while (slotsToAllocate <= MAX_TABLE_SIZE && patternCount > slotsToAllocate) {
            slotsToAllocate <<= 1;
        }

        // Reached when four times count exceeds the cap. For count 40000, the target 160000 stops
        // the loop at 262144, and the size is cut back to 131072 with an error logged, so the
        // table ends up more than a quarter full.
        if (slotsToAllocate > MAX_TABLE_SIZE) {
            LOG.error("Capping loaded slot count ({}) to MAX_TABLE_SIZE ({})", patternCount,
                    MAX_TABLE_SIZE);
            slotsToAllocate = MAX_TABLE_SIZE;
        }

        mask = slotsToAllocate - 1;
        // A fresh array replaces any previous one, so earlier contents are dropped.
        slots = new Node[slotsToAllocate];
    }

    /**
     * Probes from hash & mask one slot at a time, wrapping through the mask at the top of the
     * loop. It stops at an empty slot or at the node with the same hash; a pattern whose hash is
     * already present joins that node's list instead of taking a new slot. slots must be allocated
     * first.
     */
    public final void add(HashedPattern pattern) {
        int slot = pattern.hash;
        while (true) {
            slot &= mask;
            Node node = slots[slot];
            if (node == null) {
                slots[slot] = new Node(pattern);
                return;
            }
            if (node.hash == pattern.hash) {
                node.patterns.add(pattern);
                return;
            }
            slot += 1;
        }
    }

    public void addListener(MatchListener listener) {
        getListeners().add(listener);
    }

    public void clearListeners() {
        getListeners().clear();
    }

    public PatternTable copy(boolean assertable) {
        PatternTable tableCopy = new PatternTable(slotCount, window, assertable);
        tableCopy.type = this.type;
        // The constructor allocated slots, but mask and a same-length array are taken from this
        // table, so each node can stay at index i without probing again.
        tableCopy.mask = mask;
        tableCopy.slots = new Node[slots.length];

        for (int i = 0; i < slots.length; i++) {
            Node node = slots[i];
            if (node == null || node.patterns == null) {
                continue;
            }

            ArrayList<HashedPattern> patternsCopy = new ArrayList<>();
            for (HashedPattern pattern : node.patterns) {
                // Rehashing through the copy registers the copy as the pattern's listener. The
                // byte array is shared with the original, since HashedPattern keeps the array it
                // is given.
                HashedPattern patternCopy = tableCopy.createHashedPattern(pattern.getBytes());

                AssertionDefinition[] assertionDefinitionsCopy;
                int length;
                if (pattern.assertionDefinitions == null) {
                    assertionDefinitionsCopy = null;
                } else {
                    length = pattern.assertionDefinitions.length;
                    assertionDefinitionsCopy = new AssertionDefinition[length];
                    for (int j = 0; j < length; j++) {
                        AssertionDefinition assertionDefinition = pattern.assertionDefinitions[j];

                        // A definition whose assertable flag differs from the requested one is
                        // rebuilt with that flag. The rebuilt definition keeps type, ID, heuristic
                        // ID, code family version and server-only flag, but carries no OTA
                        // identifier. Matching definitions are reused as the same objects.
                        if (assertionDefinition.isAssertable() != assertable) {
                            assertionDefinition =
                                    new AssertionDefinition(assertionDefinition.getType(),
                                            assertionDefinition.getId(),
                                            assertionDefinition.getHeuristicId(),
                                            assertionDefinition.getCodeFamilyVersionId(),
                                            assertionDefinition.isServerOnly(), assertable);
                        }

                        assertionDefinitionsCopy[j] = assertionDefinition;
                    }
                }

                patternCopy.assertionDefinitions = assertionDefinitionsCopy;

                patternsCopy.add(patternCopy);
            }

            // The copy's window equals this table's, since both are capped at 31, so the
            // carried-over node hash agrees with the recomputed pattern hashes.
            tableCopy.slots[i] = new Node(node.hash, patternsCopy);
        }

        return tableCopy;
    }

    public final long countDataSize() {
        long dataSize = 0;
        for (Node node : slots) {
            if (node == null || node.patterns == null) {
                continue;
            }
            for (HashedPattern pattern : node.patterns) {
                if (pattern == null || pattern.bytes == null) {
                    continue;
                }
                dataSize += pattern.bytes.length;
            }
        }

        return dataSize;
    }

    public HashedPattern createHashedPattern(byte[] bytes) {
        HashedPattern p = new HashedPattern(bytes, window);
        // Registers this table as a listener on the new pattern, so the pattern can notify the
        // table through matched().
        p.listeners.add(this);
        return p;
    }

    /**
     * Returns the live list of the node with exactly this hash, not a copy, or null when probing
     * reaches an empty slot first.
     */
    public final ArrayList<HashedPattern> get(int hash) {
        Node[] slots = this.slots;
        int slot = hash & mask;
        while (true) {
            Node node = slots[slot];
            if (node == null) {
                return null;
            }
            if (node.hash == hash) {
                return node.patterns;
            }
            slot += 1;
            slot &= mask;
        }
    }

    /**
     * Collects the distinct heuristic IDs across all definitions; a table without slots yields an
     * empty set.
     */
    public HashSet<Integer> getHeuristicIds() {
        HashSet<Integer> ids = new HashSet<>();

        if (slots != null) {
            for (Node node : slots) {
                if (node != null && node.patterns != null) {
                    for (HashedPattern pattern : node.patterns) {
                        if (pattern.assertionDefinitions != null) {
                            for (AssertionDefinition assertionDefinition : pattern.assertionDefinitions) {
                                if (assertionDefinition.getHeuristicId().isPresent()) {
                                    ids.add(assertionDefinition.getHeuristicId().get());
                                }
                            }
                        }
                    }
                }
            }
        }

        return ids;
    }

    /**
     * Creates the current thread's list on first use, so addListener and clearListeners affect
     * that thread only.
     */
    public ArrayList<MatchListener> getListeners() {
        if (LISTENERS.get() == null) {
            LISTENERS.set(new ArrayList<MatchListener>());
        }
        return LISTENERS.get();
    }

    /**
     * Keys are the patterns' own byte arrays, which hash by identity, so two patterns with equal
     * bytes appear as separate entries. Within one pattern, definitions sharing a primary ID
     * collapse to the last one. Patterns without definitions are left out.
     */
    public Map<byte[], Map<Long, AssertionDefinition>> getPatterns() {
        Map<byte[], Map<Long, AssertionDefinition>> patterns = new HashMap<>();

        for (Node node : slots) {
            if (node == null || node.patterns == null) {
                continue;
            }

            for (HashedPattern pattern : node.patterns) {
                if (pattern.assertionDefinitions != null) {
                    Map<Long, AssertionDefinition> ads = new HashMap<Long, AssertionDefinition>();
                    for (AssertionDefinition ad : pattern.assertionDefinitions) {
                        ads.put(ad.getPrimaryId(), ad);
                    }
                    patterns.put(pattern.getBytes(), ads);
                }
            }
        }

        return patterns;
    }

    public Optional<Integer> getType() {
        return type;
    }

    public final int getWindow() {
        return window;
    }

    public boolean isAssertable() {
        return assertable;
    }

    public void load(InputStream is) throws IOException {
        // Reads with type 4, disk true and version 1.
        load(is, 4, true, 1);
    }

    @Override
    public void matched(Pattern pattern, int position) {
        // Iterates the thread's ArrayList directly, so a callback that adds or removes listeners
        // on the same thread makes the iteration throw ConcurrentModificationException.
        for (MatchListener listener : getListeners()) {
            listener.matched(pattern, position);
        }
    }

    /**
     * Merges this with another PatternTable
     *
     * @param a The other PatternTable to merge
     * @return The merged PatternTable, independent of the input ones
     */
    public PatternTable merge(PatternTable a) {
        if (!this.type.equals(a.type)) {
            throw new IllegalArgumentException(
                    new StringBuilder().append(NativeCore.getString(1463766974)).append(this.type).append(NativeCore.getString(1406261909)).append(a.type).toString());
        }

        // Gathers both tables' patterns keyed by ByteArrayWrapper, starting with this table's, so
        // the containsKey checks below decide which patterns coincide and get merged definitions.
        Map<ByteArrayWrapper, Map<Long, AssertionDefinition>> patterns = new HashMap<>();

        for (Map.Entry<byte[], Map<Long, AssertionDefinition>> entry : getPatterns().entrySet()) {
            byte[] key = entry.getKey();
            ByteArrayWrapper wrapper = new ByteArrayWrapper(key);

            if (patterns.containsKey(wrapper)) {
                patterns.get(wrapper).putAll(entry.getValue());
            } else {
                patterns.put(wrapper, entry.getValue());
            }
        }

        for (Map.Entry<byte[], Map<Long, AssertionDefinition>> entry : a.getPatterns().entrySet()) {
            byte[] key = entry.getKey();
            ByteArrayWrapper byteArrayWrapper = new ByteArrayWrapper(key);

            if (patterns.containsKey(byteArrayWrapper)) {
                Map<Long, AssertionDefinition> merge = patterns.get(byteArrayWrapper);
                Map<Long, AssertionDefinition> build = entry.getValue();

                // For a shared pattern, the other table's definition replaces this table's under
                // the same primary ID unless this table's is assertable. With a non-assertable ID
                // 7 here, the other's ID 7 wins; an assertable ID 7 here is kept. IDs not yet
                // present are always added.
                for (AssertionDefinition value : build.values()) {
                    if (merge.containsKey(value.getPrimaryId())
                            && merge.get(value.getPrimaryId()).isAssertable()) {
                        continue;
                    }

                    merge.put(value.getPrimaryId(), value);
                }
            } else {
                patterns.put(byteArrayWrapper, entry.getValue());
            }
        }

        ArrayList<byte[]> pats = new ArrayList<>();
        ArrayList<AssertionDefinition[]> defs = new ArrayList<>();
        for (Map.Entry<ByteArrayWrapper, Map<Long, AssertionDefinition>> entry : patterns.entrySet()) {
            // Only the bytes are cloned; the AssertionDefinition objects in the result are the
            // same objects the inputs hold.
            pats.add(entry.getKey().bytes.clone());

            Map<Long, AssertionDefinition> build = entry.getValue();

            // Definition order follows HashMap iteration, not the order of either input.
            AssertionDefinition[] vals = build.values().toArray(new AssertionDefinition[0]);

            defs.add(vals);
        }

        // The result is assertable only if both inputs are, and populate recomputes the window
        // from the merged patterns.
        PatternTable b = new PatternTable(patterns.size(), this.assertable && a.assertable);
        b.type = this.type;
        b.populate(pats, defs);

        return b;
    }

    public final int size() {
        return slotCount;
    }

    public void load(InputStream is, int type, int version) throws IOException {
        load(is, type, true, version);
    }

    /**
     * Stream layout is all varints except the pattern bytes: a record count, then per record
     * optional header fields, the pattern length and bytes, a definition count, and a type and ID
     * per definition. this.type is set first, so the type > 100 check below always sees a present
     * type.
     */
    public void load(InputStream is, int type, boolean disk, int version) throws IOException {
        this.type = Optional.of(type);
        this.slotCount = (int) ByteUtils.readVarLong(is);

        ArrayList<byte[]> patterns = new ArrayList<>();

        ArrayList<AssertionDefinition[]> definitions = new ArrayList<>();

        for (int i = 0; i < slotCount; i++) {
            Optional<Integer> heuristicId = Optional.empty();
            Optional<Integer> codeFamilyVersionId = Optional.empty();
            Optional<Integer> otaId = Optional.empty();
            boolean serverOnly = AssertionDefinition.DEFAULT_SERVER_ONLY_FLAG;
            // Only type 104 records carry a header: a heuristic ID, then a code family version ID
            // in version 1, then a server-only flag that is true only when it reads 1, then an OTA
            // ID in version 2. Other types keep empty IDs and the default flag.
            if (type == 104) {
                heuristicId = Optional.of((int) ByteUtils.readVarLong(is));
                if (version == 1) {
                    codeFamilyVersionId = Optional.of((int) ByteUtils.readVarLong(is));
                }
                serverOnly = ((int) ByteUtils.readVarLong(is) == 1);
                if (version == 2) {
                    otaId = Optional.of((int) ByteUtils.readVarLong(is));
                }
            }
            // Version 1 records carry three more varints that are read and discarded, which keeps
            // the stream aligned for the length that follows.
            if (version == 1) {
                ByteUtils.readVarLong(is);
                ByteUtils.readVarLong(is);
                ByteUtils.readVarLong(is);
            }

            int len = (int) ByteUtils.readVarLong(is);
            byte[] b = new byte[len];
            int r = len;
            // Loops until len bytes have arrived. If the stream ends first, the loop stops and the
            // remaining bytes stay zero.
            while (r > 0) {
                int m = is.read(b, len - r, r);
                if (m <= 0) {
                    break;
                }
                r -= m;
            }
            patterns.add(b);
            int nad = (int) ByteUtils.readVarLong(is);
            AssertionDefinition[] definitionsForPattern = new AssertionDefinition[nad];
            for (int j = 0; j < nad; j++) {
                int adType = (int) ByteUtils.readVarLong(is);
                long adId = ByteUtils.readVarLong(is);
                AssertionDefinition assertionDefinition;
                // Version 2 uses the OTA constructor, which always marks definitions assertable.
                // Other versions use the code family constructor with this table's assertable flag
                // when the type is above 100, and the plain type-and-ID constructor otherwise.
                if (version == 2) {
                    assertionDefinition =
                            new AssertionDefinition(adType, adId, heuristicId, serverOnly, otaId);
                } else {
                    if (this.type.isPresent() && this.type.get() > 100) {
                        assertionDefinition = new AssertionDefinition(adType, adId, heuristicId,
                                codeFamilyVersionId, serverOnly, assertable);
                    } else {
                        assertionDefinition = new AssertionDefinition(adType, adId);
                    }
                }
                definitionsForPattern[j] = assertionDefinition;
            }
            definitions.add(definitionsForPattern);
        }

        populate(patterns, definitions);
    }

    /**
     * Patterns loaded this way keep null assertionDefinitions.
     */
    public void load(ArrayList<byte[]> patterns) {
        populate(patterns, null);
    }

    /**
     * When definitions is given, it must line up index for index with patterns.
     */
    public final void populate(ArrayList<byte[]> patterns,
            ArrayList<AssertionDefinition[]> definitions) {
        // The window is the shortest pattern length capped at 31, so every pattern covers it;
        // lengths 12 and 40 give 12, and no patterns leaves 31. It must be set before
        // createHashedPattern, which hashes with it.
        int minLength = 31;
        for (byte[] p : patterns) {
            if (p.length < minLength) {
                minLength = p.length;
            }
        }
        window = minLength;

        // Grouping by hash first yields the number of distinct hashes, which is the count
        // allocateSlots sizes the array for.
        HashMap<Integer, Node> tempSlots = new HashMap<>();
        for (int i = 0; i < patterns.size(); i++) {
            HashedPattern pattern = createHashedPattern(patterns.get(i));

            if (definitions != null) {
                pattern.assertionDefinitions = definitions.get(i);
            }

            Node newNode = tempSlots.get(pattern.hash);
            if (newNode == null) {
                newNode = new Node(pattern);
                tempSlots.put(pattern.hash, newNode);
            } else {
                newNode.patterns.add(pattern);
            }
        }

        // allocateSlots replaces the slots array, so anything added to this table earlier is
        // discarded.
        allocateSlots(tempSlots.keySet().size());

        for (Node node : tempSlots.values()) {
            for (HashedPattern pattern : node.patterns) {
                add(pattern);
            }
        }
    }

    /**
     * One slot's contents: a hash and the mutable list of every pattern with that hash, which add
     * and populate append to.
     */
    public static final class Node {
        public final int hash;
        public final ArrayList<HashedPattern> patterns;

        public Node(int hash, ArrayList<HashedPattern> patterns) {
            this.hash = hash;
            this.patterns = patterns;
        }

        public Node(HashedPattern pattern) {
            this.hash = pattern.hash;
            this.patterns = new ArrayList<>();
            this.patterns.add(pattern);
        }
    }
}
