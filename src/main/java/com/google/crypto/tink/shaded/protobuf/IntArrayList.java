package com.google.crypto.tink.shaded.protobuf;

import app.ui.enrollment.KeysetHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/** A protobuf list that is optimized for primitive int types. */
public final class IntArrayList extends AbstractProtobufList implements RandomAccess, a0_2 {
    static {
        // Creates an empty list and makes it immutable; the instance is not kept.
        new IntArrayList(new int[0], 0).a = false;
    }

    /** The backing store for the list. */
    public int[] array;

    /** The size of the list distinct from the length of the array. That is, it is the number of elements set in the list. */
    public int size;

    /** Constructs a new mutable {@code IntArrayList} instance with default capacity. */
    public IntArrayList() {
        this(new int[10], 0);
    }

    /**
     * Constructs a new mutable {@code IntArrayList} with {@code size} elements contained in {@code
     * other}. Typically, {@code other} is just the internal array of another {@code IntArrayList}.
     */
    public IntArrayList(int[] other, int size) {
        // The given array is shared, not copied. The caller must keep size <= other.length and
        // stop writing to that array.
        array = other;
        this.size = size;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // Moves the tail [toIndex, size) down onto fromIndex. Only the order of the two indices is
        // checked here, not their range.
        System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntArrayList)) {
            // Other lists are compared element by element through the boxed path, so the result
            // does not depend on which list type is on the left.
            return super.equals(o);
        }
        final IntArrayList other = (IntArrayList) o;
        if (size != other.size) {
            return false;
        }

        final int[] arr = other.array;
        for (int i = 0; i < size; i++) {
            if (array[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Same formula as List.hashCode, because Integer.hashCode is the value itself. Equal boxed
        // lists therefore hash alike, e.g. [1, 2] gives 31 * 32 + 2 = 994.
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = (31 * result) + array[i];
        }
        return result;
    }

    @Override
    public z.d_2 mutableCopyWithCapacity(int capacity) {
        // The copy keeps every element. Slots past size are zero and unused.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList(Arrays.copyOf(array, capacity), size);
    }

    @Override
    public Object get(int index) {
        c(index);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object set(int index, Object element) {
        // The cast runs before the mutability check, so a non-Integer element fails with
        // ClassCastException even on an immutable list.
        int castElement = (Integer) element;
        ensureIsMutable();
        c(index);
        int previousValue = array[index];
        array[index] = castElement;
        return previousValue;
    }

    @Override
    public boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    @Override
    public int indexOf(Object element) {
        if (!(element instanceof Integer)) {
            return -1;
        }
        int unboxedElement = (Integer) element;
        int numElems = size;
        for (int i = 0; i < numElems; i++) {
            if (array[i] == unboxedElement) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void add(int index, Object element) {
        int castElement = ((int) element);
        addInt(index, castElement);
    }

    private void addInt(int index, int element) {
        ensureIsMutable();
        // index == size is allowed and appends. c() would reject it, so it is not used here.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsExceptionMessage(index));
        }

        // With spare capacity, elements shift right in place. Otherwise one pass into a larger
        // array copies and opens the gap together.
        if (size < array.length) {
            // Shift everything over to make room
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            final int length = KeysetHelper.scaleAndOffset(size, 3, 2, 1);
            final int[] newArray = new int[length];

            // Copy the first part directly
            System.arraycopy(array, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(array, index, newArray, index + 1, size - index);
            array = newArray;
        }

        array[index] = element;
        size++;
        modCount++;
    }

    @Override
    public boolean add(Object element) {
        addInt((Integer) element);
        return true;
    }

    public void addInt(int element) {
        ensureIsMutable();
        if (size == array.length) {
            // Resize to 1.5x the size
            final int length = KeysetHelper.scaleAndOffset(size, 3, 2, 1);
            final int[] newArray = new int[length];
            System.arraycopy(array, 0, newArray, 0, size);
            array = newArray;
        }

        array[size++] = element;
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        c(index);
        final int value = array[index];
        // Removing the last element needs no shift. Its old value stays in the array beyond size.
        if (index < size - 1) {
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureIsMutable();

        // An explicit null check so a null argument fails before any state is read.
        if (collection == null) {
            throw new NullPointerException();
        }

        // We specialize when adding another IntArrayList to avoid boxing elements.
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }

        IntArrayList list = (IntArrayList) collection;
        if (list.size == 0) {
            return false;
        }

        // Rejects a total that would pass Integer.MAX_VALUE. For example, size 10 with list.size
        // Integer.MAX_VALUE - 5 would wrap negative.
        int overflow = Integer.MAX_VALUE - size;
        if (overflow < list.size) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }

        int newSize = size + list.size;
        if (newSize > array.length) {
            // Grows to exactly newSize with no slack, so the next single add reallocates.
            array = Arrays.copyOf(array, newSize);
        }

        System.arraycopy(list.array, 0, array, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    /**
     * Throws an IndexOutOfBoundsException if the index is not in range.
     */
    public void c(int index) {
        // Valid range is 0 to size - 1, so any index fails on an empty list.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsExceptionMessage(index));
        }
    }

    /** Returns the message for an index that is out of bounds. */
    private String makeOutOfBoundsExceptionMessage(int index) {
        return KeysetHelper.newBuilderWithInt(index, "Index:", ", Size:")
                .append(size)
                .toString();
    }
}
