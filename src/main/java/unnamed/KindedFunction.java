/*
 * Kotlin one-argument function that maps a ConfigEvent2 to its withValue result using the
 * ConfigSource's value. Both kind branches do the same.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class KindedFunction extends cz3 implements Function1 {
    public final byte kind;
    public final ConfigSource source;

    public KindedFunction(ConfigSource configSource, byte b) {
        super(1);
        this.kind = b;
        this.source = configSource;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // source.value is read on every call, so later changes to it are seen.
                return ((ConfigEvent2) obj).withValue(this.source.value);
            default:
                return ((ConfigEvent2) obj).withValue(this.source.value);
        }
    }
}
