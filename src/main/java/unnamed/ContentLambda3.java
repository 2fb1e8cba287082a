/*
 * Wraps a three-argument content function as a two-argument callback that receives a composer and
 * change flags. Each call either returns early after a skip check, or does the full sequence:
 * build a row measure policy, read the composer's key hash and locals, resolve a modifier, open a
 * node, write those four values into it, run the content, then call q(true). The kind byte selects
 * a switch branch, but kind 0 and every other value run the same steps.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ContentLambda3 extends Lambda implements Function2 {
    public final byte kind;
    public final Function3 content;

    public ContentLambda3(Function3 content, byte kind) {
        // Arity 2 matches the composer and flags arguments that invoke receives.
        super(2);
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        byte kind = this.kind;
        Function3 content = this.content;

        Unit unit = Unit.INSTANCE;
        Marker marker = Marker.INSTANCE;
        DispatcherHolder dispatcher = DispatcherHolder.INSTANCE;

        LockScreenState horizontal = MathUtils.defaultState;

        switch (kind) {
            case 0: {
                Composer2 composerRef = (Composer2)composer;
                // Only the low two bits of the flags decide the skip test below. For example, 6
                // gives 6 & 3 = 2 and reaches the B() check, while 7 gives 3 and always goes on to
                // build the node.
                Number changed = (Number)flags;
                // skips when nothing changed and the composer allows skipping
                if ((changed.intValue() & 3) == 2) {
                    h01 composer0 = (h01)composerRef;

                    Boolean skipping = composer0.B();
                    // When B() returns true, S() is called and Unit is returned without touching
                    // the node or running the content.
                    if (skipping.booleanValue()) {
                        composer0.S();
                        return unit;
                    }
                }

                // The policy is built from the shared default state and the horizontal-center
                // constant before any node is opened, so it exists before the setters below run.
                RowMeasurePolicy rowMeasurePolicy = RowPolicyFactory.create(horizontal, PlatformHelper.HORIZONTAL_CENTER, composerRef, 54);
                int currentCompositeKeyHash = DataUtils.hashCodeOf(composerRef);
                sk5 compositionLocalMap = ((h01)composerRef).l();
                hu4 modifier = ModifierResolver.resolve(composerRef, dispatcher);

                NodeOwner.COMPANION.getClass();
                NodeFactory factory1 = NodeSetters.factory;
                h01 composerForApply = (h01)composerRef;
                // c0 is called before the S field is read. When S is true, the node factory is
                // passed to k; otherwise l0 is called instead.
                composerForApply.c0();
                if (((h01)composerRef).S) {
                    composerForApply.k(factory1);
                } else {
                    composerForApply.l0();
                }

                // Values are written in a fixed order: policy, locals, key hash, then modifier.
                // Each write goes through StateUtils.updateValue or updateKeyHash with its own
                // setter from NodeSetters.
                StateUtils.updateValue(composerRef, NodeSetters.policySetter, rowMeasurePolicy);
                StateUtils.updateValue(composerRef, NodeSetters.localsSetter, compositionLocalMap);
                KeyHashSetter compositeKeyHashFactory = NodeSetters.keyHashSetter;
                // The key hash is rewritten when S is true or when M() differs from the current
                // hash. For example, a stored 17 against a current 42 triggers updateKeyHash,
                // while 42 against 42 skips it unless S is true.
                if (composerForApply.S || !AppUtils.equalsNullable(composerForApply.M(), currentCompositeKeyHash)) {
                    FormatUtils.updateKeyHash(currentCompositeKeyHash, composerForApply, currentCompositeKeyHash, compositeKeyHashFactory);
                }

                StateUtils.updateValue(composerRef, NodeSetters.modifierSetter, modifier);
                // Content runs only after all four values are applied and before q(true) is
                // called.
                content.invoke(marker, composerRef, 6);
                composerForApply.q(true);

                return unit;
            }
            // Any kind other than 0 lands here and repeats the case-0 steps unchanged.
            default: {
                Composer2 composerRef = (Composer2)composer;
                Number changed = (Number)flags;
                // skips when nothing changed and the composer allows skipping
                if ((changed.intValue() & 3) == 2) {
                    h01 composer0 = (h01)composerRef;

                    Boolean skipping = composer0.B();
                    if (skipping.booleanValue()) {
                        composer0.S();
                        return unit;
                    }
                }

                RowMeasurePolicy rowMeasurePolicy = RowPolicyFactory.create(horizontal, PlatformHelper.HORIZONTAL_CENTER, composerRef, 54);
                int currentCompositeKeyHash = DataUtils.hashCodeOf(composerRef);
                sk5 compositionLocalMap = ((h01)composerRef).l();
                hu4 modifier = ModifierResolver.resolve(composerRef, dispatcher);

                NodeOwner.COMPANION.getClass();
                NodeFactory factory1 = NodeSetters.factory;
                h01 composerForApply = (h01)composerRef;
                composerForApply.c0();
                if (((h01)composerRef).S) {
                    composerForApply.k(factory1);
                } else {
                    composerForApply.l0();
                }

                StateUtils.updateValue(composerRef, NodeSetters.policySetter, rowMeasurePolicy);
                StateUtils.updateValue(composerRef, NodeSetters.localsSetter, compositionLocalMap);
                KeyHashSetter compositeKeyHashFactory = NodeSetters.keyHashSetter;
                if (composerForApply.S || !AppUtils.equalsNullable(composerForApply.M(), currentCompositeKeyHash)) {
                    FormatUtils.updateKeyHash(currentCompositeKeyHash, composerForApply, currentCompositeKeyHash, compositeKeyHashFactory);
                }

                StateUtils.updateValue(composerRef, NodeSetters.modifierSetter, modifier);
                content.invoke(marker, composerRef, 6);
                composerForApply.q(true);

                return unit;
            }
        }
    }

}
