/*
 * Wraps a descriptor to mark it nullable: the serial name gains a trailing "?" and c() always
 * reports true, while every other query is forwarded to the delegate. equals and hashCode depend
 * only on the delegate, so wrappers of equal descriptors are equal, and the element-name set is
 * computed once in the constructor through CursorUtil.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class NullableDescriptor implements lv6, SerialNameCache {
    public final lv6 delegate;
    public final String nullableName;
    public final Set nameSet;

    public NullableDescriptor(lv6 descriptor) {
        descriptor.getClass();
        this.delegate = descriptor;
        // For a delegate named "Point" this yields "Point?", computed once here.
        this.nullableName = descriptor.a() + "?";
        this.nameSet = CursorUtil.elementNames(descriptor);
    }

    @Override
    public final String a() {
        return this.nullableName;
    }

    @Override
    public final Set b() {
        return this.nameSet;
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final int d(String name) {
        name.getClass();
        return this.delegate.d(name);
    }

    @Override
    public final DescriptorKind e() {
        return this.delegate.e();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NullableDescriptor)) {
            return false;
        }
        // Only delegates are compared; a wrapper never equals its own bare delegate, because the
        // instanceof test fails first.
        if (!AppUtils.equalsNullable(this.delegate, ((NullableDescriptor) obj).delegate)) {
            return false;
        }
        return true;
    }

    @Override
    public final int f() {
        return this.delegate.f();
    }

    @Override
    public final String g(int index) {
        return this.delegate.g(index);
    }

    @Override
    public final List getAnnotations() {
        return this.delegate.getAnnotations();
    }

    @Override
    public final List h(int index) {
        return this.delegate.h(index);
    }

    @Override
    public final int hashCode() {
        // Derived only from the delegate, so it matches equals; a delegate hash of 2 gives 62.
        return this.delegate.hashCode() * 31;
    }

    @Override
    public final lv6 i(int index) {
        return this.delegate.i(index);
    }

    @Override
    public final boolean isInline() {
        return this.delegate.isInline();
    }

    @Override
    public final boolean j(int index) {
        return this.delegate.j(index);
    }

    @Override
    public final String toString() {
        // Uses the delegate's toString, which may differ from its serial name, plus "?".
        return this.delegate + "?";
    }
}
