/*
 * Immutable four-sided integer insets with value equality, converted to and from
 * android.graphics.Insets through helper calls. of returns the shared EMPTY instance whenever all
 * sides are zero, so zero insets never allocate; max combines two insets side by side.
 */
package unnamed;

import android.graphics.Insets;

public final class Insets2 {
    public static final ResourceKey shadowStyle = new ResourceKey(DefaultFactory.INSTANCE, (byte) 1);
    public static final StateAlphas largePadding = new StateAlphas(0.16f, 0.24f, 0.08f, 0.24f);
    public static final StateAlphas smallPadding = new StateAlphas(0.08f, 0.12f, 0.04f, 0.12f);


    public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value on each side separately. For example, (0,24,0,0) and (0,0,0,48) give
     * (0,24,0,48).
     */
    public static Insets2 max(Insets2 a, Insets2 b) {
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top),
                Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    /**
     * of(0,0,0,0) returns EMPTY itself, while of(0,8,0,0) builds a new instance.
     */
    public static Insets2 of(int left, int top, int right, int bottom) {
        if ((left == 0) && (top == 0) && (right == 0) && (bottom == 0)) {
            return EMPTY;
        }
        return new Insets2(left, top, right, bottom);
    }

    public static Insets2 fromInsets(Insets insets) {
        return of(Preconditions2.insetsLeft(insets), Preconditions2.insetsTop(insets),
                Preconditions2.insetsRight(insets), Preconditions2.insetsBottom(insets));
    }

    public final Insets toInsets() {
        return InsetsFactory.create(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Insets2 that = (Insets2) o;

        return (bottom == that.bottom)
                && (left == that.left)
                && (right == that.right)
                && (top == that.top);
    }

    @Override
    public final int hashCode() {
        // Combines the sides in order with multiplier 31, consistent with equals. For example,
        // (1,2,3,4) hashes to 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public final String toString() {
        return "Insets{"
                + "left=" + left
                + ", top=" + top
                + ", right=" + right
                + ", bottom=" + bottom
                + '}';
    }
}
