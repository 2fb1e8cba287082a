package unnamed;

/**
 * Accepts or rejects a finger count according to one of three shared filters picked by mode.
 */
public final class SwipeFilter {
    public static final SwipeFilter NONE;
    public static final SwipeFilter NOT_THREE_OR_FIVE;
    public static final SwipeFilter ONLY_TWO;
    public final byte mode;

    static {
        byte b = 1;
        byte b2 = 0;
        NONE = new SwipeFilter(b2);
        NOT_THREE_OR_FIVE = new SwipeFilter(b);
        ONLY_TWO = new SwipeFilter((byte) 2);
    }

    public SwipeFilter(byte b) {
        this.mode = b;
    }

    public final boolean accepts(int fingerCount) {
        // Mode 0 rejects every count, mode 1 accepts all but 3 and 5, and any other mode accepts
        // only 2.
        switch (this.mode) {
            case 0:
                return false;
            case 1:
                if (fingerCount != 3) {
                    return fingerCount != 5;
                }
                return false;
            default:
                return fingerCount == 2;
        }
    }
}
