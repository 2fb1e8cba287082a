/*
 * Forwards dialog and filter events to one ThumbnailActivity: a source choice becomes a filter
 * setting, any button click finishes the activity, and clearing the selection hides the search
 * bar.
 */
package unnamed;

import com.bravazo.skyfolio.ThumbnailActivity;

public final class ActivityCallback implements DialogButtonCallback, FilterListener {
    public final byte mode;
    public final ThumbnailActivity activity;

    public ActivityCallback(ThumbnailActivity thumbnailActivity, byte modeId) {
        this.mode = modeId;
        this.activity = thumbnailActivity;
    }

    @Override
    public final void onSourceSelected(int choice) {
        ThumbnailActivity thumbnailActivity = this.activity;
        switch (choice) {
            case 1:
                int i2 = ThumbnailActivity.DEFAULT_VALUE;
                thumbnailActivity.setFilter(true);
                return;
            case 2:
                int i3 = ThumbnailActivity.DEFAULT_VALUE;
                thumbnailActivity.setMediaFilter(3);
                return;
            case 3:
                int i4 = ThumbnailActivity.DEFAULT_VALUE;
                thumbnailActivity.setMediaFilter(1);
                return;
            case 4:
                int i5 = ThumbnailActivity.DEFAULT_VALUE;
                thumbnailActivity.setMediaFilter(2);
                return;
            default:
                int i6 = ThumbnailActivity.DEFAULT_VALUE;
                thumbnailActivity.setFilter(false);
                return;
        }
    }

    @Override
    public final void onButtonClick(AlertDialog2 alertDialog2, Response response) {
        ThumbnailActivity thumbnailActivity = this.activity;
        // Both branches finish the activity, so mode does not change the outcome of a button
        // click.
        switch (this.mode) {
            case 0:
                thumbnailActivity.finish();
                return;
            default:
                thumbnailActivity.finish();
                return;
        }
    }

    @Override
    public final void clearSelection() {
        ThumbnailActivity thumbnailActivity = this.activity;
        int i = ThumbnailActivity.DEFAULT_VALUE;
        thumbnailActivity.toggleSearchBar(false, false);
    }
}
