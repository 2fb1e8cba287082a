package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The order of a slideshow: which catalog positions fill its slots, and the identities that
 * tell its photos apart across refreshes.
 */
public final class SlideshowOrder {
    private SlideshowOrder() {
    }

    /**
     * The identity of a photo in an album: a 64-bit FNV-1a hash of the album id and the photo id,
     * never 0 (0 means "not known").
     */
    public static long identityOf(Object albumId, Object imageId) {
        byte[] bytes = (String.valueOf(albumId) + '\u0000' + imageId).getBytes(StandardCharsets.UTF_8);
        long hash = 0xcbf29ce484222325L;
        for (byte b : bytes) {
            hash ^= (b & 0xff);
            hash *= 0x100000001b3L;
        }
        return hash != 0 ? hash : 1;
    }

    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = "0123456789abcdef".charAt((bytes[i] & 0xff) >>> 4);
            chars[i * 2 + 1] = "0123456789abcdef".charAt(bytes[i] & 15);
        }
        return new String(chars);
    }

    /**
     * The saved order to start from; without one, an empty order, which buildPositions replaces.
     */
    public static int[] initialPositions(int itemCount, int limit, int[] saved) {
        return saved != null ? saved : new int[0];
    }

    /** True for limit distinct catalog positions, each below itemCount. */
    public static boolean positionsValid(int[] positions, int itemCount, int limit) {
        if (positions == null || positions.length != limit) {
            return false;
        }
        IdentitySet seen = new IdentitySet(limit, (byte) 0);
        for (int position : positions) {
            if (position < 0 || position >= itemCount || !seen.add(position + 1L)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A valid saved order is kept. Otherwise the first limit positions in catalog order, or, when
     * randomizing, limit positions drawn at random from the whole catalog in random order.
     */
    public static int[] buildPositions(int itemCount, int limit, boolean randomize, int[] positions) {
        if (positionsValid(positions, itemCount, limit)) {
            return positions;
        }
        int[] all = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            all[i] = i;
        }
        int count = Math.max(0, Math.min(limit, itemCount));
        if (randomize) {
            // A partial Fisher-Yates shuffle: the first count entries are a uniform random sample
            // in random order.
            ThreadLocalRandom random = ThreadLocalRandom.current();
            for (int i = 0; i < count; i++) {
                int swap = i + random.nextInt(itemCount - i);
                int temp = all[i];
                all[i] = all[swap];
                all[swap] = temp;
            }
        }
        int[] result = new int[count];
        System.arraycopy(all, 0, result, 0, count);
        return result;
    }

    /**
     * The entry of an identity in an open-addressing table of the given mask (size less one).
     */
    public static int hashSlot(int mask, long key) {
        long h = key;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        h *= 0xc4ceb9fe1a85ec53L;
        h ^= h >>> 33;
        return (int) h & mask;
    }

    /**
     * Appends old slot index to the refreshed slots at count when its photo is still in the
     * catalog and not placed yet; such a slot was already shown, so it is flagged. Returns the new
     * count.
     */
    public static int appendSlot(long[] identities, int index, int[] newPositionOfSlot, IdentitySet placed, long[] targetIdentities, int[] targetPositions, int[] sourceSlots, boolean[] targetFlags, int count) {
        long identity = identities[index];
        int newPosition = newPositionOfSlot[index];
        if (identity == 0 || newPosition < 0 || count >= targetIdentities.length || !placed.add(identity)) {
            return count;
        }
        targetIdentities[count] = identity;
        targetPositions[count] = newPosition;
        sourceSlots[count] = index;
        targetFlags[count] = true;
        return count + 1;
    }
}
