/*
 * Background task that builds a music playlist from a OneDrive folder through Microsoft Graph for
 * the gallery activity. doInBackground takes the folder id and an optional remote drive id from a
 * stored MusicLocation, or from default preferences when none is stored. It pages through the
 * folder's children using the session token, keeps files with audio extensions, and shuffles or
 * sorts them according to the musicRandom preference. It returns that list, or null on any error
 * or when no folder is set. onPostExecute turns the items into BackgroundTrack entries only while
 * the activity's current session still matches this album and source.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.MusicLocation;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final public class OneDriveMusicLoader extends BackgroundTask2 {
	public final ImageRepository operations;
	public final GalleryActivity activity;
	public final long albumId;

	public OneDriveMusicLoader(GalleryActivity activity, ImageRepository operations, long albumId) {
		this.activity = activity;
		this.operations = operations;
		this.albumId = albumId;
	}

	@Override
	public final Object doInBackground() {
		try {
			ContextWrapper context = activity;
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getBaseContext());
			String musicId;
			String musicRemoteId;
			MusicLocation location = MusicUtils.loadLocation(activity, "onedrive");
			if (location != null) {
				musicId = location.getId();
				musicRemoteId = location.getRemoteId();
			} else {
				musicId = preferences.getString("musicId", null);
				musicRemoteId = preferences.getString("musicRemoteId", null);
			}
			if (musicId != null) {
				// The id is decoded before it goes into the request URL; onPostExecute encodes ids
				// again when it builds tracks.
				musicId = Uri.decode(musicId);
				boolean random = preferences.getBoolean("musicRandom", true);

				ArrayList<JSONObject> playlist = new ArrayList<JSONObject>();
				String authToken = this.operations.account.getSession(context);

				// The id root selects the drive root rather than an item; a remote drive id
				// switches to the drives path for that drive.
				String url = "root".equals(musicId) ? "https://graph.microsoft.com/v1.0/me/drive/root/children" : "https://graph.microsoft.com/v1.0/me/drive/items/" + musicId + "/children";
				if (musicRemoteId != null) {
					url = "https://graph.microsoft.com/v1.0/drives/" + musicRemoteId + "/" + ("root".equals(musicId) ? "root" : ("items/" + musicId)) + "/children";
				}
				// Keeps following @odata.nextLink until a page has none, so every page is read; a
				// failure on any page discards the whole list through the catch.
				while (url != null) {
				String result = ApiRequests.requestGet(authToken, url, null);
				JSONObject page = new JSONObject(result);
				JSONArray value = page.getJSONArray("value");
				url = page.has("@odata.nextLink") ? page.getString("@odata.nextLink") : null;
				for (int i = 0; i < value.length(); i++) {
					JSONObject track = value.getJSONObject(i);
					if (!OneDriveUtils.isEmptyItem(track)) {
						// Matching uses only the lower-cased file name suffix, so FOO.MP3 is kept;
						// an item with no name throws and ends the load with null.
						String name = track.getString("name").toLowerCase();
						if (name.endsWith(".aac") ||
								name.endsWith(".mp3") ||
								name.endsWith(".m4a") ||
								name.endsWith(".wav") ||
								name.endsWith(".flac") ||
								name.endsWith(".ogg") ||
								name.endsWith(".oga")) {
							playlist.add(track);
						}
					}
				}
				}
				// A single track needs no ordering; the non-random order comes from KeyComparator
				// constructed with 18.
				if (playlist.size() > 1) {
					if (random) {
						Collections.shuffle(playlist);
					} else {
						Collections.sort(playlist, new KeyComparator((byte) 18));
					}
				}
				return playlist;
			}
		} catch (Throwable e) {
			Logger6.error("", e);
		}
		return null;
	}

	@Override
	public final void onPostExecute(Object result) {
		List<JSONObject> list = (List<JSONObject>) result;
		// Results for an album or source that is no longer current are dropped silently.
		if (activity.isCurrentSession(albumId, "onedrive")) {
			// A null list shows the load-error message, while an empty list shows the no-music
			// message.
			if (list != null && list.size() > 0) {
				try {
					List<BackgroundTrack> playlist = new ArrayList<BackgroundTrack>();
					for (JSONObject track : list) {
						// The id is encoded again, and the display name falls back to that encoded
						// id when no name is present.
						String id = Uri.encode(track.getString("id"));
						String name = track.optString("name", id);
						BackgroundTrack item = new BackgroundTrack(id, name, "onedrive", null, null);
						playlist.add(item);
					}

					activity.setMusicPlaylist(playlist);
				} catch (Throwable e) {
					Logger6.error("", e);
				}
			} else if (list == null) {
				Constants.showMessage(R.string.error_load_music, 1, activity);
			} else if (list.size() == 0) {
				Constants.showMessage(R.string.no_music_in_folder, 1, activity);
			}
		}
	}
}
