/*
 * Supplies atomic reads, plain writes and compare-and-swap on future objects and their waiter
 * nodes through sun.misc.Unsafe and fixed field offsets. The static block gets Unsafe directly or,
 * when that is refused, through a privileged action. It then looks up the offsets of FutureBase
 * fields c, b and a and of WaiterNode fields a and b. getResult and getWaiters take the current
 * value by swapping in a shared sentinel, while setNext and setThread write fields plainly.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeFutureSupport extends UnsafeFutureBase {
    public static final Unsafe unsafe;

    public static final long waitersOffset;
    public static final long resultOffset;
    public static final long valueOffset;
    public static final long threadOffset;
    public static final long nextOffset;

    static {
        // Offsets stay zero and unsafe stays null when a lookup fails
        Unsafe found = null;
        long waiters = 0L;
        long result = 0L;
        long value = 0L;
        long thread = 0L;
        long next = 0L;
        init: {
            Unsafe s;
            try {
                // getUnsafe refuses callers outside the boot class path with SecurityException, so
                // a privileged action is tried next.
                s = Unsafe.getUnsafe();
            } catch (SecurityException se) {
                try {
                    s = (Unsafe) AccessController.doPrivileged(
                            new PrivilegedUnsafeAction((byte) 0));
                } catch (PrivilegedActionException e) {
                    Dispatcher3.throwRuntime("Could not initialize intrinsics",
                            e.getCause());
                    break init;
                }
            }
            try {
                waiters = s.objectFieldOffset
                        (FutureBase.class.getDeclaredField("c"));
                result = s.objectFieldOffset
                        (FutureBase.class.getDeclaredField("b"));
                value = s.objectFieldOffset
                        (FutureBase.class.getDeclaredField("a"));

                thread = s.objectFieldOffset
                        (WaiterNode.class.getDeclaredField("a"));
                next = s.objectFieldOffset
                        (WaiterNode.class.getDeclaredField("b"));
                // Assigned only after all five lookups succeed.
                found = s;
            } catch (NoSuchFieldException e) {
                Dispatcher3.wrapRuntime(e);
            }
        }
        waitersOffset = waiters;
        resultOffset = result;
        valueOffset = value;
        threadOffset = thread;
        nextOffset = next;
        unsafe = found;
    }

    @Override
    public final FutureState getResult (FutureNode node) {
        FutureState nullResult = FutureState.NULL_STATE;
        // Loops until it either finds the sentinel already in place or atomically replaces the
        // value it read with the sentinel. A failed swap means another thread changed the field,
        // so it reads again.
        for (FutureState result;;) {
            if (nullResult == (result = node.b) ||
                    casResult(node, result, nullResult)) {
                return result;
            }
        }
    }
    @Override
    public final WaiterNode getWaiters (FutureNode node) {
        WaiterNode nullWaiter = WaiterNode.NULL_WAITER;
        for (WaiterNode h;;) {
            // Same take-and-clear loop for the waiter list head, leaving the sentinel on the node
            // and handing the old head to the caller.
            if (nullWaiter == (h = node.c)|| casWaiters(node, h, nullWaiter)) {
                return h;
            }
        }
    }

    @Override
    public final void setNext (WaiterNode node, WaiterNode v) {
        // Plain store with no volatile or ordering semantics of its own.
        unsafe.putObject(node, nextOffset, v);
    }

    @Override
    public final void setThread (WaiterNode node, Thread v) {
        unsafe.putObject(node, threadOffset, v);
    }


    @Override
    public final boolean casResult (FutureNode obj, FutureState expect, FutureState update) {
        // Each CAS delegates to UnsafeCompat with the offset of the field being swapped.
        return UnsafeCompat.compareAndSwapObject(unsafe, obj, resultOffset, expect, update);
    }

    @Override
    public final boolean casValue (FutureBase obj, Object expect, Object update) {
        return UnsafeCompat.compareAndSwapObject(unsafe, obj, valueOffset, expect, update);
    }

    @Override
    public final boolean casWaiters (FutureBase obj, WaiterNode expect, WaiterNode update) {
        return UnsafeCompat.compareAndSwapObject(unsafe, obj, waitersOffset, expect, update);
    }
}
