/*
 * Defines nine shared function pairs, built once when the class loads. Each pair joins two
 * functions from OpcodeFunction or ConversionFunction, with secondPair being the only one that
 * mixes the two kinds. Several pairs put matching operations side by side, such as unpack with
 * pack and to-vector with from-vector.
 */
package unnamed;

public abstract class ColorPairs {
    public static final FunctionPair firstPair;
    public static final FunctionPair secondPair;
    public static final FunctionPair thirdPair;
    public static final FunctionPair fourthPair;
    public static final FunctionPair fifthPair;
    public static final FunctionPair sixthPair;
    public static final FunctionPair seventhPair;
    public static final FunctionPair eighthPair;
    public static final FunctionPair ninthPair;

    static {
        OpcodeFunction opcode23 = OpcodeFunction.Opcode23;
        OpcodeFunction opcode24 = OpcodeFunction.Opcode24;
        firstPair = new FunctionPair(opcode23, opcode24);
        OpcodeFunction opcode29 = OpcodeFunction.Opcode29;
        ConversionFunction toInt = ConversionFunction.TO_INT;
        // The only pair whose second member is a conversion rather than an opcode.
        secondPair = new FunctionPair(opcode29, toInt);
        OpcodeFunction opcode21 = OpcodeFunction.Opcode21;
        OpcodeFunction opcode22 = OpcodeFunction.Opcode22;
        thirdPair = new FunctionPair(opcode21, opcode22);
        OpcodeFunction opcode19 = OpcodeFunction.Opcode19;
        OpcodeFunction opcode20 = OpcodeFunction.Opcode20;
        fourthPair = new FunctionPair(opcode19, opcode20);
        ConversionFunction unpackPairZ = ConversionFunction.UNPACK_PAIR_Z;
        ConversionFunction packPairZ = ConversionFunction.PACK_PAIR_Z;
        // Unpack comes first and pack second here, the same order sixthPair uses.
        fifthPair = new FunctionPair(unpackPairZ, packPairZ);
        ConversionFunction unpackPair = ConversionFunction.UNPACK_PAIR;
        ConversionFunction packPair = ConversionFunction.PACK_PAIR;
        sixthPair = new FunctionPair(unpackPair, packPair);
        OpcodeFunction opcode25 = OpcodeFunction.Opcode25;
        OpcodeFunction opcode26 = OpcodeFunction.Opcode26;
        seventhPair = new FunctionPair(opcode25, opcode26);
        OpcodeFunction opcode27 = OpcodeFunction.Opcode27;
        OpcodeFunction opcode28 = OpcodeFunction.Opcode28;
        eighthPair = new FunctionPair(opcode27, opcode28);
        ConversionFunction toVec4 = ConversionFunction.TO_VEC4;
        ConversionFunction fromVec4 = ConversionFunction.FROM_VEC4;
        // Conversion to a four-part vector comes first and the conversion back second.
        ninthPair = new FunctionPair(toVec4, fromVec4);
    }
}
