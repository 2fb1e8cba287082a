/*
 * The kind byte, fixed at construction, selects the branch in all three overrides, so data passed
 * to closeData must come from this same instance's open, or the cast fails.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens an asset as a {@link android.os.ParcelFileDescriptor} (kind 0) or as an
 * {@link java.io.InputStream} (any other kind).
 */
public final class AssetFetcher extends AssetSource
{

	public AssetFetcher(final AssetManager assetManager, final String assetPath, byte kind)
	{
		super((byte) 0, assetPath, assetManager);
		this.kind = kind;
	}

	@Override
	public final Class getDataClass() {
		switch (kind) {
			case 0: return ParcelFileDescriptor.class;
			default: return InputStream.class;
		}
	}

	@Override
	public final void closeData(Object data) throws IOException {
		switch (kind) {
			case 0: ((ParcelFileDescriptor) data).close(); break;
			default: ((InputStream) data).close();
		}
	}

	@Override
	public final Object open(AssetManager assetManager, String path) throws IOException {
		switch (kind) {
			// openFd only works for assets stored uncompressed in the package; compressed ones
			// make it throw FileNotFoundException.
			case 0: return assetManager.openFd(path).getParcelFileDescriptor();
			default: return assetManager.open(path);
		}
	}

	public final byte kind;
}
