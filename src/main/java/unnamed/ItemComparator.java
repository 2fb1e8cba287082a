package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import com.bravazo.skyfolio.UploadPreparing;

import java.util.Comparator;

/**
 * Kind-byte comparator. Host UploadPreparing, kind 7: the shared photos, oldest first by their
 * modification time, so the album receives them in the order they were taken.
 */
public final class ItemComparator implements Comparator {
    public final Object host;
    public final byte kind;

    public ItemComparator(UploadPreparing host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (this.host instanceof UploadPreparing) {
            return compareUploads((UploadPreparing) this.host, (Parcelable) a, (Parcelable) b);
        }
        return 0;
    }

    private int compareUploads(UploadPreparing fragment, Parcelable a, Parcelable b) {
        Context context = fragment.getActivity();
        long first = a instanceof Uri ? UploadSource.getLastModified(context, (Uri) a) : 0L;
        long second = b instanceof Uri ? UploadSource.getLastModified(context, (Uri) b) : 0L;
        return Long.compare(first, second);
    }
}
