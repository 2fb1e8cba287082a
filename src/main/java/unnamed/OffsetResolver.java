/*
 * Maps an area, its size, a direction and content size to an offset.
 */
package unnamed;

public interface OffsetResolver {
    long resolveOffset(OffsetArea area, long areaSize, OffsetDirection direction, long contentSize);
}
