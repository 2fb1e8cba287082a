/*
 * Backs a list with one header row followed by one row per entry in items. The header's title,
 * check mark and click action depend on mode. Each entry row's check mark reflects whether its
 * track is selected at the entry's index, together with the selection overrides of the host's
 * TrackSelectionView. updateItems replaces the list and syncs the fragment's toggle icon.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.List;

public final class SubSettingsAdapter extends BaseAdapter {
    /**
     * 0 gives the override-based header, any other value gives the selection-based header, and 1
     * also overrides the entry check marks in bindRow.
     */
    public final byte mode;
    public final SettingsDialogFragment owner;
    /**
     * The constructor sets this to the same fragment as owner.
     */
    public final SettingsDialogFragment host;
    /**
     * Position 0 is the header, and position i shows items[i - 1].
     */
    public List<IndexedEntry> items;

    public SubSettingsAdapter(SettingsDialogFragment settingsDialogFragment, byte b) {
        super();
        this.mode = b;
        this.owner = settingsDialogFragment;
        this.host = settingsDialogFragment;
        this.items = new ArrayList<>();
    }

    private final void log(String str) {
    }

    @Override
    public final int getItemCount() {
        // An empty list shows no rows at all, not even the header. Three entries give four rows.
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.size() + 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        switch (this.mode) {
            case 1:
                bindRow((SubSettingsViewHolder) baseViewHolder, i);
                return;
            default:
                bindRow((SubSettingsViewHolder) baseViewHolder, i);
                return;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is ignored; every row uses the same layout.
        return new SubSettingsViewHolder(LayoutInflater.from(this.host.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
    }

    /**
     * Scans items in order and returns true at the first track id that has an override key. An
     * empty list gives false.
     */
    public boolean hasSelectedItem(TrackSelectionParameters selectionState) {
        for (int i = 0; i < this.items.size(); i++) {
            TrackId trackId = this.items.get(i).track.id;
            if (selectionState.overrides.containsKey(trackId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list must be an EntryList, since it is cast for count and get. The fragment's toggle
     * shows the on icon and description if any entry's track is selected at its index, and the off
     * ones otherwise. The toggle is skipped when null, and items is replaced last.
     */
    public void updateItems(List<IndexedEntry> list) {
        SettingsDialogFragment settingsDialogFragment = this.owner;
        ImageView imageView = settingsDialogFragment.toggleButton;
        boolean z = false;
        for (int i = 0; i < ((EntryList) list).count; i++) {
            IndexedEntry indexedEntry = (IndexedEntry) ((EntryList) list).get(i);
            Track track = indexedEntry.track;
            int i2 = indexedEntry.index;
            if (track.selected[i2]) {
                z = true;
                break;
            }
        }
        if (imageView != null) {
            imageView.setImageDrawable(z ? settingsDialogFragment.onDrawable : settingsDialogFragment.offDrawable);
            imageView.setContentDescription(z ? settingsDialogFragment.onDescription : settingsDialogFragment.offDescription);
        }
        this.items = list;
    }

    public void bindRow(SubSettingsViewHolder subSettingsViewHolder, int i) {
        switch (this.mode) {
            case 1:
                bindItemContent(subSettingsViewHolder, i);
                // The header keeps what bindItemContent set. For entry rows, mode 1 replaces the
                // check visibility with track.selected alone and drops the override test; 0 is
                // View.VISIBLE and 4 is View.INVISIBLE.
                if (i > 0) {
                    IndexedEntry indexedEntry = this.items.get(i - 1);
                    View view = subSettingsViewHolder.thumbnailView;
                    Track track = indexedEntry.track;
                    int i2 = indexedEntry.index;
                    view.setVisibility(track.selected[i2] ? 0 : 4);
                }
                return;
            default:
                bindItemContent(subSettingsViewHolder, i);
                return;
        }
    }

    public final void bindItemContent(SubSettingsViewHolder subSettingsViewHolder, int i) {
        TrackSelectionView trackSelectionView = this.host.trackSelectionView;
        // Without a selection view nothing is bound, so a recycled row keeps its previous
        // contents.
        if (trackSelectionView == null) {
            return;
        }
        if (i == 0) {
            switch (this.mode) {
                case 0:
                    subSettingsViewHolder.titleView.setText(2131952156);
                    TrackSelectionView ownerSelectionView = this.owner.trackSelectionView;
                    ownerSelectionView.getClass();
                    boolean hasSelectedItem = hasSelectedItem(ownerSelectionView.getParameters());
                    // In mode 0 the header's check is shown only when no entry's track id has an
                    // override.
                    subSettingsViewHolder.thumbnailView.setVisibility(hasSelectedItem ? 4 : 0);
                    subSettingsViewHolder.itemView.setOnClickListener(new ClickActionHandler(this, (byte) 5));
                    return;
                default:
                    subSettingsViewHolder.titleView.setText(2131952157);
                    // In other modes the header's check stays visible unless some entry's track is
                    // selected at its index.
                    boolean z = true;
                    for (int i2 = 0; i2 < this.items.size(); i2++) {
                        IndexedEntry indexedEntry = this.items.get(i2);
                        Track track = indexedEntry.track;
                        int i3 = indexedEntry.index;
                        if (track.selected[i3]) {
                            z = false;
                            break;
                        }
                    }
                    subSettingsViewHolder.thumbnailView.setVisibility(z ? 0 : 4);
                    subSettingsViewHolder.itemView.setOnClickListener(new ClickActionHandler(this, (byte) 7));
                    return;
            }
        }
        // Position 1 maps to items[0].
        IndexedEntry indexedEntry2 = this.items.get(i - 1);
        TrackId trackId = indexedEntry2.track.id;
        TrackSelectionParameters parameters = trackSelectionView.getParameters();
        boolean hasOverride = parameters.overrides.get(trackId) != null;
        Track track2 = indexedEntry2.track;
        int i4 = indexedEntry2.index;
        // Shows the check only when the track id has a non-null override and the track is selected
        // at this entry's index.
        boolean z2 = hasOverride && track2.selected[i4];
        subSettingsViewHolder.titleView.setText(indexedEntry2.name);
        subSettingsViewHolder.thumbnailView.setVisibility(z2 ? 0 : 4);
        subSettingsViewHolder.itemView.setOnClickListener(new ItemClickHandler(this, trackSelectionView, trackId, indexedEntry2, (byte) 2));
    }
}
