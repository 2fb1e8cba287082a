/*
 * Mutable holder that pairs a Function1 with a vm0 value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MediaHolder {
    public Function1 primary;
    public vm0 secondary;
}
