package unnamed;

import android.content.Context;

import androidx.room.InvalidationTracker;

import com.bravazo.sharedlibrary.MetadataScanner;

import java.util.Set;

/** Watches the metadata scan tables: a change is published to the scan status listeners. */
public final class MetadataTableObserver extends InvalidationTracker.Observer {
    public final Context context;

    public MetadataTableObserver(Context context, String[] tables) {
        super(tables);
        this.context = context;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        MetadataScanner.notifyStatusChanged(this.context, true);
    }
}
