package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.AbsListView;
import android.widget.Adapter;

import kotlin.jvm.functions.Function1;

/**
 * A predicate for CollectionsKt.removeAll; kind selects what it tests. Kind 0 (a saved view-state
 * bundle, see ViewStateRestorer): a list whose adapter has rows gets its saved state and focus
 * back and is removed; a list still without rows stays to wait for the next layout.
 */
public final class StateRestorePredicate implements Function1 {
    public final byte kind;
    public final Object state;

    public StateRestorePredicate(Bundle savedState, byte kind) {
        this.kind = kind;
        this.state = savedState;
    }

    @Override
    public final Object invoke(Object value) {
        if (state instanceof Bundle) {
            return restoreList((Bundle) state, (AbsListView) value);
        }
        return Boolean.FALSE;
    }

    private static Boolean restoreList(Bundle savedState, AbsListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return Boolean.FALSE;
        }
        Parcelable listState = savedState.getParcelable(String.valueOf(list.getId()));
        if (listState != null) {
            list.onRestoreInstanceState(listState);
        }
        if (savedState.getBoolean(CaseConverter.concat(list.getId(), "focus:"))) {
            list.requestFocus();
        }
        return Boolean.TRUE;
    }
}
