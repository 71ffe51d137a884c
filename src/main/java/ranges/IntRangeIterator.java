/*
 * Steps through an int progression from start to end and stops when the current value equals end,
 * rather than when it passes it.
 */
package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    private final int step;
    private final int end;
    private boolean hasNextValue;
    private int nextValue;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // For an empty progression, such as start 5 and end 3 with step 1, hasNextValue starts
        // false and nextValue sits at end, so the first nextInt throws.
        this.hasNextValue = step > 0 ? start <= end : start >= end;
        this.nextValue = this.hasNextValue ? start : end;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Because the last value is caught by equality, an end of Integer.MAX_VALUE is returned
        // without stepping past it and overflowing.
        if (value == this.end) {
            if (this.hasNextValue) {
                this.hasNextValue = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = this.step + value;
        }

        return value;
    }
}
