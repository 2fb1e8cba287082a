/*
 * Finds subtitle files that sit next to a video, stores them in a map under "sidecarSubtitles",
 * and merges them into the main video as extra media sources. parseSidecars scans a JSON listing
 * and keeps only items with local_type 1. Video items become paths, and subtitle-named items
 * become entries carrying their own JSON. wrapWithSubtitles then builds one progressive source per
 * entry that has a content URL, and skips any entry that throws.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import androidx.media3.extractor.text.SubtitleExtractor;

import com.bravazo.sharedlibrary.SmbConnectionsMedia;
import com.bravazo.sharedlibrary.SidecarSubtitles;
import com.bravazo.skyfolio.VideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SidecarSubtitleUtils {
    /**
     * The key is set only when at least one entry is found, so getSidecarSubtitles otherwise falls
     * back to a new empty list.
     */
    public static void putSidecarSubtitles(HashMap map, SubtitleStore entry, String name) {
        ArrayList<SidecarSubtitles.Entry> sidecars = entry.findEntries(name);
        if (sidecars.size() > 0) {
            map.put("sidecarSubtitles", sidecars);
        }
    }

    public static List getSidecarSubtitles(Map map) {
        Object v = map.get("sidecarSubtitles");
        return v instanceof List ? (List)v : new ArrayList();
    }

    public static SubtitleStore parseSidecars(JSONArray arr) throws JSONException {
        SubtitleStore store = new SubtitleStore((byte) 1);

        for(int i = 0; i < arr.length(); ++i) {
            JSONObject o = arr.getJSONObject(i);
            // optInt returns 0 for a missing local_type, so such items are skipped instead of
            // throwing.
            if (o.optInt("local_type") == 1) {
                String name = o.optString("name");
                if ("video".equals(o.optString("type"))) {
                    store.addPath(name);
                } else if (isSubtitleFile(name)) {
                    store.addEntry(name, o.optString("path"), null, o.toString());
                }
            }
        }

        return store;
    }

    public static boolean isSidecar(JSONObject o) {
        return o.optInt("local_type") == 1 && isSubtitleFile(o.optString("name"));
    }

    /** Kept for its callers; SidecarSubtitles holds the check. */
    public static boolean isSubtitleFile(String name) {
        return com.bravazo.sharedlibrary.SidecarSubtitles.isSubtitleFile(name);
    }

    public static MediaSource wrapWithSubtitles(MediaSource main, List sidecars, TypedHolder3 host) {
        if (sidecars.isEmpty()) {
            return main;
        } else {
            List<MediaSource> all = new ArrayList();
            all.add(main);
            Iterator entries = sidecars.iterator();

            while(entries.hasNext()) {
                SidecarSubtitles.Entry s = (SidecarSubtitles.Entry)entries.next();

                try {
                    DataSource.Factory sourceFactory;
                    // Entries with extra JSON open through an SMB data source built
                    // from that JSON. Others open through AccountLoader.
                    if (s.extra != null) {
                        // The host's delegate must be the video activity; its application context
                        // is captured for the SMB source.
                        Context appContext = ((VideoActivity)host.delegate).getApplicationContext();
                        JSONObject extraJson = new JSONObject(s.extra);
                        HashMap extraMap = MediaHelper.jsonToMap(extraJson);
                        Semaphore connectionSemaphore = AlbumLock.semaphore;
                        sourceFactory = () -> SmbConnectionsMedia.createDataSource(appContext, extraMap);
                    } else {
                        sourceFactory = new AccountLoader(host, (byte)2);
                    }

                    String url = TypedHolder3.getContentUrl(s);
                    // An entry with no content URL adds no source.
                    if (url.isEmpty()) {
                        continue;
                    }

                    // A name ending in ".srt", in any case, maps to SubRip; every other name is
                    // treated as WebVTT.
                    String mime = s.name.toLowerCase(Locale.ROOT).endsWith(".srt") ? "application/x-subrip" : "text/vtt";
                    Format.Builder sfb = new Format.Builder();
                    sfb.setSampleMimeType(MimeTypes.normalizeMimeType(mime));
                    sfb.setLabel(s.name);
                    sfb.setId(s.id);
                    if (s.language != null && !s.language.isEmpty()) {
                        sfb.setLanguage(s.language);
                    } else {
                        // A track without a language gets selection flag 1, which is Media3's
                        // default-track flag.
                        sfb.setSelectionFlags(1);
                    }

                    Format f = sfb.build();
                    DefaultSubtitleParserFactory dsf = new DefaultSubtitleParserFactory();
                    SubtitleExtractor smsf = new SubtitleExtractor(dsf.create(f), f);
                    // The factory hands back the same extractor instance on each call, built from
                    // a parser chosen for this track's format.
                    ExtractorsFactory rfApf = () -> new Extractor[] {smsf};
                    // The load error policy gets a minimum retry count of 20, and the source
                    // re-checks whether to keep loading every 1 MiB.
                    DefaultLoadErrorHandlingPolicy byf = new DefaultLoadErrorHandlingPolicy(20);
                    MediaItem sub = MediaItem.fromUri(Uri.parse(url));
                    if (sub.localConfiguration == null) {
                        // fromUri normally fills localConfiguration; this exception is caught
                        // below, and only this entry is dropped.
                        throw new IllegalStateException();
                    }

                    DrmSessionManager fac = DrmSessionManager.DRM_UNSUPPORTED;
                    MediaSource esm = new ProgressiveMediaSource.Factory(sourceFactory, rfApf).setDrmSessionManagerProvider(item -> fac)
                            .setLoadErrorHandlingPolicy(byf).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(sub);
                    all.add(esm);
                } catch (Exception error) {
                    continue;
                }
            }

            // If every entry was skipped, the main source is returned alone; otherwise the main
            // source comes first in the merged source.
            return all.size() == 1 ? main : new MergingMediaSource((MediaSource[])all.toArray(new MediaSource[0]));
        }
    }
}
