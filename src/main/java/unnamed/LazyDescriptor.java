/*
 * An lv6 that forwards a, d, e, f, g, h, i and j to an lv6 produced by a ComposableBlock through a
 * LazyValue, so the delegate is first read on the first forwarded call. c and isInline return
 * false, and getAnnotations returns the empty list, without touching the delegate.
 */
package unnamed;

import java.util.List;
import kotlin.collections.EmptyList;

public final class LazyDescriptor implements lv6 {
    public final LazyValue lazyDelegate;

    @Override
    public final String a() {
        return this.getLazyDelegate().a();
    }

    /**
     * Every forwarding call goes through here. The cast throws ClassCastException if the block
     * yields something that is not an lv6.
     */
    public final lv6 getLazyDelegate() {
        return (lv6) this.lazyDelegate.getValue();
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final int d(String name) {
        // A null name fails with NullPointerException before the delegate is reached.
        name.getClass();
        return this.getLazyDelegate().d(name);
    }

    @Override
    public final ActionBarHelper e() {
        return this.getLazyDelegate().e();
    }

    @Override
    public final int f() {
        return this.getLazyDelegate().f();
    }

    @Override
    public final String g(int index) {
        return this.getLazyDelegate().g(index);
    }

    @Override
    public final List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final List h(int index) {
        return this.getLazyDelegate().h(index);
    }

    @Override
    public final lv6 i(int index) {
        return this.getLazyDelegate().i(index);
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final boolean j(int index) {
        return this.getLazyDelegate().j(index);
    }

    public LazyDescriptor(ComposableBlock block) {
        super();
        LazyValue v = new LazyValue(block);
        this.lazyDelegate = v;
    }
}
