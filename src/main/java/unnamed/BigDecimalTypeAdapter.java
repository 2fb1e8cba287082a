/*
 * Reads a string from the reader and converts it with m59.c, wrapping a NumberFormatException in
 * kv3 with the text and reader path. A d0() result of 9 yields null. Writing casts the value to
 * BigDecimal.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalTypeAdapter extends k18 {

    @Override
    public final Object b(hv3 in) {
        if (in.d0() == 9) {
            in.U();
            return null;
        }
        String decimalString = in.b0();
        try {
            return m59.c(decimalString);
        } catch (NumberFormatException e) {
            throw new kv3("Failed parsing '" + decimalString + "' as BigDecimal; at path " + in.u(true), e, (byte) 6);
        }
    }

    @Override
    public final void c(uv3 out, Object value) throws IOException {
        out.P((BigDecimal) value);
    }
}
