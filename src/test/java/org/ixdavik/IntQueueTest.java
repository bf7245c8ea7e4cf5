package org.ixdavik;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntQueueTest {

    /** Values keep their order, oldest first, when the ring has wrapped and then grows. */
    @Test
    public void keepsOrderThroughWrapAndGrowth() {
        IntQueue queue = new IntQueue(4);
        for (int i = 0; i < 4; i++) queue.add(i);
        assertEquals(0, queue.removeFirst());
        queue.discard(2);
        for (int i = 4; i < 9; i++) queue.add(i);
        assertEquals(6, queue.size());
        for (int i = 0; i < 6; i++) assertEquals(i + 3, queue.get(i));
        queue.discard(10);
        assertEquals(0, queue.size());
    }
}
