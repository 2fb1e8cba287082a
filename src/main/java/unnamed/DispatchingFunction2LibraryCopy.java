/*
 * Handles a set of changed objects in one of three ways, chosen by opcode, and returns Unit; the
 * second argument is cast but unused. Opcode 7 queues qualifying changes into a state's pending
 * set under its lock, then resumes a waiting continuation. Opcode 8 forwards the whole set to a
 * sink once any element qualifies. Opcode 9 merges the set into an atomic pending slot and
 * dispatches work. Opcodes 7 and 8 walk packed sets through their metadata words rather than an
 * iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;

/**
 * Library copies R8 had merged into DispatchingFunction2, which no app code builds: kinds 7, 8
 * and 9, Compose runtime's snapshot apply observers (the recomposer's, a state observer's and a
 * change notifier's). Moved here from DispatchingFunction2.invoke; this copy stays out of the build.
 */
final class DispatchingFunction2LibraryCopy {
    /**
     * Any value other than 7, 8 or 9 makes invoke return null.
     */
    public final byte opcode;
    /**
     * Cast in invoke to the type the opcode expects (FontLoaderState, SetSink or
     * NotificationSource); a mismatched pairing throws ClassCastException.
     */
    public final Object target;

    DispatchingFunction2LibraryCopy(Object target, byte opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    public final Object invoke(Object arg1, Object arg2) {
        switch (this.opcode) {
            case 7: {
                FontLoaderState state = (FontLoaderState) this.target;
                Set changed = (Set) arg1;
                SuspendContinuation snapshot = (SuspendContinuation) arg2;
                Object continuation = null;
                synchronized (state.lock) {
                    // Changes are queued only while the state ranks at or after Idle in the enum's
                    // declared order, i.e. Idle or PendingWork; otherwise nothing is added, no
                    // continuation is taken and Unit is returned.
                    if (((ShutdownState) state.stateFlow.getValue()).compareTo(ShutdownState.Idle) >= 0) {
                        FlowListener pending = state.pending;
                        if (changed instanceof ObjectSet) {
                            FlowListener storage = ((ObjectSet) changed).storage;
                            Object[] elements = storage.elements;
                            long[] metadata = storage.metadata;
                            // There is one metadata long per group of eight slots, and lastGroup
                            // is the last group walked. A one-word array gives -1, so nothing is
                            // visited; three words give 1, so groups 0 and 1 are walked.
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                // Walk the metadata groups and visit every occupied slot.
                                while (true) {
                                    long slots = metadata[group];
                                    // A group is skipped when every byte has its high bit set and
                                    // its lowest bit clear; the right-hand constant is the same
                                    // mask written as a signed long.
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                        // Gives 8 slots for groups before lastGroup and 7 for
                                        // lastGroup. There group - lastGroup is 0, its complement
                                        // -1, and -1 >>> 31 is 1; a negative difference
                                        // complements to a non-negative value, giving 0.
                                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // A byte below 128 marks an occupied slot; the lowest
                                            // byte is tested, then shifted away.
                                            if ((slots & 0xffL) < 128L) {
                                                // Example: group 1, slot 2 reads elements[10].
                                                Object element = elements[(group << 3) + slot];
                                                // FlagHolder4 elements count only with flag 1; any
                                                // other object always counts.
                                                if (!(element instanceof FlagHolder4) || ((FlagHolder4) element).hasFlag(1)) {
                                                    pending.add(element);
                                                }
                                            }
                                            slots >>= 8;
                                        }
                                        // Only lastGroup yields fewer than 8 slots, so this ends
                                        // the walk after it; the check below ends it when
                                        // lastGroup was skipped.
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            for (Object element : changed) {
                                if (element instanceof FlagHolder4 && !((FlagHolder4) element).hasFlag(1)) {
                                    continue;
                                }
                                pending.add(element);
                            }
                        }
                        // Taken while the lock is still held; null means nothing is waiting.
                        continuation = state.takeContinuation();
                    }
                }
                // Resumed only after the synchronized block ends, so the resumed code does not run
                // under the state's lock.
                if (continuation != null) {
                    Unit unit = Unit.INSTANCE;
                    ((PendingContinuation) continuation).resumeWith(unit);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                SetSink sink = (SetSink) this.target;
                Set changed = (Set) arg1;
                SuspendContinuation snapshot = (SuspendContinuation) arg2;
                // The same group walk runs with flag 4, stopping at the first qualifying element;
                // the whole changed set goes to the sink, at most once.
                if (changed instanceof ObjectSet) {
                    FlowListener storage = ((ObjectSet) changed).storage;
                    Object[] elements = storage.elements;
                    long[] metadata = storage.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        // Walk the metadata groups and stop at the first matching occupied slot.
                        while (true) {
                            long slots = metadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((slots & 0xffL) < 128L) {
                                        Object element = elements[(group << 3) + slot];
                                        if (!(element instanceof FlagHolder4) || ((FlagHolder4) element).hasFlag(4)) {
                                            sink.consume(changed);
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // A packed set with no qualifying element returns without calling the sink and
                    // never reaches the iterator path.
                    return Unit.INSTANCE;
                }
                Iterable iterable = (Iterable) changed;
                if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
                    return Unit.INSTANCE;
                }
                Iterator iterator = iterable.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        // FlagHolder4 elements lacking flag 4 are skipped; the first other element
                        // breaks out to the sink call, while running out of elements returns
                        // without it.
                        if (element instanceof FlagHolder4 && !((FlagHolder4) element).hasFlag(4)) {
                            continue;
                        }
                        break;
                    }
                    return Unit.INSTANCE;
                }
                sink.consume(changed);
                return Unit.INSTANCE;
            }
            case 9: {
                NotificationSource source = (NotificationSource) this.target;
                Set changed = (Set) arg1;
                SuspendContinuation snapshot = (SuspendContinuation) arg2;
                AtomicReference pending = source.pending;
                // Merge the changed set into the pending notifications, retrying until the swap succeeds.
                retry:
                while (true) {
                    Object current = pending.get();
                    Collection updated;
                    // A null slot takes the changed set itself, a Set becomes a two-element list,
                    // and a List gets the set appended. Example: a slot holding A with change B
                    // gives [A, B]; a further change C gives [A, B, C].
                    if (current == null) {
                        updated = (Collection) changed;
                    } else if (current instanceof Set) {
                        updated = (Collection) ListUtils.listOf(new Set[]{(Set) current, changed});
                    } else {
                        if (!(current instanceof List)) {
                            // Any other slot content logs a warning and calls
                            // Dispatcher3.throwSignal, returning null if that call returns.
                            Logger6.warn("Unexpected notification");
                            Dispatcher3.throwSignal();
                            return null;
                        }
                        updated = CollectionUtils.plus((Collection) current, (Iterable) ListUtils.singleton(changed));
                    }
                    // A failed swap is retried as is while the slot still holds current; once it
                    // holds something else, the outer loop rereads it and rebuilds updated.
                    while (!pending.compareAndSet(current, updated)) {
                        if (pending.get() != current) {
                            continue retry;
                        }
                    }
                    // The merged changes stay in pending even when the source is inactive and
                    // nothing is dispatched.
                    if (source.isActive()) {
                        source.dispatcher.invoke(new DispatchingAction(source, (byte) 18));
                    }
                    return Unit.INSTANCE;
                }
            }
        }
        return null;
    }

    /** A state machine's order of states (library-internal). */
    public enum ShutdownState {
        /**
         * Case 7 compares these by ordinal, so their order decides which states accept changes.
         */
        ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork
    }

    /** A recomposer's state (library-internal): its lock, state, pending changes and waiter. */
    public abstract static class FontLoaderState {
        /**
         * Case 7 reads stateFlow, fills pending and takes the continuation while holding this
         * lock.
         */
        public final Object lock = new Object();
        public StateFlow stateFlow;
        public FlowListener pending;

        /**
         * Called under lock; a null result resumes nothing.
         */
        public abstract Object takeContinuation();
    }

    /** A set backed by packed storage (library-internal). */
    public abstract static class ObjectSet extends java.util.AbstractSet {
        /**
         * Supplies the elements and metadata arrays that cases 7 and 8 walk directly.
         */
        public FlowListener storage;
    }

    /** A continuation waiting for changes (library-internal). */
    public interface PendingContinuation {
        void resumeWith(Object result);
    }

    /** Takes a changed set (library-internal). */
    public interface SetSink {
        void consume(Set changed);
    }

    /** Pending change notifications (library-internal). */
    public abstract static class NotificationSource {
        /**
         * Holds null, one Set, or a List of sets; case 9 replaces it only by compareAndSet.
         */
        public final AtomicReference pending = new AtomicReference();
        /**
         * Case 9 passes it a DispatchingAction of kind 18 over this source when the source is
         * active.
         */
        public kotlin.jvm.functions.Function1 dispatcher;

        public abstract boolean isActive();
    }
}
