package unnamed;

import kotlin.Unit;

/**
 * Library copy (an HTTP library's URL encoder: one byte into a builder, percent-encoded unless in
 * the allowed sets), R8-merged into FunctionTask as mode 0: no app code constructs that mode; it
 * stays left out of the build.
 */
public final class FunctionTaskLibraryCopy {
    public final Object target;
    public final boolean flag;

    public FunctionTaskLibraryCopy(StringBuilder builder, boolean spaceToPlus) {
        this.target = builder;
        this.flag = spaceToPlus;
    }

    public final Object invoke(Object obj) {
        switch (0) {
            case 0:
                StringBuilder sb = (StringBuilder) target;
                Byte b = (Byte) obj;
                byte byteValue = b.byteValue();
                // Bytes in either allowed set are appended as a char unchanged.
                if (UrlCodec.alphabet.contains(b) || UrlCodec.specialSymbols.contains(b)) {
                    sb.append((char) byteValue);
                } else if (flag && byteValue == 32) {
                    sb.append('+');
                } else {
                    sb.append(UrlCodec.percentEncode(byteValue));
                }

                return Unit.INSTANCE;
        }
        return null;
    }
}
