/*
 * Covers IntRange as an inclusive range of ints: membership at both ends, "first..last" text,
 * equality and hashing. It checks that all empty ranges are equal with hash -1, and that iteration
 * through IntRangeIterator throws NoSuchElementException once the last value has been returned.
 */
package ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public class IntRangeTest {

    @Test
    public void containsAndText() {
        IntRange range = new IntRange(1, 3);
        assertTrue(range.contains(1) && range.contains(3));
        assertFalse(range.contains(0) || range.contains(4));
        assertEquals("1..3", range.toString());
        // A different last value makes the ranges unequal, while equal ranges share a hash code.
        assertNotEquals(new IntRange(1, 4), range);
        assertEquals(new IntRange(1, 3).hashCode(), range.hashCode());
    }

    @Test
    public void emptyRangesAreAllEqual() {
        assertTrue(new IntRange(5, 2).isEmpty());
        // A range whose first value exceeds its last, such as 5..2, is empty, and any two empty
        // ranges compare equal whatever their bounds.
        assertEquals(new IntRange(1, 0), new IntRange(5, 2));
        assertEquals(-1, new IntRange(5, 2).hashCode());
        assertThrows(NoSuchElementException.class, () -> new IntRange(5, 2).iterator().nextInt());
    }

    @Test
    public void iterationEndsAfterTheLastValue() {
        List<Integer> values = new ArrayList<>();
        for (int value : new IntRange(1, 3)) {
            values.add(value);
        }
        assertEquals(Arrays.asList(1, 2, 3), values);
        // A single-value range such as 7..7 yields its value once; hasNext is then false, and
        // nextInt throws.
        IntRangeIterator iterator = new IntRange(7, 7).iterator();
        assertEquals(7, iterator.nextInt());
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::nextInt);
    }
}
