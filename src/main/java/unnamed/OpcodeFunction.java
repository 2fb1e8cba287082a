/*
 * Maps one argument to a result through a switch on the opcode byte, packaged as a Kotlin
 * Function1 so that a shared constant can be passed wherever a one-argument function is expected.
 * The thirty public constants cover opcodes 0 to 29, all built with arity 1. Opcode 29, and any
 * other unlisted value, takes the default branch. Several branches form inverse pairs that pack
 * two 32-bit halves into a long or unpack them into a tl of two floats. Opcodes 4 to 9 turn a dr7
 * state into an it1 of a backward and a forward distance from its current offset.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OpcodeFunction extends cz3 implements Function1 {
    public static final OpcodeFunction Opcode0 = new OpcodeFunction(1, (byte) 0);
    public static final OpcodeFunction Opcode1 = new OpcodeFunction(1, (byte) 1);
    public static final OpcodeFunction Opcode2 = new OpcodeFunction(1, (byte) 2);
    public static final OpcodeFunction Opcode3 = new OpcodeFunction(1, (byte) 3);
    public static final OpcodeFunction Opcode4 = new OpcodeFunction(1, (byte) 4);
    public static final OpcodeFunction Opcode5 = new OpcodeFunction(1, (byte) 5);
    public static final OpcodeFunction Opcode6 = new OpcodeFunction(1, (byte) 6);
    public static final OpcodeFunction Opcode7 = new OpcodeFunction(1, (byte) 7);
    public static final OpcodeFunction Opcode8 = new OpcodeFunction(1, (byte) 8);
    public static final OpcodeFunction Opcode9 = new OpcodeFunction(1, (byte) 9);
    public static final OpcodeFunction Opcode10 = new OpcodeFunction(1, (byte) 10);
    public static final OpcodeFunction Opcode11 = new OpcodeFunction(1, (byte) 11);
    public static final OpcodeFunction Opcode12 = new OpcodeFunction(1, (byte) 12);
    public static final OpcodeFunction Opcode13 = new OpcodeFunction(1, (byte) 13);
    public static final OpcodeFunction Opcode14 = new OpcodeFunction(1, (byte) 14);
    public static final OpcodeFunction Opcode15 = new OpcodeFunction(1, (byte) 15);
    public static final OpcodeFunction Opcode16 = new OpcodeFunction(1, (byte) 16);
    public static final OpcodeFunction Opcode17 = new OpcodeFunction(1, (byte) 17);
    public static final OpcodeFunction Opcode18 = new OpcodeFunction(1, (byte) 18);
    public static final OpcodeFunction Opcode19 = new OpcodeFunction(1, (byte) 19);
    public static final OpcodeFunction Opcode20 = new OpcodeFunction(1, (byte) 20);
    public static final OpcodeFunction Opcode21 = new OpcodeFunction(1, (byte) 21);
    public static final OpcodeFunction Opcode22 = new OpcodeFunction(1, (byte) 22);
    public static final OpcodeFunction Opcode23 = new OpcodeFunction(1, (byte) 23);
    public static final OpcodeFunction Opcode24 = new OpcodeFunction(1, (byte) 24);
    public static final OpcodeFunction Opcode25 = new OpcodeFunction(1, (byte) 25);
    public static final OpcodeFunction Opcode26 = new OpcodeFunction(1, (byte) 26);
    public static final OpcodeFunction Opcode27 = new OpcodeFunction(1, (byte) 27);
    public static final OpcodeFunction Opcode28 = new OpcodeFunction(1, (byte) 28);
    public static final OpcodeFunction Opcode29 = new OpcodeFunction(1, (byte) 29);
    public final byte opcode;

    public OpcodeFunction(int arity, byte opcode) {
       super(arity);
       this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object obj) {
       // Opcodes 0, 2, 11 to 16 return Unit.INSTANCE without touching the argument.
       switch (this.opcode) {
          case 0:
             return Unit.INSTANCE;
          case 1:
             lu6 receiver = (lu6) obj;
             ((xt6) receiver).e(hu6.l, Boolean.TRUE);
             return Unit.INSTANCE;
          case 2:
             return Unit.INSTANCE;
          case 3:
             ((Number) obj).floatValue();
             return Unit.INSTANCE;
          case 4:
             dr7 charBackState = (dr7) obj;
             // The offset is the low 32 bits of f, and the result is the backward distance to
             // o5a.h's position: offset 10 with h returning 7 gives it1(3, 0).
             return new it1(((int) (charBackState.f & 4294967295L)) - o5a.h((int) (charBackState.f & 4294967295L), charBackState.g.b), 0);
          case 5:
             dr7 charForwardState = (dr7) obj;
             int nextOffset = o5a.g((int) (charForwardState.f & 4294967295L), charForwardState.g.b);
             // A result of -1 from o5a.g is reported as null instead of an it1.
             if (nextOffset != -1) {
                return new it1(0, nextOffset - ((int) (charForwardState.f & 4294967295L)));
             }
             return null;
          case 6:
             dr7 rangeBackState = (dr7) obj;
             // Cases 6, 7 and 9 return null when the dr7 helper yields no boundary; otherwise they
             // return the distance between that boundary and the current offset.
             Number previous = rangeBackState.d();
             if (previous != null) {
                return new it1(((int) (rangeBackState.f & 4294967295L)) - previous.intValue(), 0);
             }
             return null;
          case 7:
             dr7 rangeForwardState = (dr7) obj;
             Number next = rangeForwardState.c();
             if (next != null) {
                return new it1(0, next.intValue() - ((int) (rangeForwardState.f & 4294967295L)));
             }
             return null;
          case 8:
             dr7 layoutBackState = (dr7) obj;
             js7 layout = layoutBackState.c;
             if (layout != null) {
                // Needs a layout in c: the offset passes through d.f, the layout's e and h, then
                // d.e to give the start, and a missing layout or start gives null.
                Number start = layoutBackState.d.e(layout.h(layout.e(layoutBackState.d.f(vs7.e(layoutBackState.f)))));
                if (start != null) {
                   return new it1(((int) (layoutBackState.f & 4294967295L)) - start.intValue(), 0);
                }
             }
             return null;
          case 9:
             dr7 boundForwardState = (dr7) obj;
             Number end = boundForwardState.b();
             if (end != null) {
                return new it1(0, end.intValue() - ((int) (boundForwardState.f & 4294967295L)));
             }
             return null;
          case 10:
             List<?> list = (List) obj;
             // The list must hold a Float at index 0 and a Boolean at index 1; the getClass calls
             // make a null element fail at once with NullPointerException.
             Object verticalFlag = list.get(1);
             verticalFlag.getClass();
             // true picks Vertical and false picks Horizontal.
             nd5 orientation = ((Boolean) verticalFlag).booleanValue() ? nd5.Vertical : nd5.Horizontal;
             Object value = list.get(0);
             value.getClass();
             return new hr7(orientation, ((Float) value).floatValue());
          case 11:
             return Unit.INSTANCE;
          case 12:
             return Unit.INSTANCE;
          case 13:
             return Unit.INSTANCE;
          case 14:
             return Unit.INSTANCE;
          case 15:
             return Unit.INSTANCE;
          case 16:
             return Unit.INSTANCE;
          case 17:
             List<?> components = (List) obj;
             // Needs at least three Numbers, taken in order as the three ox7 components.
             return new ox7(((Number) components.get(0)).floatValue(), ((Number) components.get(1)).floatValue(), ((Number) components.get(2)).floatValue());
          case 18:
             ((Function0) obj).invoke();
             return Unit.INSTANCE;
          case 19:
             long packedOffset = ((xy1) obj).a;
             // The high and low 32 bits are read as raw float bit patterns, so this exactly
             // inverts opcode 20.
             return new tl(Float.intBitsToFloat((int) (packedOffset >> 32)), Float.intBitsToFloat((int) (packedOffset & 4294967295L)));
          case 20:
             tl vector = (tl) obj;
             // Stores each float's raw bits, a in the high half and b in the low half, masked to
             // stop sign extension: (1.0f, 2.0f) packs to 0x3F80000040000000.
             return new xy1(((long) Float.floatToRawIntBits(vector.a)) << 32 | ((long) Float.floatToRawIntBits(vector.b)) & 4294967295L);
          case 21:
             // Opcodes 21 to 24 only move a single float between sl, vy1, Number and Float.
             return new sl(((vy1) obj).a);
          case 22:
             return new vy1(((sl) obj).a);
          case 23:
             return new sl(((Number) obj).floatValue());
          case 24:
             return Float.valueOf(((sl) obj).a);
          case 25:
             long packedIntOffset = ((do3) obj).a;
             // Opcodes 25 and 27 split the long into two signed 32-bit ints, high half first, and
             // widen each one to float.
             return new tl((float) ((int) (packedIntOffset >> 32)), (float) ((int) (packedIntOffset & 4294967295L)));
          case 26:
             tl vector2 = (tl) obj;
             // Rounds each component to the nearest int before ima.a combines them; under
             // Math.round, 2.5f becomes 3 and -2.5f becomes -2.
             return new do3(ima.a(Math.round(vector2.a), Math.round(vector2.b)));
          case 27:
             long packedSize = ((lo3) obj).a;
             return new tl((float) ((int) (packedSize >> 32)), (float) ((int) (packedSize & 4294967295L)));
          case 28:
             tl vector3 = (tl) obj;
             // Like opcode 26, but negative results clamp to 0 first: (-3.4, 7.6) becomes 0 and 8.
             return new lo3(lma.a(Math.max(0, Math.round(vector3.a)), Math.max(0, Math.round(vector3.b))));
          default:
             // Opcode 29 and any other value: the Number is taken as an int, then widened to float
             // inside an sl.
             return new sl((float) ((Number) obj).intValue());
       }
    }
}
