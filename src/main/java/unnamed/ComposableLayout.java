/*
 * Renders a context-menu layout under the composer's restart-group protocol, and packs or clamps a
 * start/end pair held in one long. layout records which of store and colors changed and skips when
 * neither did. Otherwise it keeps one ContextMenuState and one LazyFactory in the composer's
 * remembered slots and passes both to ContextMenuContent.show. packRange and coerceRange share one
 * layout: start in the high 32 bits and end in the low 32 bits.
 */
package unnamed;

public abstract class ComposableLayout {

    public static final void layout(final Store2 store, final ColorSpec colors, Composer2 composer2, final int flags) {
        int $dirty;

        Composer composer = (Composer) composer2;
        composer.startRestartGroup(-1985516685);
        // The composer is asked only when the caller left store's bits (mask 6) empty; 4 marks
        // changed and 2 marks unchanged. colors uses mask 48 the same way, with 32 and 16.
        if ((flags & 6) == 0) {
            $dirty = flags | (composer.changed(store) ? 4 : 2);
        } else {
            $dirty = flags;
        }

        if ((flags & 48) == 0) {
            $dirty |= composer.changed(colors) ? 32 : 16;
        }

        // Skips only when the masked bits equal 18, meaning both parameters read as unchanged and
        // bit 1 is clear, and the composer also allows skipping.
        if (($dirty & 19) != 18 || !composer.getSkipping()) {
            Object $this$remember$iv = composer.rememberedValue();
            EmptyKey empty = ComposerConstants.EMPTY;
            // The state object is created on the first composition only and is reused on every
            // later one.
            if ($this$remember$iv == empty) {
                $this$remember$iv = new ContextMenuState();
                composer.updateRememberedValue($this$remember$iv);
            }

            ContextMenuState menuState = (ContextMenuState) $this$remember$iv;
            Object $this$rememberedValue$iv = composer.rememberedValue();
            if ($this$rememberedValue$iv == empty) {
                $this$rememberedValue$iv = new LazyFactory(menuState, (byte) 9);
                composer.updateRememberedValue($this$rememberedValue$iv);
            }

            // Shifting $dirty left by 12 moves colors' bits from mask 0x70 to 0x70000, the slot of
            // the sixth argument, which is colors.
            ContextMenuContent.show(menuState, (ComposableBlock) $this$rememberedValue$iv,
                new MenuAction(store, menuState, (byte) 6), null,
                store.getState(), colors, composer, (($dirty << 12) & 458752) | 54);
        } else {
            composer.skipToGroupEnd();
        }

        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart action keeps the caller's original flags rather than $dirty, so a rerun
            // recomputes the change bits.
            scope.updateScope = new UpdateAction(store, colors, flags, (byte) 1);
        }

    }

    // Packs start into the high and end into the low 32 bits
    public static final long packRange(final int min, final int max) {
        if (min < 0 || max < 0) {
            String message = "start and end cannot be negative. [start: " + min + ", end: " + max + "]";
            Preconditions.check(message);
        }
        // The mask stops a negative max from sign-extending into the start half; packRange(3, 7)
        // gives 0x0000000300000007.
        long packed = max & 0xFFFFFFFFL | ((long) min << 32);
        int defaultValue = Flags2.DEFAULT;
        return packed;
    }

    /**
     * Clamps both halves into 0..max and returns the same range when nothing moved. Start may
     * still exceed end. Example: max 5 and range (2, 9) keep start 2, clamp end 9 down to 5, and
     * return packRange(2, 5).
     */
    public static final long coerceRange(int max, final long range) {
        int defaultValue = Flags2.DEFAULT;

        final int start = (int) (range >> 32);
        int min = start;
        if (min < 0) {
            min = 0;
        }

        if (min > max) {
            min = max;
        }

        final int end = (int) (range & 0xFFFFFFFFL);
        int coercedEnd = 0;
        if (end >= 0) {
            coercedEnd = end;
        }

        if (coercedEnd <= max) {
            max = coercedEnd;
        }

        return (min == start && max == end) ? range : packRange(min, max);
    }

}
