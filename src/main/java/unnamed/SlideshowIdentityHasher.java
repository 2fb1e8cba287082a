package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.SlideshowInspectionMetrics;


import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class SlideshowIdentityHasher {
    /**
     * The sort settings of one source type that a slideshow identity depends on: the preference
     * keys of the per-folder thumbnail sort, the starting location, and the default thumbnail and
     * album sort.
     */
    public static final class PreferenceState {
        public final String thumbnailSortKey;
        public final String thumbnailReverseKey;
        public final String startingLocation;
        public final int thumbnailSort;
        public final boolean thumbnailReverse;
        public final int albumSort;
        public final boolean albumReverse;

        public PreferenceState(String thumbnailSortKey, String thumbnailReverseKey, String startingLocation, int thumbnailSort, boolean thumbnailReverse, int albumSort, boolean albumReverse) {
            this.thumbnailSortKey = thumbnailSortKey;
            this.thumbnailReverseKey = thumbnailReverseKey;
            this.startingLocation = startingLocation;
            this.thumbnailSort = thumbnailSort;
            this.thumbnailReverse = thumbnailReverse;
            this.albumSort = albumSort;
            this.albumReverse = albumReverse;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PreferenceState)) {
                return false;
            }
            PreferenceState other = (PreferenceState) o;
            return thumbnailSort == other.thumbnailSort && thumbnailReverse == other.thumbnailReverse && albumSort == other.albumSort && albumReverse == other.albumReverse && Objects.equals(thumbnailSortKey, other.thumbnailSortKey) && Objects.equals(thumbnailReverseKey, other.thumbnailReverseKey) && Objects.equals(startingLocation, other.startingLocation);
        }

        @Override
        public int hashCode() {
            return Objects.hash(thumbnailSortKey, thumbnailReverseKey, startingLocation, thumbnailSort, thumbnailReverse, albumSort, albumReverse);
        }
    }

    public final List prefsSnapshot;
    public final HashMap cache;
    public final HashMap prefEntries;
    public final Context context;
    public final SortInputs request;
    public final SharedPreferences prefs;
    public final MimeKeys videoSettings;

    public SlideshowIdentityHasher(Context context, SortInputs request) {
        this.context = context;
        this.request = request;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.videoSettings = new MimeKeys(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("slideshowVideos", false));
        this.prefsSnapshot = readPreferenceSnapshot();
        this.cache = new HashMap();
        this.prefEntries = new HashMap();
    }

    public final List readPreferenceSnapshot() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        Integer localTab = Integer.valueOf(defaultSharedPreferences.getInt("local_tab", 0));
        String languageTag = Locale.getDefault().toLanguageTag();
        SharedPreferences sharedPreferences = this.prefs;
        return ListUtils.listOf(localTab, languageTag, Boolean.valueOf(sharedPreferences.getBoolean("randomizeMultiSlideshow", true)), Boolean.valueOf(sharedPreferences.getBoolean("hideAlbums", true)), Boolean.valueOf(sharedPreferences.getBoolean("124_sort_fix", false)), Boolean.FALSE, Boolean.FALSE, sharedPreferences.getString("currentUser", null));
    }

    public final boolean isUpToDate(SortInputs sortInputs, boolean strict) {
        if (this.request.equals(sortInputs) && AppUtils.equalsNullable(this.videoSettings, new MimeKeys(PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("slideshowVideos", false))) && AppUtils.equalsNullable(this.prefsSnapshot, readPreferenceSnapshot())) {
            HashMap stateCache = this.cache;
            if (!stateCache.isEmpty()) {
                Iterator stateIterator = stateCache.entrySet().iterator();
                while (true) {
                    if (!stateIterator.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) stateIterator.next();
                    if (!AppUtils.equalsNullable((PreferenceState) entry.getValue(), buildState(((Number) entry.getKey()).intValue()))) {
                        return false;
                    }
                }
            }
            if (strict) {
                HashMap folderSorts = this.prefEntries;
                if (!folderSorts.isEmpty()) {
                    Iterator folderSortIterator = folderSorts.entrySet().iterator();
                    while (true) {
                        if (!folderSortIterator.hasNext()) {
                            break;
                        }
                        Map.Entry folderSortEntry = (Map.Entry) folderSortIterator.next();
                        String sortKey = (String) folderSortEntry.getKey();
                        FolderSort folderSort = (FolderSort) folderSortEntry.getValue();
                        int sort = folderSort.sort;
                        SharedPreferences sharedPreferences = this.prefs;
                        if (sort != sharedPreferences.getInt(sortKey, -1) || folderSort.reverse != sharedPreferences.getBoolean(folderSort.reverseKey, false)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    public final String computeIdentity(HashMap hashMap) {
        try {
            SlideshowInspectionMetrics.Phase slideshowInspectionMetrics$Phase = SlideshowInspectionMetrics.Phase.SETTINGS;
            SharedPreferences sharedPreferences = this.prefs;
            SortInputs sortInputs = this.request;
            List list = this.prefsSnapshot;
            hashMap.getClass();
            long startTime = MetricsTimer.startTimer();
            try {
                String str = LocalMediaUtils.imageContentUri;
                int sourceType = MediaHelper.getLocalType(hashMap);
                Object obj = hashMap.get("id");
                String id = obj != null ? obj.toString() : null;
                if (id == null) {
                    id = "";
                }
                HashMap hashMap2 = this.cache;
                Object cached = hashMap2.get(Integer.valueOf(sourceType));
                if (cached == null) {
                    cached = buildState(sourceType);
                    hashMap2.put(Integer.valueOf(sourceType), cached);
                }
                PreferenceState preferenceState = (PreferenceState) cached;
                String sortKey = preferenceState.thumbnailSortKey.concat(id);
                String reverseKey = preferenceState.thumbnailReverseKey.concat(id);
                int sort = sharedPreferences.getInt(sortKey, -1);
                boolean reverse = sharedPreferences.getBoolean(reverseKey, false);
                this.prefEntries.putIfAbsent(sortKey, new FolderSort(sort, reverse, reverseKey));
                byte[] bytes = CollectionUtils.joinToString((Iterable) ListUtils.listOf("slideshow-identities-v2", sortInputs.maximum, 3, Integer.valueOf(sourceType), sortInputs.startingLocation, SharedUtils.buildScopeKey(this.context, hashMap).scopeKey, preferenceState.startingLocation, list.get(0), list.get(1), preferenceState.thumbnailSort, Integer.valueOf(sort), Boolean.valueOf(preferenceState.thumbnailReverse), Boolean.valueOf(reverse), Integer.valueOf(preferenceState.albumSort), preferenceState.albumReverse, list.get(2), list.get(3), list.get(4), sortInputs.newSort, sortInputs.filteredIndex, list.get(5), list.get(6), this.videoSettings.includeVideos), "\u0000", null, null, null, 62).getBytes(StandardCharsets.UTF_8);
                bytes.getClass();
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
                char[] hexChars = new char[digest.length * 2];
                int position = 0;
                for (byte b : digest) {
                    int offset = position * 2;
                    hexChars[offset] = "0123456789abcdef".charAt((b & 255) >>> 4);
                    hexChars[offset + 1] = "0123456789abcdef".charAt(b & 15);
                    position++;
                }
                return new String(hexChars);
            } finally {
                MetricsTimer.recordPhase(slideshowInspectionMetrics$Phase, startTime);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final PreferenceState buildState(int i) {
        Context context = this.context;
        SharedPreferences sharedPreferences = this.prefs;
        String sortThumbnailsKey = AlbumViewUtils.getSortThumbnailsKey(context, i);
        String reverseSortThumbnailsKey = AlbumViewUtils.getReverseSortThumbnailsKey(context, i);
        return new PreferenceState(sortThumbnailsKey, reverseSortThumbnailsKey, AlbumViewUtils.getStartingLocation(context, i), sharedPreferences.getInt(sortThumbnailsKey, -1), sharedPreferences.getBoolean(reverseSortThumbnailsKey, false), sharedPreferences.getInt(AlbumViewUtils.getSortAlbumsKey(context, i), -1), sharedPreferences.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(context, i), false));
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
