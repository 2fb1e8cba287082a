/*
 * Builds a KeyframeAnimationSpec from a KeyframesConfig. It walks the keyframe map's hash table,
 * adds each key time to a list and maps that time to the entry's value, converted to a vector,
 * together with its easing. Times 0 and durationMillis are added when no keyframe has them, then
 * the list is sorted. The spec gets the times, the value map, the duration and the default linear
 * easing.
 */
package unnamed;

import java.util.Arrays;

public final class MapSnapshotFactory implements RequestFactory {
    public final KeyframesConfig config;

    public MapSnapshotFactory(KeyframesConfig config) {
        this.config = config;
    }

    @Override // unnamed.RequestFactory
    public final KeyframeAnimationSpec create(ValueConverter converter) {
        KeyframesConfig config = this.config;
        IntKeyedMap keyframes = config.keyframes;
        // Two extra slots leave room for the boundary times 0 and durationMillis that may be added
        // below.
        GrowableIntList times = new GrowableIntList(keyframes.size + 2);
        IntValueMap values = new IntValueMap(keyframes.size);
        int[] keys = keyframes.keys;
        Object[] entries = keyframes.values;
        long[] metadata = keyframes.metadata;
        int lastGroup = metadata.length - 2;
        // Walks the occupied slots of the hash table, eight control bytes per metadata word.
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // The mask test equals 0x8080808080808080 only when all eight control bytes of the
                // word are free or removed markers, that is none is below 0x80, so the group is
                // skipped without a per-slot scan.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // For every group before lastGroup, group - lastGroup is negative, its
                    // complement is non-negative and >>> 31 gives 0, so 8 slots are read. At
                    // lastGroup, ~0 is -1 and >>> 31 gives 1, so 7 slots are read, and slotCount
                    // != 8 then ends the walk.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A control byte below 128 marks an occupied slot. Its index is group * 8
                        // + slot, so group 2 slot 3 reads keys[19] and values[19].
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + slot;
                            int time = keys[index];
                            KeyframeEntry entry = (KeyframeEntry) entries[index];
                            times.add(time);
                            values.set(time, new KeyframeValue((VectorValue) converter.toVector.invoke(entry.value), entry.easing));
                        }
                        word >>= 8;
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
        // Time 0 is inserted at the front when no keyframe defines it.
        if (!keyframes.containsKey(0)) {
            int size = times.size;
            if (size < 0) {
                CollectionErrors.throwIndexOutOfBounds("Index must be between 0 and size");
                return null;
            }
            times.ensureCapacity(size + 1);
            int[] content = times.content;
            int currentSize = times.size;
            if (currentSize != 0) {
                // copyInto moves content[0..size) one place right to free index 0, so times [500,
                // 1000] become [0, 500, 1000].
                ArrayCopy.copyInto(1, 0, currentSize, content, content);
            }
            content[0] = 0;
            times.size++;
        }
        // Missing end times are added too, so keyframes at 0 and 300 with a duration of 1000 yield
        // [0, 300, 1000].
        if (!keyframes.containsKey(config.durationMillis)) {
            times.add(config.durationMillis);
        }
        int sortedSize = times.size;
        // Hash table order is arbitrary, and the end time is appended last, so sorting is what
        // puts the times in ascending order.
        if (sortedSize != 0) {
            int[] sortedContent = times.content;
            Arrays.sort(sortedContent, 0, sortedSize);
        }
        return new KeyframeAnimationSpec(times, values, config.durationMillis, LinearEasing.DEFAULT);
    }
}
