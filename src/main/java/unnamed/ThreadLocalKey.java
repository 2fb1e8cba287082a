/*
 * A key identified by the ThreadLocal it wraps. Two keys are equal when AppUtils.equalsNullable
 * accepts their ThreadLocals, and the hash comes from the ThreadLocal itself.
 */
package unnamed;

public final class ThreadLocalKey implements ContextKey {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThreadLocalKey)) return false;

        ThreadLocalKey other = (ThreadLocalKey) o;
        if (!AppUtils.equalsNullable(threadLocal, other.threadLocal))
            return false;
        return true;
    }

    @Override
    public final String toString() {
        // Prints the wrapped ThreadLocal's own string form.
        return "ThreadLocalKey(threadLocal=" + threadLocal + ")";
    }

    @Override
    public final int hashCode() {
        return threadLocal.hashCode();
    }
}
