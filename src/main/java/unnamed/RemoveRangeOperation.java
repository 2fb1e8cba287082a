/*
 * Removes the last count slots of the editor's current parent group. Before anything is removed,
 * each of those slots holding a RememberedHolder is passed to the tracker as forgotten, and each
 * holding a ScopeHandle is released. The range is then checked, the slots are removed, and the
 * editor's current slot is moved back by the amount removed.
 */
package unnamed;

public final class RemoveRangeOperation extends SlotOperation {
    public static final RemoveRangeOperation DEFAULT = new RemoveRangeOperation(1, 0, 2);

    public RemoveRangeOperation(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    // Drops the last `count` slots of the parent group, forgetting remembered values first.
    @Override
    public final void execute(OperationArgs args, NodeApplier applier, SlotEditor editor, RememberTracker tracker, ErrorContext errorContext) {
        // Argument 0 is the number of trailing slots to remove.
        int count = args.getInt(0);
        int parent = editor.parent;
        // start is the parent's first slot; end is where the next group's data begins, which is
        // one past the parent's last slot.
        int start = editor.slotIndex(editor.groups, editor.groupIndexToAddress(parent));
        int end = editor.dataIndex(editor.groups, editor.groupIndexToAddress(parent + 1));
        // Clamped to start, so a count larger than the group never reaches the slots of earlier
        // groups. With start 10, end 15 and count 3 it visits 12 to 14; with count 8 it visits 10
        // to 14.
        for (int max = Math.max(start, end - count); max < end; max++) {
            Object obj = editor.slots[editor.dataIndexToDataAddress(max)];
            if (obj instanceof RememberedHolder) {
                tracker.forgetting((RememberedHolder) obj);
            } else if (obj instanceof ScopeHandle) {
                ((ScopeHandle) obj).release();
            }
        }
        // The checks run after the forget pass: count must be positive, and the removal must not
        // begin before the parent's first slot.
        if (count <= 0) {
            RuntimeChecks.fail("Check failed");
        }
        int parent2 = editor.parent;
        int start2 = editor.slotIndex(editor.groups, editor.groupIndexToAddress(parent2));
        // Recomputed from the editor, giving the first slot to remove: with the next group's data
        // at 15 and count 3, removal starts at 12.
        int removeStart = editor.dataIndex(editor.groups, editor.groupIndexToAddress(parent2 + 1)) - count;
        if (removeStart < start2) {
            RuntimeChecks.fail("Check failed");
        }
        editor.removeSlots(removeStart, count, parent2);
        int i = editor.currentSlot;
        // A current slot at or after the parent's first slot moves back by count, so with count 3
        // slot 15 becomes 12.
        if (i >= start2) {
            editor.currentSlot = i - count;
        }
    }
}
