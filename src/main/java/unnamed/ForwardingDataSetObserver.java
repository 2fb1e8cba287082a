package unnamed;

import android.database.DataSetObserver;

/**
 * Passes the wrapped adapter's changes on to the adapter that wraps it (kind 1:
 * StyledPreferenceAdapter), so the styled list refreshes with the preference list.
 */
public final class ForwardingDataSetObserver extends DataSetObserver {
    public final byte kind;
    public final Object target;

    public ForwardingDataSetObserver(StyledPreferenceAdapter adapter, byte kind) {
        this.kind = kind;
        this.target = adapter;
    }

    @Override
    public final void onChanged() {
        if (this.target instanceof StyledPreferenceAdapter) {
            ((StyledPreferenceAdapter) this.target).notifyDataSetChanged();
        }
    }

    @Override
    public final void onInvalidated() {
        if (this.target instanceof StyledPreferenceAdapter) {
            ((StyledPreferenceAdapter) this.target).notifyDataSetInvalidated();
        }
    }
}
