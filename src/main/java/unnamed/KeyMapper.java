package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A fixed answer or factory picked by kind. Kind 24: the outside stop check of a foreground
 * metadata scan pass, which only its own deadline and interrupt check end: never stopped.
 */
public final class KeyMapper implements Function0 {
    public final byte kind;

    public KeyMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 24:
                return Boolean.FALSE;
            default:
                throw new UnsupportedOperationException("KeyMapper kind " + this.kind);
        }
    }
}
