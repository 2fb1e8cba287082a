/*
 * Contract for building an EffectResult from a Context, with a flag that asks for a new instance.
 */
package unnamed;

import android.content.Context;

public interface EffectFactory extends BaseEffect {
    EffectResult create(Context context, boolean newInstance);
}
