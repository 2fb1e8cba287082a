/*
 * Composes lazy layout content: it remembers the calculation, provides content built from the
 * other arguments and that state, and registers a restart block.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class LazyLayoutComposables {
    public static final void LazyLayoutContent(Function0 calculation, hu4 modifier, PrefetchHandle prefetchHandle, Function2 function2, Composer2 composer2, int i) {
        int i2;
        h01 composer = (h01) composer2;
        composer.a0(2002163445);
        // Each argument adds one of two bits from its check: 4 or 2, 32 or 16, 256 or 128, 2048 or
        // 1024. (i2 & 1171) == 1170 holds only when all four low bits are set and bit 1 is clear,
        // and then, if B() is true, S() replaces the body.
        i2 = (composer.h(calculation) ? 4 : 2) | i;
        i2 |= composer.f(modifier) ? 32 : 16;
        i2 |= composer.f(prefetchHandle) ? 256 : 128;
        i2 |= composer.h(function2) ? 2048 : 1024;
        if ((i2 & 1171) == 1170 && composer.B()) {
            composer.S();
        } else {
            StateHolder remember = StateFactory.rememberValue(calculation, composer);
            StateHolderProvider.provide(ComposableLambdas.create(-1488997347, new androidx.compose.foundation.lazy.layout.b(prefetchHandle, modifier, function2, remember), composer), composer, 6);
        }
        DlnaBinding scope = composer.s();
        if (scope != null) {
            scope.updateBlock = new LazyLayoutRestart(calculation, modifier, prefetchHandle, function2, i);
        }
    }
}
