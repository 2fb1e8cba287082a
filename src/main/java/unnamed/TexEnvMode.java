/*
 * OptionFlags subclass whose allowed bit mask depends on a mode byte: mode 0 returns one mask, and
 * every other mode returns another.
 */
package unnamed;

public final class TexEnvMode extends OptionFlags {
    public final byte mode;

    @Override
    public final int getAllowedMask() {
        switch (mode) {
            case 0: {
                return 7680;
            }

            default: {
                return 5888;
            }
        }
    }


    /**
     * The int form always uses mode 0 and passes the flags to the superclass, which may reject
     * them with InvalidFlagsException.
     */
    public TexEnvMode(final int n) throws InvalidFlagsException {
        super(n);
        mode = 0;
    }

    public TexEnvMode(final byte mode) {
        super();
        this.mode = mode;
    }
}
