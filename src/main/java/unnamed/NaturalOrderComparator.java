/*
 * Compares Comparable values in natural order when order is 0 and in reverse order for any other
 * value, throwing NullPointerException on a null argument. Two shared instances cover both
 * directions, and reversed switches between them. The thenComparing methods delegate to the
 * Comparator$_CC defaults.
 */
package unnamed;

import j$.util.Comparator$_CC;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

public final class NaturalOrderComparator implements Comparator, j$.util.Comparator {
    public static final NaturalOrderComparator naturalOrder = new NaturalOrderComparator((byte) 0);
    public static final NaturalOrderComparator reverseOrder = new NaturalOrderComparator((byte) 1);
    // 0 sorts ascending, any other value descending
    public final byte order;

    @Override
    public final Comparator reversed() {
        NaturalOrderComparator result = this;
        // Any non-zero order maps back to naturalOrder, so reverseOrder.reversed() returns
        // naturalOrder and naturalOrder.reversed() returns reverseOrder; no new instance is built.
        switch(this.order) {
            case 0:
                result = reverseOrder;
                break;
            default:
                result = naturalOrder;
        }

        return result;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.order) {
            case 0:
                // A non-Comparable argument fails the cast with ClassCastException before the null
                // checks run; null passes the cast and is rejected next.
                Comparable left = (Comparable) first;
                second = (Comparable) second;
                if(left == null) {
                    throw new NullPointerException();
                } else if(second == null) {
                    throw new NullPointerException();
                } else {
                    return left.compareTo(second);
                }
            default:
                Comparable lower = (Comparable) first;
                Comparable upper = (Comparable) second;
                if(lower == null) {
                    throw new NullPointerException();
                } else if(upper == null) {
                    throw new NullPointerException();
                } else {
                    // Swapping the operands reverses the order: compare(1, 2) evaluates
                    // 2.compareTo(1), a positive result, so 2 sorts first.
                    return upper.compareTo(lower);
                }
        }
    }

    public NaturalOrderComparator(byte order) {
        this.order = order;
    }

    @Override
    public Comparator thenComparing(Comparator other) {
        // The chained comparator applies this ordering first and consults the other one only on
        // ties.
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override
    public Comparator thenComparing(Function keyExtractor) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    @Override
    public Comparator thenComparing(Function keyExtractor, Comparator keyComparator) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingDouble(this, keyExtractor);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingInt(this, keyExtractor);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingLong(this, keyExtractor);
    }
}
