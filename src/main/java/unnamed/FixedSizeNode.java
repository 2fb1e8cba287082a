/*
 * ComparisonChain link whose outcome is already settled: every overridden comparison method
 * ignores its arguments and returns this same node, and result reports the size given at
 * construction.
 */
package unnamed;

import java.util.Comparator;

public final class FixedSizeNode extends ComparisonChain
{
    public final int size;
    
    @Override
    public final int result() {
        return this.size;
    }
    
    /**
     * For example, new FixedSizeNode(-1) followed by compare(3, 5) still yields result -1.
     */
    public FixedSizeNode(final int size) {
        this.size = size;
    }
    
    @Override
    public final ComparisonChain compare(final Object o, final Object o2, final Comparator comparator) {
        return this;
    }
    
    @Override
    public final ComparisonChain compare(final int n, final int n2) {
        return this;
    }
    
    @Override
    public final ComparisonChain d(final boolean b, final boolean b2) {
        return this;
    }
    
    @Override
    public final ComparisonChain c(final boolean b, final boolean b2) {
        return this;
    }
}
