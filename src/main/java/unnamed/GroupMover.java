/*
 * Moves a later sibling group, with its slot data and anchors, up to the current position of a
 * group table. Each group takes five ints, where entry 3 is its size and entry 4 its data anchor.
 * The move inserts empty records, copies the group and its slots in, shifts anchors, then removes
 * the old records and slots.
 */
package unnamed;

import java.util.ArrayList;

public final class GroupMover extends BaseRule {
    public static final GroupMover INSTANCE = new GroupMover(1, 0, 2);

    public GroupMover(int intCount, int objectCount, int id) {
        super(intCount, objectCount, id);
    }

    /**
     * Example: currentGroup 10 and offset 1, with group 10 of size 3. The target is group 13; if
     * its size is 2, inserting 2 records moves it to 15. Records 15 and 16 are copied to 10 and
     * 11, their anchors shift by -5, and 15 and 16 are then removed.
     */
    @Override
    public final void moveGroup(Request2 request2, Response3 response3, Output output, RememberTracker rememberTracker, ErrorContext errorContext) {
        int offset = request2.getInt(0);
        // A move is not allowed while groups are being inserted.
        if (output.insertCount != 0) {
            Logger3.error("Cannot move a group while inserting");
        }
        if (offset < 0) {
            Logger3.error("Parameter offset is out of bounds");
        }
        // An offset of 0 leaves the table as it is.
        if (offset != 0) {
            int currentGroup = output.currentGroup;
            int parent = output.parent;
            int nodeCount = output.nodeCount;
            int groupCount = currentGroup;
            int[] groups;
            // walk forward over the given number of sibling groups
            while (true) {
                groups = output.groups;
                if (offset <= 0) {
                    break;
                }
                groupCount += groups[(output.groupAddress(groupCount) * 5) + 3];
                if (groupCount > nodeCount) {
                    Logger3.error("Parameter offset is out of bounds");
                }
                offset--;
            }
            int groupSize = groups[(output.groupAddress(groupCount) * 5) + 3];
            int dataStart = output.dataIndex(output.groups, output.groupAddress(output.currentGroup));
            int moveDataStart = output.dataIndex(output.groups, output.groupAddress(groupCount));
            int[] groupsBeforeInsert = output.groups;
            int movedGroup = groupCount + groupSize;
            // Together with moveDataStart, this gives the target group's slot range.
            int moveDataEnd = output.dataIndex(groupsBeforeInsert, output.groupAddress(movedGroup));
            int dataCount = moveDataEnd - moveDataStart;
            // Room for dataCount slots is opened first, so the target's slots now sit dataCount
            // further on; this is why the later source indexes add dataCount.
            output.moveSlotGap(dataCount, Math.max(output.currentGroup - 1, 0));
            // Opening groupSize records at the current position moves the target to movedGroup.
            output.insertGroups(groupSize);
            int[] groupsAfterInsert = output.groups;
            int movedAddress = output.groupAddress(movedGroup) * 5;
            ArrayHelpers.copyInto(output.groupAddress(currentGroup) * 5, movedAddress, (groupSize * 5) + movedAddress, groupsAfterInsert, groupsAfterInsert);
            if (dataCount > 0) {
                Object[] slots = output.slots;
                int from = output.dataAddress(moveDataStart + dataCount);
                // The target's slots are copied into the room opened at dataStart.
                System.arraycopy(slots, from, slots, dataStart, output.dataAddress(moveDataEnd + dataCount) - from);
            }
            int newMoveData = moveDataStart + dataCount;
            int dataOffset = newMoveData - dataStart;
            int slotsGapStart = output.slotsGapStart;
            int slotsGapLen = output.slotsGapLen;
            int length = output.slots.length;
            int slotsGapOwner = output.slotsGapOwner;
            int copyEnd = currentGroup + groupSize;
            // Each copied record's data anchor is moved back by dataOffset, so it points at the
            // copied slots, not the old ones.
            for (int group = currentGroup; group < copyEnd; group++) {
                int address = output.groupAddress(group);
                groupsAfterInsert[(address * 5) + 4] = Output.dataAnchor(Output.dataAnchor(output.dataIndex(groupsAfterInsert, address) - dataOffset, slotsGapOwner < address ? 0 : slotsGapStart, slotsGapLen, length), output.slotsGapStart, output.slotsGapLen, output.slots.length);
            }
            int moveEnd = movedGroup + groupSize;
            int capacity = output.capacity();
            int searchIndex = AnchorSearch.search(output.anchors, movedGroup, capacity);
            ArrayList arrayList = new ArrayList();
            // Collects the anchors inside the moved group's old range, removing each one as it is
            // taken.
            if (searchIndex >= 0) {
                while (searchIndex < output.anchors.size()) {
                    Anchor anchor = (Anchor) output.anchors.get(searchIndex);
                    int location = output.anchorIndex(anchor);
                    if (location < movedGroup || location >= moveEnd) {
                        break;
                    }
                    arrayList.add(anchor);
                    Anchor removed = (Anchor) output.anchors.remove(searchIndex);
                }
            }
            int anchorDelta = currentGroup - movedGroup;
            int size = arrayList.size();
            for (int index = 0; index < size; index++) {
                Anchor movedAnchor = (Anchor) arrayList.get(index);
                int newLocation = output.anchorIndex(movedAnchor) + anchorDelta;
                // A location at or past the group gap is stored as a negative distance from
                // capacity.
                if (newLocation >= output.groupGapStart) {
                    movedAnchor.location = -(capacity - newLocation);
                } else {
                    movedAnchor.location = newLocation;
                }
                int insertIndex = AnchorSearch.search(output.anchors, newLocation, capacity);
                output.anchors.add(insertIndex, movedAnchor);
            }
            // The matching anchors were already moved, so removing the old records should drop
            // none.
            if (output.removeGroups(movedGroup, groupSize)) {
                Logger3.error("Unexpectedly removed anchors");
            }
            output.fixParentAnchors(parent, output.nodeCount, currentGroup);
            // The old slots start at newMoveData and belong just before movedGroup, so they are
            // removed after the groups.
            if (dataCount > 0) {
                movedGroup--;
                output.removeSlots(newMoveData, dataCount, movedGroup);
            }
        }
    }
}
