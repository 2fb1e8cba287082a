/*
 * Coroutine context element that carries a value for a ThreadLocal and is found by a key built
 * from that ThreadLocal. swapValue installs the carried value on the current thread and returns
 * the previous one. set writes a given value, so a caller can restore the old value after a swap.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThreadLocalElement implements ThreadStateElement {

    public final ThreadLocal threadLocal;
    public final Object value;
    public final ThreadLocalKey key;

    public ThreadLocalElement(Object obj, ThreadLocal threadLocal) {
        this.value = obj;
        this.threadLocal = threadLocal;
        // get and minusKey match other keys through this key's equals.
        this.key = new ThreadLocalKey(threadLocal);
    }

   
    @Override
    public final Object fold(Object initial, Function2 operation) {
        // As a single element, fold applies the operation once, to this element.
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElementBase get(ContextKey contextKey) {
        if (this.key.equals(contextKey)) {
            return this;
        }
        return null;
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey contextKey) {
        // Removing its own key leaves the empty context; any other key leaves this element.
        return this.key.equals(contextKey) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ParcelWriter.plus(this, context);
    }

    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ")";
    }

    public final void set(Object obj) {
        this.threadLocal.set(obj);
    }

    public final Object swapValue() {
        ThreadLocal threadLocal = this.threadLocal;
        Object value = threadLocal.get();
        // The old value is read before the overwrite, so the caller gets back what the thread had.
        threadLocal.set(this.value);
        return value;
    }
}
