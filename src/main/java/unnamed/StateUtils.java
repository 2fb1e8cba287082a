/*
 * Compose helpers: a 1x1 DensityValues, and an update that stores and applies a value unless the
 * composer is not inserting and the value equals the remembered one.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class StateUtils {
    public static DensityValues unitSize() {
        return new DensityValues(1.0F, 1.0F);
    }

    public static final void updateValue(Composer2 composer, Function2 updater, Object obj) {
        ComposerCore core = (ComposerCore) composer;
        // While inserting, the update always runs, even for an equal value.
        if (!core.inserting && AppUtils.equalsNullable(core.rememberedValue(), obj)) {
            return;
        }
        core.updateRememberedValue(obj);
        core.apply(obj, updater);
    }
}
