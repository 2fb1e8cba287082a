package com.bravazo.skyfolio;

import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * The app's delayed actions, posted to a Handler by their host; kind picks the action.
 * (unnamed.DelayedRunnable is another class: a library's internal retry task.)
 * SelectAlbumActivity: 0 starts the slideshow on app start (the "slideshowStart" setting),
 * 1 redraws the album grid after a multi-window layout change has settled.
 */
public final class DelayedRunnable implements Runnable {
    public final Object host;
    public final byte kind;

    public DelayedRunnable(SelectAlbumActivity host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.host instanceof SelectAlbumActivity) {
            onSelectAlbum((SelectAlbumActivity) this.host);
        }
    }

    private void onSelectAlbum(SelectAlbumActivity activity) {
        if (this.kind == 0) {
            // launchSlideshow itself waits until the screen is resumed and alive.
            activity.launchSlideshow();
            return;
        }
        ListAdapter adapter = activity.getAdapter2();
        if (adapter instanceof BaseAdapter && !activity.isFinishing()) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
