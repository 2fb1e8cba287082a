package unnamed;

/**
 * Library copy: Media3 extractor helpers R8 had merged into WallpaperTaskHelper (a container
 * check throwing its parser exception, and the sample rates of an audio header field). Nothing in
 * the app calls them.
 */
public abstract class WallpaperTaskHelperLibraryCopy {

    /**
     * Throws only when condition is false. message becomes the SeekException message.
     */
    public static void checkCondition(String message, boolean condition) throws SeekException {
        if (!condition) {
            throw SeekException.create(null, message);
        }
    }

    public static int sampleRateFor(int enoughBits) {
        switch (enoughBits) {
            case 5: return 80000;
            case 6: return 768000;
            case 7: return 192000;
            case 8: return 2250000;
            case 9: return 40000;
            case 10: return 100000;
            case 11: return 16000;
            case 12: return 7000;
            case 14: return 3062500;
            case 15: return 8000;
            case 16: return 256000;
            case 17: return 336000;
            case 18: return 768000;
            case 20: return 63750;
            case 30: return 2250000;
            // Any value not listed, including 13, 19 and 21..29, returns -2147483647
            // (Integer.MIN_VALUE + 1).
            default: return -2147483647;
        }
    }

}
