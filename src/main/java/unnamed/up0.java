/*
 * A fixed-size segment of channel slots kept in one AtomicReferenceArray, with two cells per slot:
 * the even cell holds the slot's value and the odd cell its state. drainSlot settles one slot by
 * using compareAndSetState to move a waiting state to a done state, then clears the value. For a
 * send, it also reports the slot's global index to the owner before calling removeSelf.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class up0 extends ListItem {

    public final ChannelOwner owner;
    public final AtomicReferenceArray states;

    public up0(long id, up0 segment, ChannelOwner channelOwner, int slots) {
        super(id, segment, slots);
        this.owner = channelOwner;
        this.states = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    @Override
    public final void drainSlot(int slotIndex, ra1 context) {
        // Indices at or above SEGMENT_SIZE address the receive side of the same slot. For example,
        // SEGMENT_SIZE + 3 means receiver slot 3, whose value sits in cell 6 and whose state sits
        // in cell 7.
        boolean isReceiver = slotIndex >= ChannelConstants.SEGMENT_SIZE;
        if (isReceiver) {
            slotIndex -= ChannelConstants.SEGMENT_SIZE;
        }
        this.states.get(slotIndex * 2);
        while (true) {
            Object slotState = getState(slotIndex);
            boolean isWaiting = slotState instanceof OnEventListener || (slotState instanceof ListenerSlot);
            if (isWaiting) {
                if (!compareAndSetState(slotIndex, slotState, isReceiver ? ChannelConstants.STATE_DONE_RECEIVE : ChannelConstants.STATE_DONE_SEND)) continue;
                setValue(slotIndex, null);
                completeSlot(slotIndex, !isReceiver);
                return;
            }
            if (slotState == ChannelConstants.STATE_DONE_RECEIVE || slotState == ChannelConstants.STATE_DONE_SEND) break;
            // For a pending state, the loop spins and rereads the state until it changes.
            if (slotState == ChannelConstants.STATE_PENDING_RECEIVE || slotState == ChannelConstants.STATE_PENDING_SEND) continue;
            if (slotState == ChannelConstants.STATE_BUFFERED || slotState == ChannelConstants.STATE_EMPTY || slotState == ChannelConstants.STATE_CLOSED) {
                return;
            }
            Dispatcher3.throwIllegalStateValue(slotState, "unexpected state: ");
            return;
        }
        setValue(slotIndex, null);
    }

    public final boolean compareAndSetState(int slot, Object expected, Object update) {
        int index = (slot * 2) + 1;
        do {
            // A failed CAS is retried only while the cell still holds expected, so the method
            // returns false as soon as a different value has been written.
            if (this.states.compareAndSet(index, expected, update)) {
                return true;
            }
        } while (this.states.get(index) == expected);
        return false;
    }

    public final Object getState(int slot) {
        return this.states.get(slot * 2 + 1);
    }


    public final void completeSlot(int slot, boolean sender) {
        if (sender) {
            ChannelOwner owner = this.owner;
            long segmentSize = ChannelConstants.SEGMENT_SIZE;
            // The global slot index is SEGMENT_SIZE * id + slot, so slot 3 of segment 2 reports 2
            // * SEGMENT_SIZE + 3.
            owner.onSlotCompleted(segmentSize * this.id + slot);
        }
        removeSelf();
    }

   public final void setValue(int slot, Object value) {
        this.states.set(slot * 2, value);
    }

    public final void setState(int slot, Object state) {
        this.states.set((slot * 2) + 1, state);
    }
}
