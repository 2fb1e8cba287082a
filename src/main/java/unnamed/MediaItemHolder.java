/*
 * Mutable record of one media item's URIs, text, timing values and lists, keyed by an id fixed at
 * construction.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaItemHolder {
	public String mimeType;
	public Uri thumbUri;
	public Uri imageUri;
	public long positionMs;
	public long bufferedMs;
	public Boolean enabled;
	public long durationMs;
	public final String key;
	public long lastUpdateMs;
	public String subtitle;
	public String title;
	public ArrayList chapters;
	public long startMs;
	public long endMs;
	public boolean dirty;
	public final HashMap headers;
	public ArrayList tracks;
	public ArrayList cues;
	public long offsetMs;
	public long lengthMs;

	public MediaItemHolder(String mediaItemId) {
		this.key = mediaItemId;
		this.headers = new HashMap();
		// Every long time field starts at -9223372036854775807, which is Long.MIN_VALUE + 1, so a
		// field never assigned holds that value rather than 0.
		this.positionMs = -9223372036854775807L;
		this.durationMs = -9223372036854775807L;
		this.bufferedMs = -9223372036854775807L;
		this.lastUpdateMs = -9223372036854775807L;
		// The lists and the headers map start empty rather than null; enabled stays null and dirty
		// stays false.
		this.chapters = new ArrayList();
		this.startMs = -9223372036854775807L;
		this.endMs = -9223372036854775807L;
		this.tracks = new ArrayList();
		this.cues = new ArrayList();
		this.offsetMs = -9223372036854775807L;
		this.lengthMs = -9223372036854775807L;
	}
}
