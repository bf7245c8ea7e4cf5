package org.ixdavik;

/**
 * A growable first-in first-out queue of ints over a ring buffer. Index 0 is the oldest value.
 */
public class IntQueue {

    private int[] values;
    private int head;
    private int size;

    public IntQueue(int capacity) {
        values = new int[Math.max(capacity, 1)];
    }

    public void add(int value) {
        if (size == values.length) {
            int[] grown = new int[values.length * 2];
            for (int i = 0; i < size; i++) grown[i] = get(i);
            values = grown;
            head = 0;
        }
        values[(head + size) % values.length] = value;
        size++;
    }

    public int get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return values[(head + index) % values.length];
    }

    public int size() {
        return size;
    }

    public int removeFirst() {
        int value = get(0);
        discard(1);
        return value;
    }

    /**
     * Drops the oldest n values, or all of them when fewer are held.
     */
    public void discard(int n) {
        n = Math.min(Math.max(n, 0), size);
        head = (head + n) % values.length;
        size -= n;
    }
}
