/*
 * Empty subclass of UnsafeAllocator that adds no members of its own.
 */
package unnamed;

public final class MapSnapshotterImpl extends UnsafeAllocator {
}
