package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.Constants;

import java.util.function.LongSupplier;

/** The free space offline downloads must leave on the files volume, read when asked. */
public final class StoredLongSupplier implements LongSupplier {
    public final Context context;

    public StoredLongSupplier(Context context) {
        this.context = context;
    }

    @Override
    public long getAsLong() {
        return Constants.getMinimumFreeSpace(context, -1L);
    }
}
