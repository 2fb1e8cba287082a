/*
 * Builds reflection-based atomic updaters for the thread and next fields of WaiterNode and for the
 * waiter, state and value fields of FutureBase. These updaters let compare-and-set work on plain
 * volatile fields without separate atomic objects.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaters extends UnsafeFutureBase {
    /**
     * newUpdater requires each named field to exist, be volatile and have the given type;
     * otherwise class initialization fails.
     */
    public static final AtomicReferenceFieldUpdater threadUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "a");
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "b");
    public static final AtomicReferenceFieldUpdater waitersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, WaiterNode.class, "c");
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, FutureState.class, "b");
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "a");
}
