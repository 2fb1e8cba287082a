package unnamed;

import com.bravazo.skyfolio.data.SnapImage;

/**
 * An image with a rank drawn from the sort seed and the image id, so one seed gives the same
 * shuffled order every time and each new seed another.
 */
public final class RandomSortKey implements Comparable<RandomSortKey> {
    public final SnapImage image;
    public final long rank;

    public RandomSortKey(SnapImage image, long seed) {
        this.image = image;
        Object id = image.get("id");
        this.rank = mix(seed ^ (id == null ? 0 : id.toString().hashCode()));
    }

    // SplitMix64 finalizer: spreads the combined bits over the whole long.
    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
        z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
        return z ^ (z >>> 31);
    }

    @Override
    public int compareTo(RandomSortKey other) {
        return Long.compare(rank, other.rank);
    }
}
