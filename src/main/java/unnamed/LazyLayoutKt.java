/*
 * Composes a vertical lazy layout from a config, item and slot providers, padding and a state
 * source. The masks i and i2 hold a small code per parameter; any parameter the caller left at 0
 * gets a code from composer.f, g or h. When every code is unchanged, the body is skipped.
 * Otherwise the function builds, or reuses from composer.M, five objects in a fixed order: a value
 * holder, a metrics source, a scope adapter, a measure policy and a ConfigAdapter. It then chains
 * the modifiers and renders. A LazyLayoutContentLambda holding the same arguments is stored on the
 * restart scope at the end.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class LazyLayoutKt {
    public static final void Content(int i, int i2, ItemProvider itemProvider, SlotProvider slotProvider, Composer2 composer2, PaddingValues contentPadding, Function1 stateSource, LazyLayoutConfig config, LayoutModifier modifier, MarginProvider marginProvider, boolean userScrollEnabled) {
        Composer composer = (Composer) composer2;
        composer.a0(620764179);

        // Change masks: a few bits per parameter, set to "changed" or "unchanged"
        int $dirty;
        // Slots in i are three bits apart: modifier at 6, config at 0x30, marginProvider at 0x180,
        // the constants false and true at 0xc00 and 0x6000, contentPadding at 0x30000,
        // userScrollEnabled at 0x180000, itemProvider at 0x6000000 and slotProvider at 0x30000000.
        // For a zero slot, the call's result chooses the higher code (4, 32, 256, ...) or the
        // lower one (2, 16, 128, ...).
        if ((i & 6) == 0) {
            $dirty = (composer.f(modifier) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        if ((i & 0x30) == 0) {
            $dirty |= composer.f(config) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            $dirty |= composer.f(marginProvider) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            $dirty |= composer.g(false) ? 2048 : 1024;
        }
        if ((i & 0x6000) == 0) {
            $dirty |= composer.g(true) ? 16384 : 8192;
        }
        if ((0x30000 & i) == 0) {
            $dirty |= composer.f(contentPadding) ? 131072 : 65536;
        }
        // Slot 7 (0xc00000) is set in both bits whatever i held.
        int $dirty12 = ((i & 0x180000) == 0 ? $dirty | (composer.g(userScrollEnabled) ? 1048576 : 524288) : $dirty) | 0xc00000;
        if ((i & 0x6000000) == 0) {
            $dirty12 |= composer.f(itemProvider) ? 67108864 : 33554432;
        }
        if ((i & 0x30000000) == 0) {
            $dirty12 |= composer.f(slotProvider) ? 536870912 : 268435456;
        }

        // In i2, 0x36 sets both bits of slots 0 and 1, and stateSource takes slot 2 (256 or 128)
        // whenever i2 left it 0.
        int dirty1Base = i2 | 0x36;
        int $dirty1 = (i2 & 0x180) == 0 ? dirty1Base | (composer.h(stateSource) ? 256 : 128) : dirty1Base;

        // Nothing changed and the composer may skip: reuse the previous content
        if (($dirty12 & 0x12492493) == 306783378 && ($dirty1 & 0x93) == 146 && composer.B()) {
            // Reached only if bit 0 of the first mask is clear and every slot's lower bit (1, 4,
            // 7, ... 28) is set. The second mask must likewise have bits 1, 4 and 7 set and bit 0
            // clear, and B must return true.
            composer.S();
        } else {
            int configBits = $dirty12 >> 3 & 0xe;
            int stateBits = configBits | $dirty1 >> 3 & 0x70;
            State state = StateFactory.rememberState(stateSource, composer);
            // Only config's slot, moved down to 0xe, counts here. Code 4 gives 4^6 = 2, not over
            // 4, but 4&6 == 4, so the result is true. Code 2 gives 4 and 2, so false. Code 0 gives
            // 6, which is over 4, so f(config) decides.
            int stateChanged = (stateBits & 0xe ^ 6) > 4 && composer.f(config) || (stateBits & 6) == 4 ? 1 : 0;
            Object rememberedValue = composer.M();
            EmptySentinel empty = ComposerCompanion.Empty;
            if (stateChanged != 0 || rememberedValue == empty) {
                PlatformHelper platformHelper = new PlatformHelper();
                platformHelper.scheduler = new IntStateHolder(Integer.MAX_VALUE);
                platformHelper.lookaheadScope = new IntStateHolder(Integer.MAX_VALUE);
                Scheduler scheduler = Scheduler.DEFAULT;
                Function function = new Function(state, (byte) 4);
                LayoutDefault layoutDefault = LayoutDefaults.value;
                // Built from the inside out: a DlnaDevice over a Function of the remembered state,
                // a Connector joining it with the config and the platform helper, then a second
                // DlnaDevice over that connector.
                DlnaDevice derived = new DlnaDevice(function, scheduler);
                Connector connector = new Connector(derived, config, platformHelper, (byte) 6);
                DlnaDevice derived2 = new DlnaDevice(connector, scheduler);
                rememberedValue = new PropertyReference(derived2, ValueHolder.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 2);
                composer.i0(rememberedValue);
            }
            ValueHolder4 valueHolder4 = (ValueHolder4) rememberedValue;

            // Adds slot 4, the constant true, moved from 0xe000 down to 0x70. Code 32 forces a
            // rebuild, 16 does not, and 0 leaves the choice to g(true).
            int metricsBits = configBits | $dirty12 >> 9 & 0x70;
            int configChanged = (metricsBits & 0xe ^ 6) > 4 && composer.f(config) || (metricsBits & 6) == 4 ? 1 : 0;
            int metricsChanged = ((metricsBits & 0x70 ^ 0x30) > 32 && composer.g(true) || (metricsBits & 0x30) == 32 ? 1 : 0) | configChanged;
            Object metricsValue = composer.M();
            if (metricsChanged != 0 || metricsValue == empty) {
                metricsValue = new ConfigMetricsSource(config);
                composer.i0(metricsValue);
            }
            MetricsSource metricsSource = (MetricsSource) metricsValue;

            Object scopeValue = composer.M();
            // Built only when the stored value is the Empty sentinel. No change bits are tested,
            // so later calls keep the first CallbackAdapter and its scope.
            if (scopeValue == empty) {
                ScopeHandle scopeHandle = ObjectEquality.rememberDefault(composer);
                CallbackAdapter callbackAdapter = new CallbackAdapter(scopeHandle);
                composer.i0(callbackAdapter);
                scopeValue = callbackAdapter;
            }
            ScopeHandle coroutineScope = ((CallbackAdapter) scopeValue).coroutineScope;

            Density density = (Density) composer.j(CompositionLocals.LocalDensity);
            boolean flagOff = !(Boolean) composer.j(CompositionLocals.LocalFlag);
            int shifted = $dirty12 >> 6;
            int shifted1 = $dirty1 << 21;
            // Repacks the slots the policy uses: config through the true constant stay in place,
            // slot 7 moves to 0x70000, itemProvider to 0x380000, i2's first two slots to 0x1c00000
            // and 0xe000000, and slotProvider stays at 0x70000000.
            int policyBits = $dirty12 & 0xfff0 | shifted & 0x70000 | shifted & 0x380000 | shifted1 & 0x1c00000 | shifted1 & 0xe000000 | $dirty12 & 0x70000000;
            int modifierBits = $dirty12 & 0x1c00;
            // The non-short-circuit | runs every term, so f(density) and g(flagOff) are called on
            // every pass through this branch.
            boolean policyChanged = ((policyBits & 0x70 ^ 0x30) > 32 && composer.f(config) || (policyBits & 0x30) == 32)
                    | ((policyBits & 0x380 ^ 0x180) > 256 && composer.f(marginProvider) || (policyBits & 0x180) == 256)
                    | ((policyBits & 0x1c00 ^ 0xc00) > 2048 && composer.g(false) || (policyBits & 0xc00) == 2048)
                    | ((0xe000 & policyBits ^ 0x6000) > 16384 && composer.g(true) || (policyBits & 0x6000) == 16384)
                    | ((policyBits & 0x380000 ^ 0x180000) > 1048576 && composer.f(itemProvider) || (policyBits & 0x180000) == 1048576)
                    | ((policyBits & 0x1c00000 ^ 0xc00000) > 8388608 && composer.f(null))
                    | ((policyBits & 0xe000000 ^ 0x6000000) > 67108864 && composer.f(null))
                    | ((policyBits & 0x70000000 ^ 0x30000000) > 536870912 && composer.f(slotProvider) || (policyBits & 0x30000000) == 536870912)
                    | composer.f(density) | composer.g(flagOff);
            Object policyValue = composer.M();
            if (policyChanged || policyValue == empty) {
                policyValue = new LayoutMeasureFunction(config, marginProvider, valueHolder4, slotProvider, flagOff, coroutineScope, density, itemProvider);
                composer.i0(policyValue);
            }
            Function2 measurePolicy = (Function2) policyValue;

            // The caller's modifier comes first, then the config's head modifier, then its tail
            // modifier.
            LayoutModifier chained = modifier.then(config.headModifier).then(config.tailModifier);
            Orientation orientation = Orientation.Vertical;
            LayoutModifier semantics = androidx.compose.foundation.lazy.layout.c.a(chained, valueHolder4, metricsSource, orientation, userScrollEnabled);

            // Slot 7 shifts down to 0x30. With bit 24 of i clear, 0x30^0x30 = 0, which is not over
            // 32, so d(0) is not called and only config's check counts.
            int adapterBits = configBits | $dirty12 >> 18 & 0x70;
            int adapterChanged = ((adapterBits & 0xe ^ 6) > 4 && composer.f(config) || (adapterBits & 6) == 4 ? 1 : 0)
                    | ((adapterBits & 0x70 ^ 0x30) <= 32 || !composer.d(0) ? 0 : 1);
            Object adapterValue = composer.M();
            if (adapterChanged != 0 || adapterValue == empty) {
                adapterValue = new ConfigAdapter(config);
                composer.i0(adapterValue);
            }
            // scrollable receives 0x200 together with slot 3 (0x1c00) and userScrollEnabled's slot
            // (0x380000), both taken unmoved from the first mask.
            LazyLayoutComposables.render(valueHolder4,
                    ContentModifiers.decorate(ScrollModifiers.scrollable(semantics, (ConfigAdapter) adapterValue, config.gestureState, (Measurer) composer.j(CompositionLocals.LocalMeasurer), orientation, userScrollEnabled, composer, 0x200 | modifierBits | $dirty12 & 0x380000).then(config.decoration.modifier),
                            config, orientation, userScrollEnabled, contentPadding, config.layoutInfo, null, composer, 64),
                    config.layoutState, measurePolicy, composer, 0);
        }
        // Runs after either branch; a non-null scope gets a lambda with the same arguments and
        // both original masks.
        RestartScope restartScope = composer.s();
        if (restartScope != null) {
            restartScope.listener = new LazyLayoutContentLambda(i, i2, itemProvider, slotProvider, contentPadding, stateSource, config, modifier, marginProvider, userScrollEnabled);
        }
    }
}
