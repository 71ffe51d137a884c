package ranges;

public final class IntRange extends IntProgression {

    public static final IntRange.Companion Companion = new IntRange.Companion(null);

    /**
     * A range is empty when e() exceeds g(); 1..0 is the shared empty instance.
     */
    private static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public boolean contains(int value) {
        return this.e() <= value && value <= this.g();
    }

    @Override
    public boolean isEmpty() {
        return this.e() > this.g();
    }

    @Override
    public boolean equals(Object other) {
        // All empty ranges are equal whatever their bounds, so hashCode returns -1 for every one
        // of them.
        return other instanceof IntRange && (this.isEmpty() && ((IntRange) other).isEmpty() || this.e() == ((IntRange) other).e() && this.g() == ((IntRange) other).g());
    }

    @Override
    public int hashCode() {
        return this.isEmpty() ? -1 : this.e() * 31 + this.g();
    }

    @Override
    public String toString() {
        return this.e() + ".." + this.g();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
