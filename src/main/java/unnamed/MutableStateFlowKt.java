/*
 * Builds a NumberState inside a composition and keeps it across recompositions through the
 * composer's remembered slots. Alongside it, createState remembers two effect lambdas: one driven
 * by the number bounds and snapshot policy, and one bound to the MutableState. It hands them to
 * EffectRunners. createFloatState is a shortcut with a range starting at 0 and a fixed converter.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class MutableStateFlowKt {
    public static final NumberState createFloatState(MutableState mutableState, float f, SnapshotPolicy snapshotPolicy, Composer2 composer2) {
        // Passes the flags 33208, which createState tests to decide whether a policy change forces
        // a new DerivedChange.
        return createState(mutableState, Float.valueOf(0.0f), Float.valueOf(f), ColorPairs.firstPair, snapshotPolicy, composer2, 33208, 0);
    }

    /**
     * The three rememberedValue and updateRememberedValue pairs run in a fixed order on every
     * call.
     */
    public static final NumberState createState(MutableState mutableState, Number number, Number number2, Converter converter, SnapshotPolicy snapshotPolicy, Composer2 composer2, int i, int i2) {
        ComposerImpl composerImpl = (ComposerImpl) composer2;
        Object objRememberedValue = composerImpl.rememberedValue();
        Object obj = EmptySlots.EMPTY;
        // EMPTY means nothing has been remembered yet. The NumberState is created once and reused
        // afterwards.
        if (objRememberedValue == obj) {
            objRememberedValue = new NumberState(mutableState, number, number2, converter, snapshotPolicy);
            composerImpl.updateRememberedValue(objRememberedValue);
        }
        NumberState numberState = (NumberState) objRememberedValue;
        // Traced with i = 33208: 33208 & 57344 = 32768, and 32768 ^ 24576 = 57344, which is
        // greater than 16384, so z depends on composerImpl.changed(snapshotPolicy). Meanwhile
        // 33208 & 24576 = 0, so z2 is false.
        boolean z = ((57344 & i) ^ 24576) > 16384 && composerImpl.changed(snapshotPolicy);
        boolean z2 = (i & 24576) == 16384;
        Object objRememberedValue2 = composerImpl.rememberedValue();
        if ((z | z2) || objRememberedValue2 == obj) {
            objRememberedValue2 = new DerivedChange(number, numberState, number2, snapshotPolicy, (byte) 2);
            composerImpl.updateRememberedValue(objRememberedValue2);
        }
        // The lambda is scheduled on every call, but it is rebuilt only when a flag or policy
        // change calls for it, or on first use.
        EffectRunners.schedule((Function0) objRememberedValue2, composerImpl);
        boolean zChanged = composerImpl.changed(mutableState);
        Object objRememberedValue3 = composerImpl.rememberedValue();
        // A new binding lambda is made only when the MutableState instance changes.
        if (zChanged || objRememberedValue3 == obj) {
            objRememberedValue3 = new FocusRelative(mutableState, numberState, (byte) 21);
            composerImpl.updateRememberedValue(objRememberedValue3);
        }
        EffectRunners.bind(numberState, (Function1) objRememberedValue3, composerImpl);
        return numberState;
    }

    /**
     * Null-safe equality: identical references, including two nulls, give true, and a null first
     * argument with a non-null second gives false.
     */
    public static boolean areEqual(Object obj, Object obj2) {
        if (obj != obj2) {
            return obj != null && obj.equals(obj2);
        }
        return true;
    }
}
