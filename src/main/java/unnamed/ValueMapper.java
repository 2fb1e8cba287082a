/*
 * Adapts SelectionUtils.selectExtreme to a two-argument function: the first argument is cast to
 * ConfigDelegate, the second to Number and converted to float, and the stored entries are passed
 * along.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ValueMapper extends Lambda implements Function2 {
    public final byte variant;
    public final RegistrationEntry[] entries;

    public ValueMapper(RegistrationEntry[] regEntries, byte val) {
        // Declares the lambda's arity as 2, matching Function2.
        super(2);
        variant = val;
        entries = regEntries;
    }

    // Variant 0 passes true to selectExtreme, every other variant false.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return switch (variant) {
            case 0 -> SelectionUtils.selectExtreme((ConfigDelegate) obj, true, entries, ((Number) obj2).floatValue());
            default -> SelectionUtils.selectExtreme((ConfigDelegate) obj, false, entries, ((Number) obj2).floatValue());
        };
    }
}
