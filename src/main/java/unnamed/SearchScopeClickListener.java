package unnamed;

import android.view.View;

import com.bravazo.skyfolio.SearchActivity;

/**
 * Click on one of the search screen's scope buttons: the kind is the scope the button stands for
 * (0, 1 or 2); the search button stores it with the query.
 */
public final class SearchScopeClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final byte kind;

    public SearchScopeClickListener(SearchActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchScope = this.kind;
    }
}
