package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A row of the thumbnail screen's sort sheet: applies its sort to the album and closes the sheet.
 * Kinds 2/3 name, 4/5 date taken, 6/7 media type, 8/9 size, 10/0 custom (down, then up), 1 date
 * (sort 13, which has no direction). An up row sorts in reverse, as ThumbnailActivity.updateSortIcon
 * marks it. Host SelectAlbumClickListener (the album list's sort sheet): kinds 0/1 name, 2/3
 * created, 4/5 modified (ascending, then descending, as updateSortItem marks them), 6 manual order
 * (sort 13).
 */
public final class SortOptionClickListener implements View.OnClickListener {
    public final Object host;
    public final BottomSheetDialog dialog;
    public final byte kind;

    public SortOptionClickListener(ThumbnailToolbarClickListener host, BottomSheetDialog dialog, byte kind) {
        this.host = host;
        this.dialog = dialog;
        this.kind = kind;
    }

    public SortOptionClickListener(SelectAlbumClickListener host, BottomSheetDialog dialog, byte kind) {
        this.host = host;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (host instanceof ThumbnailToolbarClickListener) {
            onThumbnailSort((ThumbnailToolbarClickListener) host);
        } else if (host instanceof SelectAlbumClickListener) {
            onAlbumSort((SelectAlbumClickListener) host);
        }
    }

    private void onAlbumSort(SelectAlbumClickListener listener) {
        dialog.dismiss();
        if (kind == 6) {
            listener.activity.setTabSetting(13, null);
        } else {
            int[] codes = {0, 0, 2, 2, 3, 3};
            listener.activity.setTabSetting(codes[kind], kind % 2 == 1);
        }
    }

    private void onThumbnailSort(ThumbnailToolbarClickListener listener) {
        if (kind == 1) {
            listener.activity.applySort(13, false, null);
        } else {
            // Codes by row pair, as the sheet's updateSortIcon calls use them.
            int[] codes = {4, 0, 1, 1, 3, 3, 7, 7, 5, 5, 4};
            boolean up = kind == 0 || kind % 2 == 1;
            listener.activity.applySort(codes[kind], false, up);
        }
        dialog.dismiss();
    }
}
