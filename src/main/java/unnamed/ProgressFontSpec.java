/*
 * Reports the progress stored in a ProgressHolder, falling back to 0 when there is no holder or no
 * state yet.
 */
package unnamed;

public final class ProgressFontSpec implements FontSpec {
    public final ProgressHolder source;

    public ProgressFontSpec(ProgressHolder holder) {
        this.source = holder;
    }

    @Override
    public final float getProgress() {
        ProgressState state;
        ProgressHolder holder = this.source;
        // The holder is cast to ProgressHolderImpl, so any other ProgressHolder implementation
        // throws ClassCastException here.
        if (holder == null || (state = ((ProgressHolderImpl) holder).state) == null) {
            return 0.0f;
        }
        return state.progress.floatValue();
    }
}
