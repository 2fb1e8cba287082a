/*
 * Single-argument Kotlin function object whose invoke picks one conversion by its tag byte. The
 * conversions are narrowing a scalar to int, unpacking packed longs into FloatPair values and
 * packing them back, swapping between Rect2 and ColorTuple, and keeping only the upper half of a
 * PackedIntPair. Tags 0 to 6 have shared static instances. Tags 7 to 9 come only from the
 * two-argument constructor, and the BitmapHolder constructor always yields tag 10, whose invoke
 * returns true.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConversionFunction extends Lambda implements Function1 {
    public static final ConversionFunction TO_INT       = new ConversionFunction(1, (byte) 0);
    public static final ConversionFunction UNPACK_PAIR  = new ConversionFunction(1, (byte) 1);
    public static final ConversionFunction PACK_PAIR    = new ConversionFunction(1, (byte) 2);
    public static final ConversionFunction TO_VEC4      = new ConversionFunction(1, (byte) 3);
    public static final ConversionFunction FROM_VEC4    = new ConversionFunction(1, (byte) 4);
    public static final ConversionFunction UNPACK_PAIR_Z= new ConversionFunction(1, (byte) 5);
    public static final ConversionFunction PACK_PAIR_Z  = new ConversionFunction(1, (byte) 6);
    public final byte tag;

    public ConversionFunction(int arity, byte tag) {
        super(arity);
        this.tag = tag;
    }

    /**
     * The argument is not read; every instance built here gets tag 10.
     */
    public ConversionFunction(BitmapHolder skip) {
        super(1);
        this.tag = (byte) 10;
    }

    @Override
    public final Object invoke(Object input) {
        switch (tag) {
            // Each case casts input to the type its tag expects, so an input of another type
            // throws ClassCastException.
            case 0:  return (int)  ((ScalarVector)input).value;
            case 1:  return unpackFloatPair(((Offset)input).packedValue);
            case 2:  return packFloatPairPublic((FloatPair)input);
            case 3:  return toColorTuple((Rect2)input);
            case 4:  return fromColorTuple((ColorTuple)input);
            case 5:  return unpackFloatPairZ(((PackedFloatPair)input).packedValue);
            case 6:  return packFloatPairPublicZ((FloatPair)input);
            case 7:  return longToBgIntPacked(((PackedIntPair)input).packedValue);
            case 8:  return longToBgIntPackedClamped(((PackedIntPair)input).packedValue);
            case 9:  return ((ConfigEvent2)input).transform(7);
            case 10: return skipTrigger((PointerHoverIconModifierNode) input);
            // Any other tag only requires a Number input and returns null.
            default: ((Number) input).intValue(); return null;
        }
    }

    private Boolean skipTrigger(PointerHoverIconModifierNode rawNode) {
        return Boolean.TRUE;
    }

    private static PackedIntPair longToBgIntPacked(long packed) {
        // The upper 32 bits go to LongBits.pack as the first value with 0 as the second, so the
        // lower half of the input never reaches the result.
        int top32  = (int)(packed >> 32);
        long zero  = LongBits.pack(top32, 0);
        return new PackedIntPair(zero);
    }

    private static PackedIntPair longToBgIntPackedClamped(long packed) {
        // Computes the same value as longToBgIntPacked.
        int top20  = (int)(packed >> 32);
        long zero  = LongBits.pack(top20, 0);
        return new PackedIntPair(zero);
    }

    private static FloatPair unpackFloatPair(long packed) {
        return new FloatPair(Offset.getX(packed), Offset.getY(packed));
    }

    private static FloatPair unpackFloatPairZ(long packed) {
        return new FloatPair(PackedFloatPair.first(packed), PackedFloatPair.second(packed));
    }

    private static ColorTuple toColorTuple(Rect2 rect) {
        // Fields map in order, left, top, right and bottom to the four tuple slots, and
        // fromColorTuple maps them back the same way.
        return new ColorTuple(rect.left, rect.top, rect.right, rect.bottom);
    }

    private static Rect2 fromColorTuple(ColorTuple ct) {
        return new Rect2(ct.v1, ct.v2, ct.v3, ct.v4);
    }

    private static Offset packFloatPairPublic(FloatPair pair) {
        long packed = EglUtils.packFloats(pair.first, pair.second);
        return new Offset(packed);
    }

    private static PackedFloatPair packFloatPairPublicZ(FloatPair pair) {
        long packed = AsyncTasks.packFloats(pair.first, pair.second);
        return new PackedFloatPair(packed);
    }
}
