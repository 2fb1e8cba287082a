/*
 * Holds 24 long constants, each the result of LongPacking.shiftToHighBits for the number in its
 * field name, all computed once when the class loads. Each field depends only on its own argument,
 * so the declaration order, which is not numeric, does not affect any value, and a new flag needs
 * only its own line.
 */
package unnamed;

public abstract class PackedFlags {
    /**
     * The suffix of each name is the argument passed in, not a bit position read from the result.
     */
    public static final long FLAG_29 = LongPacking.shiftToHighBits(29);
    public static final long FLAG_31 = LongPacking.shiftToHighBits(31);
    public static final long FLAG_36 = LongPacking.shiftToHighBits(36);
    public static final long FLAG_50 = LongPacking.shiftToHighBits(50);
    public static final long FLAG_53 = LongPacking.shiftToHighBits(53);
    public static final long FLAG_52 = LongPacking.shiftToHighBits(52);
    public static final long FLAG_54 = LongPacking.shiftToHighBits(54);
    public static final long FLAG_73 = LongPacking.shiftToHighBits(73);
    public static final long FLAG_21 = LongPacking.shiftToHighBits(21);
    public static final long FLAG_22 = LongPacking.shiftToHighBits(22);
    public static final long FLAG_19 = LongPacking.shiftToHighBits(19);
    public static final long FLAG_20 = LongPacking.shiftToHighBits(20);
    public static final long FLAG_92 = LongPacking.shiftToHighBits(92);
    public static final long FLAG_93 = LongPacking.shiftToHighBits(93);
    public static final long FLAG_122 = LongPacking.shiftToHighBits(122);
    public static final long FLAG_123 = LongPacking.shiftToHighBits(123);
    public static final long FLAG_124 = LongPacking.shiftToHighBits(124);
    public static final long FLAG_66 = LongPacking.shiftToHighBits(66);
    public static final long FLAG_67 = LongPacking.shiftToHighBits(67);
    public static final long FLAG_112 = LongPacking.shiftToHighBits(112);
    public static final long FLAG_279 = LongPacking.shiftToHighBits(279);
    public static final long FLAG_277 = LongPacking.shiftToHighBits(277);
    public static final long FLAG_278 = LongPacking.shiftToHighBits(278);
    public static final long FLAG_61 = LongPacking.shiftToHighBits(61);
}
