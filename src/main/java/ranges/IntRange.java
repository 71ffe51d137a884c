/*
 * An inclusive integer range with step 1, built on Kotlin's IntProgression; it iterates with
 * IntRangeIterator and tests membership by comparing the value against both ends.
 */
package ranges;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {

    public static final IntRange.Companion Companion = new IntRange.Companion(null);

    /**
     * A range is empty when getFirst() exceeds getLast(); 1..0 is the shared empty instance.
     */
    private static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public IntRangeIterator iterator() {
        return new IntRangeIterator(this.getFirst(), this.getLast(), 1);
    }

    public boolean contains(int value) {
        return this.getFirst() <= value && value <= this.getLast();
    }

    @Override
    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }

    @Override
    public boolean equals(Object other) {
        // Every empty range equals every other empty range whatever its bounds, so 5..3 equals
        // 1..0; non-empty ranges must match at both ends.
        return other instanceof IntRange && (this.isEmpty() && ((IntRange) other).isEmpty() || this.getFirst() == ((IntRange) other).getFirst() && this.getLast() == ((IntRange) other).getLast());
    }

    @Override
    public int hashCode() {
        // Empty ranges share the hash -1 so that hashing agrees with equals; 2..4 hashes to 2 * 31
        // + 4 = 66.
        return this.isEmpty() ? -1 : this.getFirst() * 31 + this.getLast();
    }

    @Override
    public String toString() {
        return this.getFirst() + ".." + this.getLast();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
