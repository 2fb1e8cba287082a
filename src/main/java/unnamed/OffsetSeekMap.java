/*
 * Wraps a seek map and adds offset.b to the b field of both seek points it returns. For example,
 * with offset.b 44, points (1000, 500) and (2000, 900) become (1000, 544) and (2000, 944).
 */
package unnamed;

public final class OffsetSeekMap extends rq2 {
    public final br0 offset;
    public final dr6 seekMap;

    public OffsetSeekMap(br0 offset, dr6 originalSeekMap, dr6 seekMap) {
        super(originalSeekMap);
        this.offset = offset;
        this.seekMap = seekMap;
    }

    @Override
    public final cr6 e(long positionUs) {
        cr6 seekPoints = seekMap.e(positionUs);
        return new cr6(new fr6(seekPoints.a.a, seekPoints.a.b + offset.b), new fr6(seekPoints.b.a, seekPoints.b.b + offset.b));
    }
}
