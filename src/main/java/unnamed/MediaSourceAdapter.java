/*
 * Exposes an SmbMediaDataSource through the platform MediaDataSource API by forwarding its length
 * and positioned reads; close does nothing, so the wrapped source stays open.
 */
package unnamed;

import android.media.MediaDataSource;

public final class MediaSourceAdapter extends MediaDataSource {
	public final SmbMediaDataSource source;
	
	public MediaSourceAdapter(SmbMediaDataSource source) {
		this.source = source;
	}
	
	@Override
	public final void close() {
	}
	
	@Override
	public final long getSize() {
		return this.source.length;
	}
	
	@Override
	public final int readAt(long position, byte[] buffer, int offset, int size) throws java.io.IOException {
		return this.source.readAt(position, buffer, offset, size);
	}
}
