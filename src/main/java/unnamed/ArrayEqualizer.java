/*
 * Provides a two-argument function that ignores its key. It returns the candidate array when its
 * contents equal the stored expected bytes, and otherwise returns the expected array itself.
 * andThen uses the library's default composition.
 */
package unnamed;

import j$.util.function.BiFunction$_CC;

import java.util.Arrays;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ArrayEqualizer implements BiFunction {

    public final byte[] expected;

    public ArrayEqualizer(byte[] expected) {
        this.expected = expected;
    }

    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object key, Object value) {
        byte[] candidate = (byte[]) value;
        byte[] expected = this.expected;
        return Arrays.equals(candidate, expected) ? candidate : expected;
    }
}
