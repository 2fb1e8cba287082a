package unnamed;

import androidx.media3.datasource.DataSource;

/**
 * A data source factory for the photo service's videos: each data source createSignedDataSource()
 * builds signs its requests for an account (AccountLoader picks the account from its host,
 * PreloadAuthTask from the shared repository for a preload).
 */
public abstract class PreloadTask implements DataSource.Factory {
    public abstract DefaultRenderer createSignedDataSource();

    @Override
    public final DataSource createDataSource() {
        return createSignedDataSource();
    }
}
