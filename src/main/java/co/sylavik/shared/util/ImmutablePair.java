/*
 * Holds two values in final fields and compares them by value. Two pairs are equal when each side
 * is equal or both are null, and the hash is left times 31 plus right, with a null side counting
 * as 0.
 */
package co.sylavik.shared.util;

/**
 * Two values kept together.
 */
public final class ImmutablePair<L, R> {
    public final L left;
    public final R right;

    public ImmutablePair(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> ImmutablePair<L, R> of(L left, R right) {
        return new ImmutablePair<>(left, right);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImmutablePair)) return false;
        ImmutablePair<?, ?> p = (ImmutablePair<?, ?>) o;
        return (left == null ? p.left == null : left.equals(p.left)) && (right == null ? p.right == null : right.equals(p.right));
    }

    @Override
    public int hashCode() {
        // For example, a left hash of 2 and a right hash of 5 give 2 * 31 + 5 = 67.
        return (left == null ? 0 : left.hashCode()) * 31 + (right == null ? 0 : right.hashCode());
    }

    @Override
    public String toString() {
        return "(" + left + ", " + right + ")";
    }
}
