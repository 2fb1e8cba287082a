package unnamed;

import android.view.View;

/**
 * Filter bar, kind 1: a filter button selects its filter (1 to 4), shows it as selected and tells
 * the screen behind the bar.
 */
public final class TabItemClickListener implements View.OnClickListener {
    public final Object host;
    public final int id;
    public final byte kind;

    public TabItemClickListener(FilterBarUrlBuilder bar, int id, byte kind) {
        this.host = bar;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.host instanceof FilterBarUrlBuilder) {
            onFilterButton((FilterBarUrlBuilder) this.host);
        }
    }

    private void onFilterButton(FilterBarUrlBuilder bar) {
        bar.selectedFilter = this.id;
        bar.updateButtonStates();
        bar.listener.onSourceSelected(this.id);
    }
}
