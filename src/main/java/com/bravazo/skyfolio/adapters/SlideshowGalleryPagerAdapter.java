/*
 * Runs a slideshow pager over several albums by laying each album's capped photo count end to end
 * into one flat position space, the catalog. It then picks a list of catalog positions to show and
 * fills one grid slot per position with either a known image or a placeholder. The arrays
 * displayedAlbums, positions, identities and flags are indexed by slot and are replaced together
 * whenever the slots are rebuilt. Each rebuild also raises generation, so matchesPosition and
 * acceptImage can reject loads started for an older layout. The constructor builds the first
 * layout, and refresh, removeAlbums and reshuffle rebuild it, each swapping the grid list and
 * calling notifyDataSetChanged while refreshing is true. The static helpers build per-album
 * identity arrays, signatures and cache checks, which feed buildCatalog.
 */
package com.bravazo.skyfolio.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bravazo.sharedlibrary.CrashlyticsReporter;
import com.bravazo.sharedlibrary.SlideshowInspectionMetrics;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;

import java.util.concurrent.ThreadLocalRandom;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import unnamed.AlbumRange;
import unnamed.AlertBuilder;
import unnamed.AnalyticsLogger;
import unnamed.AppAlertDialog;
import unnamed.AppLog;
import unnamed.FeatureFlags;
import unnamed.Guard;
import unnamed.IdentityIndex;
import unnamed.IdentitySet;
import unnamed.ImageGridAdapter;
import unnamed.MediaHelper;
import unnamed.MetricsTimer;
import unnamed.MimeKeys;
import unnamed.MultiModeHelper;
import unnamed.Preconditions2;
import unnamed.ReceiptFlags;
import unnamed.RefreshPlan;
import unnamed.RefreshResult;
import unnamed.SlideshowIdentityHasher;
import unnamed.SlideshowOrder;
import unnamed.SortInputs;
import unnamed.TaggedHolder;
import unnamed.TargetWrapper;

/**
 * The grid adapter's displayList is the page list, so the slot index, the grid index and the pager
 * position are the same number throughout this class.
 */
public final class SlideshowGalleryPagerAdapter extends GalleryPagerAdapter {
	/**
	 * A slot whose picture is not known yet: its id is "0", and it carries its slot (tindex), its
	 * index in the album (aindex) and the generation and identity a load for it must match.
	 */
	public static final class SlideshowPlaceholder extends SnapImage {
		/**
		 * Values are stored with put(value, key), value first. The identity is 0 when the catalog
		 * had none for the slot, and in that case matchesPosition checks only the generation.
		 */
		public SlideshowPlaceholder(long generation, long identity, int slot, int albumIndex) {
			put("0", "id");
			put(slot, "tindex");
			put(albumIndex, "aindex");
			put(generation, "slideshowSequenceGeneration");
			put(identity, "slideshowSequenceIdentity");
		}
	}

	/**
	 * Album shown in each slot, indexed like positions, identities, flags and the grid list.
	 * albumAt and removeAlbums read it.
	 */
	public SnapAlbum[] displayedAlbums = new SnapAlbum[0];
	/**
	 * Albums in catalog order: an album's index here is its index into the catalog offsets.
	 */
	public SnapAlbum[] albums;
	/**
	 * One albumSignature string per entry of albums, in the same order. removeAlbums copies the
	 * kept entries and refresh recomputes them all.
	 */
	public ArrayList albumSignatures;
	/**
	 * True only around notifyDataSetChanged inside a rebuild. During that call getItemPosition
	 * returns -2 (PagerAdapter.POSITION_NONE), so the pager drops and recreates each page; at all
	 * other times it returns -1 (POSITION_UNCHANGED).
	 */
	public boolean refreshing;
	/**
	 * Video setting captured at construction; videoSettingMatches compares it with the current
	 * preference.
	 */
	public final MimeKeys videoFilter;
	/**
	 * Catalog position of each slot. A position p belongs to the album whose offset range contains
	 * it, and p minus that album's offset is the image index.
	 */
	public int[] positions = new int[0];
	/**
	 * Set to the same array as positions at every rebuild.
	 */
	public int[] lastPositions = new int[0];
	/**
	 * Identity of each slot. A value of 0 means unresolved; acceptImage or retainResolved may fill
	 * it in later.
	 */
	public long[] identities = new long[0];
	/**
	 * Per-slot marks. The randomized path of refresh keeps flagged slots in the section before the
	 * current one, and reshuffle clears them.
	 */
	public boolean[] flags = new boolean[0];
	/**
	 * Incremented by each rebuild that replaces slots. Placeholders carry the value, and
	 * matchesPosition rejects any load whose generation differs.
	 */
	public long generation = 1;
	/**
	 * Current catalog: primary holds the int[] offsets (albums plus one entries), secondary the
	 * per-album identity arrays, and tertiary one AlbumRange per album.
	 */
	public TaggedHolder catalog;

	/**
	 * Builds the hasher from the photo cap, the user's startingLocation (default "/") and two
	 * feature flags, and times the work under the SETTINGS phase. checkSettings rebuilds the same
	 * inputs.
	 */
	public static SlideshowIdentityHasher createSettings(Context c) {
		var phase = SlideshowInspectionMetrics.Phase.SETTINGS;
		final long startTime = MetricsTimer.startTimer();
		try {
			SortInputs sortSettings = new SortInputs(Constants.MAX_ALBUM_PHOTOS, SDKHelper.getUserStringOrDefault(c, "startingLocation", "/"), FeatureFlags.getBoolean("new_sort"), FeatureFlags.getBoolean("slideshow_filtered_album_index"));
			return new SlideshowIdentityHasher(Objects.requireNonNull(c.getApplicationContext()), sortSettings);
		} finally {
			MetricsTimer.recordPhase(phase, startTime);
		}
	}

	/**
	 * Returns null for a null album or a missing id, otherwise the id as a string. removeAlbums
	 * treats a null id as an album that cannot be removed.
	 */
	public static String albumId(SnapAlbum album) {
		return album != null && album.m_data.get("id") != null ? String.valueOf(album.m_data.get("id")) : null;
	}

	/**
	 * A null source gives an empty list. Otherwise there is one signature per album in order, and
	 * each element must be non-null because albumSignature reads it directly.
	 */
	public static ArrayList signaturesOf(SnapAlbum[] source) {
		ArrayList result = new ArrayList();
		if (source != null) {
			for (SnapAlbum album : source) {
				result.add(albumSignature(album));
			}
		}
		return result;
	}

	/**
	 * Joins the id, sphotos, sfolders and the snapshot and order signatures with NUL separators,
	 * then appends each selected image id. The separators keep adjacent fields from running
	 * together: id "1" with sphotos "23" differs from id "12" with sphotos "3". Missing values
	 * appear as the text "null".
	 */
	public static String albumSignature(SnapAlbum album) {
		StringBuilder builder = new StringBuilder(String.valueOf(album.m_data.get("id"))).append('\0').append(String.valueOf(album.m_data.get("sphotos"))).append('\0').append(String.valueOf(album.m_data.get("sfolders"))).append('\0').append(String.valueOf(album.m_data.get("slideshowSnapshotSignature"))).append('\0').append(String.valueOf(album.m_data.get("slideshowOrderSignature")));
		Object selected = album.m_data.get("slideshowSelectedImages");
		if (selected instanceof List) {
			for (Object image : (List) selected) {
				if (image instanceof SnapImage) {
					builder.append('\0').append(String.valueOf(((SnapImage) image).get("id")));
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Albums, images reporting isFolder, and entries of type "folder" all count as folders, and
	 * folders are skipped when photos are counted.
	 */
	public static boolean isFolderImage(SnapImage image) {
		return image instanceof SnapAlbum || image.isFolder() || "folder".equals(image.get("type")) || "folder".equals(image.get("type"));
	}

	/**
	 * Stores the identities of the first photoLimit non-folder images as slideshowIdentities. It
	 * then stores their SHA-256 hex as slideshowOrderSignature, or null if any identity is 0 or
	 * SHA-256 is unavailable. A null album is ignored.
	 */
	public static void updateOrderSignature(SnapAlbum album, List images, int photoLimit) {
		var phase = SlideshowInspectionMetrics.Phase.IDENTITY_BUILD;
		if (album == null) {
			return;
		}
		long startTime = MetricsTimer.startTimer();
		try {
			int count = 0;
			// The first pass only sizes the array: 5 images including 2 folders, with photoLimit
			// 2, give count 2.
			for (Object object : images) {
				SnapImage candidate = (SnapImage) object;
				if (!isFolderImage(candidate) && count < photoLimit) {
					count++;
				}
			}
			long[] identities = new long[count];
			int i = 0;
			// The second pass walks in the same order and stops writing once count entries are
			// filled, so it picks the same images as the first pass.
			for (Object object : images) {
				SnapImage candidate = (SnapImage) object;
				if (!isFolderImage(candidate) && i < count) {
					identities[i++] = SlideshowOrder.identityOf(album.m_data.get("id"), candidate.get("id"));
				}
			}
			album.put(identities, "slideshowIdentities");

			String signature = null;
			try {
				MessageDigest digest = MessageDigest.getInstance("SHA-256");
				// The buffer holds at most 1024 identities of 8 bytes each and is flushed to the
				// digest whenever it is full. For 2500 identities, flushes happen after 1024 and
				// 2048, and the last 452 go in the final update.
				byte[] bytes = new byte[Math.min(identities.length, 1024) * 8];
				int size = 0;
				// An unresolved identity leaves the signature unset.
				boolean complete = true;
				for (long identity : identities) {
					if (identity == 0) {
						complete = false;
						break;
					}
					// Each identity is written big-endian, most significant byte first, so equal
					// identity sequences always produce equal bytes.
					for (int shift = 56; shift >= 0; shift -= 8) {
						bytes[size++] = (byte) (identity >>> shift);
					}
					if (size == bytes.length) {
						digest.update(bytes, 0, size);
						size = 0;
					}
				}
				if (complete) {
					if (size != 0) {
						digest.update(bytes, 0, size);
					}
					signature = SlideshowOrder.toHex(digest.digest());
				}
			} catch (NoSuchAlgorithmException exception) {
				Guard.report(exception);
			}
			// A null written here replaces any earlier signature. isCacheValid then rejects the
			// album, and retainResolved cannot match its range.
			album.put(signature, "slideshowOrderSignature");
		} finally {
			MetricsTimer.recordPhase(phase, startTime);
		}
	}

	/**
	 * Album i starts at offsets[i], and the last entry is the total, with each album contributing
	 * its sphotos clamped to 0 through MAX_ALBUM_PHOTOS. For example, sphotos 3, -1 and 5 give
	 * offsets 0, 3, 3, 8 when the cap is at least 5.
	 */
	public static TaggedHolder buildCatalog(SnapAlbum[] source) {
		int[] offsets = new int[source.length + 1];
		for (int i = 0, end = source.length; i < end; i++) {
			Object photos = source[i].m_data.get("sphotos");
			int count = photos instanceof Number ? ((Number) photos).intValue() : 0;
			offsets[i + 1] = offsets[i] + Math.min(Math.max(0, count), Constants.MAX_ALBUM_PHOTOS);
		}
		long[][] identities = new long[source.length][];
		AlbumRange[] keys = new AlbumRange[source.length];
		for (int i = 0, end = source.length; i < end; i++) {
			SnapAlbum album = source[i];
			int rawCount = offsets[i + 1] - offsets[i];
			Object identitiesObject = album.m_data.get("slideshowIdentities");
			// Stored identities are reused when present; otherwise the entry stays null unless the
			// album has a selected-image list.
			long[] albumIdentities = identitiesObject instanceof long[] ? (long[]) identitiesObject : null;
			Object imagesObject = album.m_data.get("slideshowSelectedImages");
			List images = imagesObject instanceof List ? (List) imagesObject : null;
			// For albums with a selected list, the identity array is resized to the raw count.
			// Zero entries are then computed from the selected image ids, up to the smaller of the
			// count and the list size.
			if (images != null) {
				if (albumIdentities == null) {
					albumIdentities = new long[rawCount];
				} else {
					albumIdentities = Arrays.copyOf(albumIdentities, rawCount);
				}
				for (int j = 0; j < rawCount && j < images.size(); j++) {
					if (albumIdentities[j] == 0) {
						albumIdentities[j] = SlideshowOrder.identityOf(album.m_data.get("id"), ((SnapImage) images.get(j)).get("id"));
					}
				}
			}
			identities[i] = albumIdentities;
			// The range records the album id, its start offset, its count and its order signature,
			// which retainResolved compares between the old and new catalogs.
			keys[i] = new AlbumRange(albumId(album), offsets[i], rawCount, (String) album.m_data.get("slideshowOrderSignature"));
		}
		return new TaggedHolder(offsets, identities, keys, (byte) 13);
	}

	/**
	 * Removing the map entries does not affect the arrays the catalog already references.
	 */
	public static void clearIdentities(SnapAlbum[] source) {
		for (SnapAlbum album : source) {
			album.m_data.remove("slideshowIdentities");
		}
	}

	/**
	 * Returns null as soon as any album lacks an id, so callers can tell an incomplete set from an
	 * empty one. A null source yields an empty set.
	 */
	public static HashSet albumIdSet(SnapAlbum[] source) {
		HashSet result = new HashSet();
		if (source != null) {
			for (SnapAlbum album : source) {
				String id = albumId(album);
				if (id == null) {
					return null;
				}
				result.add(id);
			}
		}
		return result;
	}

	/**
	 * True only when every album matches the current content filter key and the hasher passes
	 * checkSettings in strict mode. Each album without a selected list must also have an identity
	 * array of its capped photo count, an order signature, a matching identity settings key, and a
	 * source signature that agrees with the stored snapshot signature.
	 */
	public static boolean isCacheValid(Context c, SnapAlbum[] albums) {
		if (albums == null) {
			return false;
		}
		SlideshowIdentityHasher settings = createSettings(c);
		MimeKeys videoFilter = settings.videoSettings;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
		for (SnapAlbum album : albums) {
			if (!videoFilter.filterKey.equals(album.m_data.get("slideshowContentFilterKey"))) {
				return false;
			}
			// Albums with an explicit selected list skip the identity-array checks; only their
			// settings key must equal the filter key.
			if (album.m_data.get("slideshowSelectedImages") instanceof List) {
				if (!videoFilter.filterKey.equals(album.m_data.get("slideshowIdentitySettingsKey"))) {
					return false;
				}
				continue;
			}
			Object identities = album.m_data.get("slideshowIdentities");
			Object photos = album.m_data.get("sphotos");
			int capped = photos instanceof Number ? Math.min(Constants.MAX_ALBUM_PHOTOS, Math.max(0, ((Number) photos).intValue())) : 0;
			if (!(identities instanceof long[]) || ((long[]) identities).length != capped || album.m_data.get("slideshowOrderSignature") == null || !settings.computeIdentity(album.m_data).equals(album.m_data.get("slideshowIdentitySettingsKey"))) {
				return false;
			}

			// A missing stored or recorded source signature does not fail the check; only two
			// present values that differ do.
			String snapshotSignature = sharedPreferences.getString("imageSnapshotSignature_" + album.m_data.get("id"), null);
			Object sourceSignature = album.m_data.get("slideshowIdentitySourceSignature");
			if (snapshotSignature != null && sourceSignature != null && !snapshotSignature.equals(sourceSignature)) {
				return false;
			}
		}
		return checkSettings(c, settings, true);
	}

	/**
	 * Rebuilds the same SortInputs as createSettings and asks the hasher whether it still matches
	 * them, passing strict through.
	 */
	public static boolean checkSettings(Context c, SlideshowIdentityHasher settings, boolean strict) {
		var phase = SlideshowInspectionMetrics.Phase.SETTINGS;
		final long startTime = MetricsTimer.startTimer();
		try {
			SortInputs sortSettings = new SortInputs(Constants.MAX_ALBUM_PHOTOS, SDKHelper.getUserStringOrDefault(c, "startingLocation", "/"), FeatureFlags.getBoolean("new_sort"), FeatureFlags.getBoolean("slideshow_filtered_album_index"));
			return settings.isUpToDate(sortSettings, strict);
		} finally {
			MetricsTimer.recordPhase(phase, startTime);
		}
	}

	/**
	 * Builds the catalog, chooses positions, and fills one grid entry per slot. Passed positions
	 * are checked with positionsValid against the item count and limit, the result is logged and
	 * counted, and buildPositions receives them in either case.
	 */
	public SlideshowGalleryPagerAdapter(GalleryActivity imagePager, SnapAlbum[] albums, int[] positions) {
		super(imagePager, new ArrayList<>());

		this.videoFilter = new MimeKeys(PreferenceManager.getDefaultSharedPreferences(imagePager).getBoolean("slideshowVideos", false));
		this.albumSignatures = signaturesOf(albums);
		this.albums = albums;

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(imagePager);

		boolean useFlatCatalog = FeatureFlags.getBoolean("slideshow_filtered_album_index");
		catalog = buildCatalog(albums);
		int itemCount = catalog.getLastOffset();

		// The feature-flag cap is halved on TV or tablet and halved again below Android N. For
		// example, 400 becomes 100 on a tablet running an older release.
		int maxItems = (int) FeatureFlags.getLong("max_slideshow_items");
		if (MultiModeHelper.isTvOrTablet(activity)) {
			maxItems /= 2;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			maxItems /= 2;
		}
		// Search mode ignores the cap and shows every catalog item; otherwise a negative cap
		// becomes 0.
		int limit = imagePager.isSearchMode() ? itemCount : Math.min(itemCount, Math.max(0, maxItems));
		// A single album uses slideshowRandom (default off) and several albums use
		// randomizeMultiSlideshow (default on); refresh and reshuffle make the same choice.
		boolean randomize = albums.length <= 1? sharedPreferences.getBoolean("slideshowRandom", false) : sharedPreferences.getBoolean("randomizeMultiSlideshow", true);
		if (positions == null) {
			positions = SlideshowOrder.initialPositions(itemCount, limit, null);
		}
		if (!SlideshowOrder.positionsValid(positions, itemCount, limit)) {
			CrashlyticsReporter.incrementCounter("slideshow_adapter_reset_count", ReceiptFlags.adapterResetCount);
			AppLog.info("Alex - new positions: " + itemCount);
		} else {
			AppLog.info("Alex - reusing positions: " + itemCount);
		}
		// positions and lastPositions share one array.
		this.positions = (this.lastPositions = SlideshowOrder.buildPositions(itemCount, limit, randomize, positions));

		SnapImage[] ongoingImages = new SnapImage[limit];
		this.displayedAlbums = new SnapAlbum[limit];
		this.identities = new long[limit];
		this.flags = new boolean[limit];
		// For each slot, findIndex maps the flat position to its album, and subtracting that
		// album's offset gives the image index. With offsets 0, 3, 8, position 5 gives album 1,
		// image 2.
		for (int i = 0; i < limit; i++) {
			int albumPosition = this.positions[i];
			int albumIndex = catalog.findIndex(albumPosition);
			SnapAlbum album = albums[albumIndex];
			int imageIndex = albumPosition - ((int[]) catalog.primary)[albumIndex];
			int index = albumIndex(imageIndex, album, useFlatCatalog);
			displayedAlbums[i] = album;
			identities[i] = catalog.getSampleTime(albumPosition);

			List images = null;
			Object userObject = album.m_data.get("slideshowSelectedImages");
			if (userObject instanceof List) {
				images = (List) userObject;
			}
			// Images from the album's selected list are used directly and stamped with their slot
			// and album index. Other slots get a placeholder carrying the current generation and
			// identity until acceptImage installs a load.
			if (images != null && imageIndex < images.size()) {
				SnapImage image = (SnapImage) images.get(imageIndex);
				image.put(i, "tindex");
				image.put(index, "aindex");
				ongoingImages[i] = image;
			} else {
				ongoingImages[i] = new SlideshowPlaceholder(generation, identities[i], i, index);
			}
		}
		FirebaseCrashlytics.getInstance().setCustomKey("multi_start", System.currentTimeMillis());
		FirebaseCrashlytics.getInstance().setCustomKey("multi_albums", albums.length);
		FirebaseCrashlytics.getInstance().setCustomKey("multi_images", itemCount);

		// No albums set up for slideshow
		if (limit == 0) {
			// With nothing to show, an alert offers the settings screen. Its message names the
			// video option when videos are filtered out and every selected item is a video.
			UserException exception = new UserException(R.string.slideshow_noimages);
			AppLog.error("No slideshow folders", exception);
			AnalyticsLogger.logEvent("no_slideshow_folders", null);

			AlertBuilder alertBuilder = new AlertBuilder(activity);
			alertBuilder.setTitle(R.string.menu_slideshow);
			MimeKeys videoFilter = this.videoFilter;
			// Every selected item is a video while videos are switched off.
			int total = 0;
			int videos = 0;
			boolean onlyVideos = true;
			// The original selection is preferred over the current one. If any album has no list
			// at all, the video-only message is not used.
			for (SnapAlbum album : albums) {
				Object selected = album.m_data.get("slideshowOriginalSelectedImages");
				if (!(selected instanceof List)) {
					selected = album.m_data.get("slideshowSelectedImages");
				}
				if (!(selected instanceof List)) {
					onlyVideos = false;
					break;
				}
				for (SnapImage image : (List<SnapImage>) selected) {
					total++;
					if (MediaHelper.isVideo(image.m_data)) {
						videos++;
					}
				}
			}
			// At least one item is required. Four selected items that are all videos, with videos
			// off, give the video message; four items with three videos do not.
			onlyVideos = onlyVideos && !videoFilter.includeVideos && total > 0 && total == videos;
			Context context = activity;
			alertBuilder.setMessage(onlyVideos ? context.getString(R.string.noimages_video_filter_only_exists, context.getString(R.string.option_enable_videos)) : context.getString(R.string.slideshow_noimages));
			alertBuilder.setPositiveButton(R.string.dialog_settings);
			alertBuilder.cancelable = true;
			alertBuilder.onPositive = new TargetWrapper(this, (byte) 17);
			AppAlertDialog alertDialog = new AppAlertDialog(alertBuilder);
			MultiModeHelper.sizeDialog(alertDialog);
			alertDialog.show();
		}
		// The grid list is the page list. Once it is installed, the identity arrays are dropped
		// from the album data because the catalog now holds them.
		final List aList = Arrays.asList(ongoingImages);
		gridAdapter.replaceList(aList);
		clearIdentities(albums);
	}

	/**
	 * With the filtered flag the image index is used as is; otherwise the album's sfolders count
	 * is added, so 2 folders and image 3 give 5.
	 */
	public static int albumIndex(int imageIndex, SnapAlbum album, boolean filtered) {
		int folders = album.m_data.get("sfolders") instanceof Number ? ((Number) album.m_data.get("sfolders")).intValue() : 0;
		return filtered ? imageIndex : folders + imageIndex;
	}

	/**
	 * Compares the filter captured at construction with one built from the current slideshowVideos
	 * preference, using MimeKeys equality.
	 */
	public final boolean videoSettingMatches() {
		Context c = activity;
		MimeKeys current = new MimeKeys(
			PreferenceManager.getDefaultSharedPreferences(c)
				.getBoolean("slideshowVideos", false)
		);
		return videoFilter.equals(current);
	}

	/**
	 * Swaps loaded images in the current list for their counterparts in previousSnapshot, looked
	 * up by album id and then image id. Placeholders (id "0"), selected images, and images whose
	 * id is not in previousAlbumKeys for their album are left alone. If the album still lists the
	 * id but the snapshot lacks the image, the slot becomes a placeholder when replaceChangedValid
	 * is set.
	 */
	public final void reuseLoadedImages(HashMap previousSnapshot, HashMap previousAlbumKeys, boolean replaceChangedValid) {
		List current = gridAdapter.displayList;
		for (int i = 0; i < current.size(); i++) {
			SnapImage image = (SnapImage) current.get(i);
			if (image == null || "0".equals(image.get("id")) || Boolean.TRUE.equals(image.get("slideshowSelectedImage"))) {
				continue;
			}
			String albumId = albumId(albumAt(i));
			Set albumKeys = previousAlbumKeys == null ? null : (Set) previousAlbumKeys.get(albumId);
			String imageId = String.valueOf(image.get("id"));
			if (albumKeys == null || !albumKeys.contains(imageId)) {
				continue;
			}
			Map snapshot = previousSnapshot == null ? null : (Map) previousSnapshot.get(albumId);
			SnapImage loaded = snapshot == null ? null : (SnapImage) snapshot.get(imageId);
			if (loaded == null) {
				if (replaceChangedValid) {
					current.set(i, placeholderFor(image, i));
				}
				continue;
			}
			// The replacement takes over the old entry's slot and album indexes before it is
			// stored.
			loaded.put(image.get("tindex"), "tindex");
			loaded.put(image.get("aindex"), "aindex");
			current.set(i, loaded);
		}
	}

	/**
	 * Returns the first slot holding playingIdentity. When that identity is 0 or absent, it falls
	 * back to index clamped to the slot range, so index 9 with 5 slots gives 4. With no slots the
	 * result is 0, because max(0, -1) wins.
	 */
	public final int indexOfIdentity(int index, long playingIdentity) {
		if (playingIdentity != 0) {
			for (int i = 0; i < identities.length; i++) {
				if (identities[i] == playingIdentity) return i;
			}
		}
		return Math.max(0, Math.min(index, identities.length - 1));
	}

	/**
	 * Out-of-range slots report 0, the same value as an unresolved identity.
	 */
	public final long identityAt(int index) {
		return index >= 0 && index < identities.length ? identities[index] : 0;
	}

	/**
	 * Drops every slot whose album id is in removedAlbumIds and compacts the catalog without
	 * reordering the remaining slots. The result carries the new current slot (or -1 when no slots
	 * remain) and the number of slots removed.
	 */
	public final RefreshResult removeAlbums(HashSet removedAlbumIds, int currentPosition) {
		int slotCount = identities.length;
		int clampedCurrent = slotCount == 0 ? -1 : Math.max(0, Math.min(currentPosition, slotCount - 1));
		// With nothing to remove, this returns the clamped current slot and zero counts without
		// touching any state.
		if (removedAlbumIds == null || removedAlbumIds.isEmpty() || albums == null) {
			return new RefreshResult(clampedCurrent, 0, 0);
		}
		TaggedHolder currentCatalog = catalog;
		// A catalog whose offsets length does not match the album count is rebuilt first, so album
		// indexes and offsets line up.
		if (currentCatalog == null || ((int[]) currentCatalog.primary).length != albums.length + 1) {
			currentCatalog = buildCatalog(albums);
		}
		int[] offsets = (int[]) currentCatalog.primary;
		boolean[] keepAlbum = new boolean[albums.length];
		int keptAlbumCount = 0;
		for (int i = 0; i < albums.length; i++) {
			String id = albumId(albums[i]);
			// Albums without an id are always kept.
			boolean keep = id == null || !removedAlbumIds.contains(id);
			keepAlbum[i] = keep;
			if (keep) {
				keptAlbumCount++;
			}
		}
		// If no album in the albums array is removed, the slots stay as they are, even when a
		// displayed album's id is in the set.
		if (keptAlbumCount == albums.length) {
			return new RefreshResult(clampedCurrent, 0, 0);
		}

		SnapAlbum[] keptAlbums = new SnapAlbum[keptAlbumCount];
		int[] keptAlbumIndex = new int[albums.length];
		Arrays.fill(keptAlbumIndex, -1);
		int[] newOffsets = new int[keptAlbumCount + 1];
		long[][] newAlbumIdentities = new long[keptAlbumCount][];
		AlbumRange[] newRanges = new AlbumRange[keptAlbumCount];
		ArrayList newSignatures = new ArrayList<>(keptAlbumCount);
		IdentityHashMap albumIndices = new IdentityHashMap<>();
		int nextAlbum = 0;
		for (int i = 0; i < albums.length; i++) {
			SnapAlbum album = albums[i];
			albumIndices.put(album, i);
			if (keepAlbum[i]) {
				keptAlbums[nextAlbum] = album;
				keptAlbumIndex[i] = nextAlbum;
				// The new offsets accumulate each kept album's old span: spans 3, 5 and 4 with the
				// middle album removed give 0, 3, 7.
				newOffsets[nextAlbum + 1] = newOffsets[nextAlbum] + offsets[i + 1] - offsets[i];
				newAlbumIdentities[nextAlbum] = ((long[][]) currentCatalog.secondary)[i];
				AlbumRange range = ((AlbumRange[]) currentCatalog.tertiary)[i];
				newRanges[nextAlbum] = new AlbumRange(range.albumId, newOffsets[nextAlbum], range.count, range.orderSignature);
				// Reuses the stored signature when the list is long enough, and recomputes it
				// otherwise.
				newSignatures.add(i < albumSignatures.size() ? (String) albumSignatures.get(i) : albumSignature(album));
				nextAlbum++;
			}
		}

		boolean[] keepSlot = new boolean[slotCount];
		int keptSlotCount = 0;
		int keptBeforeCurrent = 0;
		for (int slot = 0; slot < slotCount; slot++) {
			String id = slot < displayedAlbums.length ? albumId(displayedAlbums[slot]) : null;
			boolean keep = id == null || !removedAlbumIds.contains(id);
			keepSlot[slot] = keep;
			if (keep) {
				// Counting kept slots before the current one gives its new index. Removing slots 1
				// and 2 with current 4 leaves two kept before it, so the current slot moves to 2.
				if (slot < clampedCurrent) {
					keptBeforeCurrent++;
				}
				keptSlotCount++;
			}
		}
		int removedCount = slotCount - keptSlotCount;
		SnapAlbum[] newDisplayed = new SnapAlbum[keptSlotCount];
		int[] newPositions = new int[keptSlotCount];
		long[] newIdentities = new long[keptSlotCount];
		boolean[] newFlags = new boolean[keptSlotCount];
		SnapImage[] newImages = removedCount > 0 ? new SnapImage[keptSlotCount] : null;
		ImageGridAdapter gridAdapter = this.gridAdapter;
		List current = gridAdapter.displayList;
		// The generation advances only when slots go away, so loads still pending for the old
		// layout fail matchesPosition.
		if (removedCount > 0) {
			generation += 1;
		}
		int nextSlot = 0;
		for (int slot = 0; slot < slotCount; slot++) {
			if (!keepSlot[slot]) {
				continue;
			}
			SnapAlbum album = displayedAlbums[slot];
			newDisplayed[nextSlot] = album;
			// The old album index comes from an identity map over the old albums array. The
			// position is then rebased from the old album offset to the new one, so position 9 in
			// an album moved from offset 8 to offset 3 becomes 4.
			Integer oldAlbumIndex = (Integer) albumIndices.get(album);
			if (oldAlbumIndex != null) {
				int newAlbumIndex = keptAlbumIndex[oldAlbumIndex.intValue()];
				int imageOffset = positions[slot] - offsets[oldAlbumIndex.intValue()];
				newPositions[nextSlot] = newOffsets[newAlbumIndex] + imageOffset;
			}
			newIdentities[nextSlot] = identities[slot];
			newFlags[nextSlot] = slot < flags.length && flags[slot];
			if (removedCount > 0) {
				SnapImage image = slot < current.size() ? (SnapImage) current.get(slot) : null;
				Object aindex = image == null ? null : image.get("aindex");
				int imageIndex = aindex instanceof Number ? ((Number) aindex).intValue() : 0;
				// Loaded images are kept and restamped with their new slot. Placeholders are
				// rebuilt so they carry the new generation and slot while keeping their aindex.
				if (image != null && !"0".equals(image.get("id"))) {
					image.put(nextSlot, "tindex");
				} else {
					image = new SlideshowPlaceholder(generation, newIdentities[nextSlot], nextSlot, imageIndex);
				}
				newImages[nextSlot] = image;
			}
			nextSlot++;
		}

		albums = keptAlbums;
		displayedAlbums = newDisplayed;
		positions = newPositions;
		lastPositions = newPositions;
		identities = newIdentities;
		flags = newFlags;
		albumSignatures = newSignatures;
		catalog = new TaggedHolder(newOffsets, newAlbumIdentities, newRanges, (byte) 13);
		int newCurrent = keptSlotCount == 0 ? -1 : Math.min(keptBeforeCurrent, keptSlotCount - 1);
		// Pages are rebuilt only when slots were removed, with refreshing raised around
		// notifyDataSetChanged so every page is reported as changed.
		if (removedCount > 0) {
			gridAdapter.cancel();
			gridAdapter.replaceList(Arrays.asList(newImages));
			refreshing = true;
			notifyDataSetChanged();
			refreshing = false;
		}
		return new RefreshResult(newCurrent, removedCount, 0);
	}

	/**
	 * The page count follows whatever list replaceList last installed.
	 */
	@Override
	public final int getCount() {
		return gridAdapter.displayList.size();
	}

	@Override
	public final int getItemPosition(Object objectData) {
		return this.refreshing ? -2 : -1;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	/**
	 * Rebuilds the slots against a catalog built from updatedAlbums while keeping what the viewer
	 * has already seen. Old slots are mapped to new positions by identity, and a plan is made
	 * either by random mixing or as a contiguous window around the current slot. A planned slot
	 * reuses its old image only if that image's identity still matches; otherwise it gets a
	 * placeholder.
	 */
	public final RefreshResult refresh(SnapAlbum[] updatedAlbums, int currentPosition, HashMap previousSnapshot) {
		TaggedHolder newCatalog = buildCatalog(updatedAlbums);
		// Any zero identity in the new catalog means it is incomplete, so Preconditions2.fail is
		// called and null is returned with adapter state unchanged.
		for (int i = 0; i < newCatalog.getLastOffset(); i++) {
			if (newCatalog.getSampleTime(i) != 0) continue;
			Preconditions2.fail("Cannot apply a partial slideshow catalog");
			return null;
		}
		// This must run before identities is read below, because it writes resolved identities
		// into the current array in place.
		int reusedUnresolved = retainResolved(newCatalog);
		if (reusedUnresolved > 0) {
			AppLog.info(
				"Slideshow refresh retained "
					+ reusedUnresolved
					+ " unresolved items from albums with unchanged media order");
		}

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean randomize = updatedAlbums.length > 1 ? preferences.getBoolean("randomizeMultiSlideshow", true) : preferences.getBoolean("slideshowRandom", false);
		long[] previousIdentities = identities;
		boolean[] previousFlags = flags;
		int limit = limitFor(newCatalog.getLastOffset());
		Random random = ThreadLocalRandom.current();
		// targetSize is the new slot count: the limit, which is already capped at the item count.
		int targetSize = Math.max(0, Math.min(limit, newCatalog.getLastOffset()));

		// Maps each old slot to the new catalog position of the same identity.
		IdentityIndex oldIndex = new IdentityIndex(previousIdentities.length);
		int[] newPositionOfSlot = new int[previousIdentities.length];
		Arrays.fill(newPositionOfSlot, -1);
		for (int slot = 0; slot < previousIdentities.length; slot++) {
			long identity = previousIdentities[slot];
			if (identity != 0) {
				oldIndex.put(slot, identity);
			}
		}
		// Each old slot records only the first new position holding its identity.
		for (int newPosition = 0; newPosition < newCatalog.getLastOffset(); newPosition++) {
			int slot = oldIndex.indexOf(newCatalog.getSampleTime(newPosition));
			if (slot >= 0 && newPositionOfSlot[slot] < 0) {
				newPositionOfSlot[slot] = newPosition;
			}
		}
		int matchedSlots = 0;
		for (int slot = 0; slot < previousIdentities.length; slot++) {
			if (newPositionOfSlot[slot] >= 0) {
				matchedSlots++;
			}
		}
		RefreshPlan plan;

		// Random path: slots up to and including the current one, plus flagged slots, keep their
		// order. Later unflagged matched slots are then mixed with freshly sampled new positions.
		if (randomize) {
			long[] targetIdentities = new long[targetSize];
			int[] targetPositions = new int[targetSize];
			int[] sourceSlots = new int[targetSize];
			boolean[] targetFlags = new boolean[targetSize];
			Arrays.fill(sourceSlots, -1);

			IdentitySet participantSampler = new IdentitySet(targetSize, (byte) 2);
			int currentItem = previousIdentities.length == 0 ? -1 : Math.max(0, Math.min(currentPosition, previousIdentities.length - 1));
			int keptBeforeCurrent = 0;
			// Slots before the current one, or flagged, are placed first. appendSlot returns the
			// next free index, which stays unchanged when it skips a slot.
			for (int index = 0; index < previousIdentities.length && keptBeforeCurrent < targetSize; index++) {
				if (index != currentItem && (index <= currentItem || previousFlags != null && index < previousFlags.length && previousFlags[index])) {
					keptBeforeCurrent = SlideshowOrder.appendSlot(previousIdentities, index, newPositionOfSlot, participantSampler, targetIdentities, targetPositions, sourceSlots, targetFlags, keptBeforeCurrent);
				}
			}
			int anchorSource;
			int kept;
			// The current slot is appended next. If appendSlot placed it, that index becomes the
			// anchor; otherwise the anchor is decided after mixing.
			if (currentItem >= 0 && keptBeforeCurrent < targetSize) {
				kept = SlideshowOrder.appendSlot(previousIdentities, currentItem, newPositionOfSlot, participantSampler, targetIdentities, targetPositions, sourceSlots, targetFlags, keptBeforeCurrent);
				anchorSource = kept != keptBeforeCurrent ? keptBeforeCurrent : -1;
			} else {
				kept = keptBeforeCurrent;
				anchorSource = -1;
			}
			int laterCapacity = targetSize - kept;
			long[] laterIdentities = new long[laterCapacity];
			int[] laterPositions = new int[laterCapacity];
			int[] laterSlots = new int[laterCapacity];
			int sampled = 0;
			// Later unflagged slots that still match a new position, and whose identity is new to
			// the sampler, are buffered rather than placed so they can be interleaved with fresh
			// items.
			for (int index = 0; index < previousIdentities.length && kept < targetSize; index++) {
				if (index != currentItem && index > currentItem && (previousFlags == null || index >= previousFlags.length || !previousFlags[index])) {
					long identity = previousIdentities[index];
					int newPosition = newPositionOfSlot[index];
					if (identity != 0 && newPosition >= 0 && participantSampler.add(identity)) {
						laterIdentities[sampled] = identity;
						laterPositions[sampled] = newPosition;
						laterSlots[sampled] = index;
						sampled++;
						kept++;
					}
				}
			}
			// resultIndex starts where the placed section ends, and unmatchedCount is how many
			// slots fresh items may fill.
			int resultIndex = kept - sampled;
			int unmatchedCount = targetSize - kept;
			int[] sampledPositions = new int[0];
			if (unmatchedCount > 0) {
				// Reservoir sampling runs over new positions whose identity was in no old slot.
				// The first unmatchedCount candidates fill the reservoir, and the k-th candidate
				// after that replaces a random entry with probability unmatchedCount/k, so every
				// candidate has an equal chance.
				int[] reservoir = new int[unmatchedCount];
				long[] reservoirIdentities = new long[unmatchedCount];
				IdentityIndex reservoirIndex = new IdentityIndex(unmatchedCount);
				int reservoirSize = 0;
				int seen = 0;
				for (int newPosition = 0; newPosition < newCatalog.getLastOffset(); newPosition++) {
					long identity = newCatalog.getSampleTime(newPosition);
					// Identities already held in the reservoir are skipped, so a repeated identity
					// is not sampled twice while it is held.
					if (identity == 0 || oldIndex.indexOf(identity) >= 0 || reservoirIndex.indexOf(identity) >= 0) {
						continue;
					}
					seen++;
					if (reservoirSize < unmatchedCount) {
						reservoir[reservoirSize] = newPosition;
						reservoirIdentities[reservoirSize] = identity;
						reservoirIndex.put(reservoirSize, identity);
						reservoirSize++;
					} else {
						int slot = random.nextInt(seen);
						if (slot < unmatchedCount) {
							long evicted = reservoirIdentities[slot];
							int[] slots = (int[]) reservoirIndex.slots;
							long[] keys = (long[]) reservoirIndex.keys;
							int mask = reservoirIndex.mask;
							// Remove the evicted identity from the open-addressing table and re-insert its probe chain.
							if (evicted != 0) {
								int evictedIndex = SlideshowOrder.hashSlot(mask, evicted);
								// Linear probing walks from the hash slot until it finds the key
								// or an empty cell.
								while (keys[evictedIndex] != 0 && keys[evictedIndex] != evicted) {
									evictedIndex = (evictedIndex + 1) & mask;
								}
								if (keys[evictedIndex] != 0) {
									keys[evictedIndex] = 0;
									slots[evictedIndex] = -1;
									// Entries after the cleared cell are taken out and
									// re-inserted, so lookups do not stop at the new gap before
									// reaching them. The walk ends at the first empty cell.
									for (int rebuild = (evictedIndex + 1) & mask; keys[rebuild] != 0; rebuild = (rebuild + 1) & mask) {
										long rebuiltKey = keys[rebuild];
										int rebuiltSlot = slots[rebuild];
										keys[rebuild] = 0;
										slots[rebuild] = -1;
										reservoirIndex.put(rebuiltSlot, rebuiltKey);
									}
								}
							}
							reservoir[slot] = newPosition;
							reservoirIdentities[slot] = identity;
							reservoirIndex.put(slot, identity);
						}
					}
				}
				// A Fisher–Yates shuffle of the sampled positions, because the reservoir keeps
				// early candidates in catalog order.
				for (int i = reservoirSize - 1; i > 0; i--) {
					int swap = random.nextInt(i + 1);
					int temp = reservoir[i];
					reservoir[i] = reservoir[swap];
					reservoir[swap] = temp;
				}
				// Having fewer candidates than room yields a shorter array.
				sampledPositions = reservoirSize == unmatchedCount ? reservoir : Arrays.copyOf(reservoir, reservoirSize);
			}
			int remainingFresh = sampledPositions.length;
			int freshIndex = 0;
			int laterIndex = 0;
			// Merges the fresh and buffered sequences at random while keeping each in its order. A
			// fresh item is taken with probability remainingFresh over the total left, so 2 fresh
			// and 3 buffered pick fresh first with chance 2/5.
			while (sampled > 0 || remainingFresh > 0) {
				if (remainingFresh > 0 && (sampled == 0 || random.nextInt(sampled + remainingFresh) < remainingFresh)) {
					int newPosition = sampledPositions[freshIndex++];
					targetIdentities[resultIndex] = newCatalog.getSampleTime(newPosition);
					targetPositions[resultIndex] = newPosition;
					sourceSlots[resultIndex] = -1;
					remainingFresh--;
				} else {
					targetIdentities[resultIndex] = laterIdentities[laterIndex];
					targetPositions[resultIndex] = laterPositions[laterIndex];
					sourceSlots[resultIndex] = laterSlots[laterIndex];
					laterIndex++;
					sampled--;
				}
				resultIndex++;
			}
			// If the current slot was not placed, the anchor is the first slot after the placed
			// section, clamped to the last slot.
			int anchor = anchorSource < 0 && resultIndex > 0 ? Math.min(keptBeforeCurrent, resultIndex - 1) : anchorSource;
			// The arrays are trimmed to resultIndex because matched and sampled items can fall
			// short of targetSize. The removed count is the number of old slots with no match.
			plan = new RefreshPlan(
				Arrays.copyOf(targetIdentities, resultIndex),
				Arrays.copyOf(targetPositions, resultIndex),
				Arrays.copyOf(sourceSlots, resultIndex),
				Arrays.copyOf(targetFlags, resultIndex),
				anchor,
				Math.max(0, previousIdentities.length - matchedSlots),
				sampledPositions.length);
		} else if (targetSize == 0) {
			// With nothing to show, every old slot counts as removed and the anchor is -1.
			plan = new RefreshPlan(
				new long[0],
				new int[0],
				new int[0],
				new boolean[0],
				-1,
				previousIdentities.length,
				0);
		} else {
			// Ordered path: finds where the clamped current slot sits in the new catalog, or
			// failing that, where the next later slot with a match sits.
			int source = previousIdentities.length == 0 ? -1 : Math.max(0, Math.min(currentPosition, previousIdentities.length - 1));
			int sourcePosition = source >= 0 ? newPositionOfSlot[source] : -1;
			if (sourcePosition < 0 && source >= 0) {
				for (int scan = source + 1; scan < previousIdentities.length; scan++) {
					if (newPositionOfSlot[scan] >= 0) {
						sourcePosition = newPositionOfSlot[scan];
						break;
					}
				}
			}
			// Without any match, the anchor position is 0.
			int anchorPosition = Math.max(0, Math.min(sourcePosition < 0 ? 0 : sourcePosition, newCatalog.getLastOffset() - 1));
			// The window of targetSize positions starts so the anchor keeps its old slot index
			// where possible, clamped into the catalog. With anchor position 50, current slot 10,
			// targetSize 20 and 100 items, start is 40 and anchor 10; anchor position 5 instead
			// gives start 0 and anchor 5.
			int start = Math.min(Math.max(0, anchorPosition - (source < 0 ? 0 : Math.min(source, targetSize - 1))), newCatalog.getLastOffset() - targetSize);
			int anchor = anchorPosition - start;
			long[] targetIdentities = new long[targetSize];
			int[] targetPositions = new int[targetSize];
			int[] sourceSlots = new int[targetSize];
			boolean[] targetFlags = new boolean[targetSize];
			int added = 0;
			for (int offset = 0; offset < targetSize; offset++) {
				int newPosition = start + offset;
				long identity = newCatalog.getSampleTime(newPosition);
				int oldSlot = oldIndex.indexOf(identity);
				targetIdentities[offset] = identity;
				targetPositions[offset] = newPosition;
				sourceSlots[offset] = oldSlot;
				// Every slot up to the anchor is flagged, as is any slot carried over from a
				// flagged old slot.
				targetFlags[offset] = offset <= anchor || oldSlot >= 0 && previousFlags != null && oldSlot < previousFlags.length && previousFlags[oldSlot];
				if (oldSlot < 0) added++;
			}
			plan = new RefreshPlan(targetIdentities, targetPositions, sourceSlots, targetFlags, anchor, Math.max(0, previousIdentities.length - matchedSlots), added);
		}
		ImageGridAdapter gridAdapter = this.gridAdapter;
		List oldImages = gridAdapter.displayList;
		long[] planIdentities = plan.identities;
		SnapAlbum[] newAlbums = new SnapAlbum[planIdentities.length];
		SnapImage[] newImages = new SnapImage[planIdentities.length];
		boolean useFlatCatalog = FeatureFlags.getBoolean("slideshow_filtered_album_index");
		// A new generation invalidates every load started for the old layout.
		generation += 1;
		int lostImages = 0;
		int[] planPositions = plan.positions;

		for (int i = 0; i < planIdentities.length; i++) {
			int position = planPositions[i];
			int albumIndex = newCatalog.findIndex(position);
			SnapAlbum album = updatedAlbums[albumIndex];
			// The album and aindex come from the new catalog, computed the same way as in the
			// constructor.
			int index = albumIndex(position - ((int[]) newCatalog.primary)[albumIndex], album, useFlatCatalog);
			newAlbums[i] = album;

			int oldSlot = plan.sourceSlots[i];
			SnapImage image = oldSlot < 0 || oldSlot >= oldImages.size() ? null : (SnapImage) oldImages.get(oldSlot);
			String previousAlbumId = albumId(album);
			// When previousSnapshot is given, a carried-over non-selected image is swapped for the
			// snapshot's image with the same album and id. If either is missing there, the image
			// becomes null and the slot gets a placeholder.
			if (image != null && previousSnapshot != null && !Boolean.TRUE.equals(image.get("slideshowSelectedImage"))) {
				Map snapshot = (Map) previousSnapshot.get(previousAlbumId);
				Object id = image.get("id");
				image = snapshot == null || id == null ? null : (SnapImage) snapshot.get(String.valueOf(id));
			}
			Object id = image == null ? null : image.get("id");

			// The image is kept only when its id, hashed with the album id, gives the planned
			// identity. Otherwise a real image is counted as lost and replaced by a placeholder.
			if (id != null && !"0".equals(String.valueOf(id)) && SlideshowOrder.identityOf(album.m_data.get("id"), id) == planIdentities[i]) {
				image.put(i, "tindex");
				image.put(index, "aindex");
			} else {
				if (id != null && !"0".equals(String.valueOf(id))) {
					lostImages++;
				}

				image = new SlideshowPlaceholder(generation, planIdentities[i], i, index);
			}
			newImages[i] = image;
		}

		if (lostImages > 0) {
			AppLog.info("Slideshow refresh reset " + lostImages + " loaded images whose cached identity did not match the refreshed catalog");
		}
		gridAdapter.cancel();

		this.albums = updatedAlbums;
		displayedAlbums = newAlbums;
		positions = planPositions;
		lastPositions = planPositions;
		identities = planIdentities;
		flags = plan.flags;
		albumSignatures = signaturesOf(updatedAlbums);
		catalog = newCatalog;
		gridAdapter.replaceList(Arrays.asList(newImages));
		refreshing = true;
		notifyDataSetChanged();
		refreshing = false;
		// Identity arrays are cleared from the album data now that the new catalog holds them, as
		// in the constructor.
		clearIdentities(updatedAlbums);
		// Returns the anchor slot with the removed and added counts from the plan.
		return new RefreshResult(plan.anchor, plan.removedCount, plan.addedCount);
	}

	/**
	 * Applies the constructor's cap: max_slideshow_items halved for TV or tablet and for releases
	 * before Android N, negative values clamped to 0, and the cap ignored in search mode.
	 */
	public final int limitFor(int itemCount) {
		int maxItems = (int) FeatureFlags.getLong("max_slideshow_items");
		GalleryActivity activity = this.activity;
		if (MultiModeHelper.isTvOrTablet(activity)) {
			maxItems /= 2;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			maxItems /= 2;
		}
		return activity.isSearchMode() ? itemCount : Math.min(itemCount, Math.max(0, maxItems));
	}

	/**
	 * Returns null for out-of-range positions, which albumId then turns into a null id.
	 */
	public final SnapAlbum albumAt(int position) {
		return position < 0 || position >= displayedAlbums.length ? null : displayedAlbums[position];
	}

	/**
	 * Fills unresolved slots from the new catalog when their album keeps the same id, the same
	 * count and a non-null order signature, so that equal offsets inside the album name the same
	 * picture. A slot at old position 12 in an album that started at 10 and now starts at 4 gets
	 * the identity at new position 6. Returns how many slots were filled.
	 */
	public final int retainResolved(TaggedHolder newCatalog) {
		TaggedHolder oldSnapshot = catalog;
		if (oldSnapshot == null) {
			return 0;
		}
		HashMap newKeys = new HashMap();
		// Albums without an id cannot be matched, so they are left out of the lookup.
		for (AlbumRange key : (AlbumRange[]) newCatalog.tertiary) {
			if (key.albumId != null) {
				newKeys.put(key.albumId, key);
			}
		}

		int retained = 0;
		for (int slot = 0; slot < identities.length; slot++) {
			if (identities[slot] != 0) {
				continue;
			}
			// The album is found from the old catalog, because positions still refer to it.
			int oldPosition = positions[slot];
			int oldAlbumIndex = oldSnapshot.findIndex(oldPosition);
			AlbumRange oldKey = ((AlbumRange[]) oldSnapshot.tertiary)[oldAlbumIndex];
			AlbumRange newKey = (AlbumRange) newKeys.get(oldKey.albumId);
			long identity = 0;
			if (newKey != null
				&& oldKey.albumId != null
				&& oldKey.albumId.equals(newKey.albumId)
				&& oldKey.count == newKey.count
				&& oldKey.orderSignature != null
				&& oldKey.orderSignature.equals(newKey.orderSignature)) {
				int offset = oldPosition - oldKey.start;
				if (offset >= 0 && offset < oldKey.count) {
					identity = newCatalog.getSampleTime(newKey.start + offset);
				}
			}
			if (identity != 0) {
				identities[slot] = identity;
				retained++;
			}
		}
		return retained;
	}

	/**
	 * Keeps the existing aindex (0 when missing) and takes the slot's identity (0 when out of
	 * range) with the current generation.
	 */
	public final SnapImage placeholderFor(SnapImage existing, int slot) {
		Object aindex = existing.get("aindex");
		int albumIndex = aindex instanceof Number ? ((Number) aindex).intValue() : 0;
		long identity;
		if (slot >= 0 && slot < identities.length) {
			identity = identities[slot];
		} else {
			identity = 0;
		}
		SnapImage placeholder = new SlideshowPlaceholder(generation, identity, slot, albumIndex);
		return placeholder;
	}

	/**
	 * Installs a loaded image only if the load's generation and identity still match the slot and,
	 * when the slot's identity is known, the image hashes to it. An unresolved slot adopts the
	 * image's identity.
	 */
	public final boolean acceptImage(int position, long expectedGeneration, long expectedIdentity, SnapImage image) {
		if (!matchesPosition(position, expectedGeneration, expectedIdentity)) {
			return false;
		}
		long identity = SlideshowOrder.identityOf(displayedAlbums[position].m_data.get("id"), image.get("id"));
		long storedIdentity = identities[position];
		if (storedIdentity != 0 && identity != storedIdentity) {
			return false;
		}
		ImageGridAdapter gridAdapter = this.gridAdapter;
		gridAdapter.displayList.set(position, image);
		if (identities[position] == 0) {
			identities[position] = identity;
		}

		// Slots far behind the accepted one give up their loaded image.
		int dispossessed = position - 10;
		// Accepting slot 15 releases slot 5, unless slot 5 holds a selected image or is already a
		// placeholder; each call releases at most one slot.
		if (dispossessed >= 0) {
			SnapImage existing = (SnapImage) gridAdapter.displayList.get(dispossessed);
			if (!Boolean.TRUE.equals(existing.get("slideshowSelectedImage")) && !"0".equals(existing.get("id"))) {
				gridAdapter.displayList.set(dispossessed, placeholderFor(existing, dispossessed));
			}
		}
		return true;
	}

	/**
	 * Looks for the image whose id, hashed with the album id of targetPosition, gives identity.
	 * With identity 0 the fallback index is used if it is in range. Returns -1 for an out-of-range
	 * position, a null album or no match.
	 */
	public final int findImageIndex(int targetPosition, ArrayList images, int fallbackIndex, long identity) {
		if (targetPosition >= 0 && targetPosition < displayedAlbums.length) {
			SnapAlbum targetAlbum = displayedAlbums[targetPosition];
			if (targetAlbum == null) {
				return -1;
			}
			if (identity == 0) {
				if (fallbackIndex >= 0 && fallbackIndex < images.size()) {
					return fallbackIndex;
				}
				return -1;
			}
			Object targetAlbumId = targetAlbum.m_data.get("id");
			for (int i = 0; i < images.size(); i++) {
				SnapImage image = (SnapImage) images.get(i);
				Object imageId = image.get("id");
				if (imageId != null && SlideshowOrder.identityOf(targetAlbumId, imageId) == identity) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * A zero expected identity skips the identity check, so a placeholder created before its slot
	 * was resolved still passes within the same generation.
	 */
	public final boolean matchesPosition(int position, long expectedGeneration, long expectedIdentity) {
		if (expectedGeneration != generation || position < 0 || position >= identities.length) {
			return false;
		}
		if (expectedIdentity != 0 && expectedIdentity != identities[position]) {
			return false;
		}
		return true;
	}

	/**
	 * Always clears the flags. Only when randomization is on does it draw new random positions
	 * over the current catalog and rebuild every slot as the constructor does; with randomization
	 * off the existing order stays.
	 */
	public final void reshuffle() {
		Arrays.fill(flags, false);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean randomize = albums.length > 1 ? preferences.getBoolean("randomizeMultiSlideshow", true) : preferences.getBoolean("slideshowRandom", false);
		if (!randomize) {
			return;
		}
		TaggedHolder oldCatalog = catalog;
		if (oldCatalog == null) {
			oldCatalog = buildCatalog(albums);
		}
		int limit = limitFor(oldCatalog.getLastOffset());
		int[] newPositions = SlideshowOrder.buildPositions(oldCatalog.getLastOffset(), limit, true, null);
		SnapAlbum[] newAlbums = new SnapAlbum[limit];
		long[] newIdentities = new long[limit];
		SnapImage[] newImages = new SnapImage[limit];
		boolean useFlatCatalog = FeatureFlags.getBoolean("slideshow_filtered_album_index");
		// A new generation makes loads for the old order fail matchesPosition.
		generation += 1;

		for (int i = 0; i < limit; i++) {
			int position = newPositions[i];
			int albumIndex = oldCatalog.findIndex(position);
			SnapAlbum album = albums[albumIndex];
			int imageIndex = position - ((int[]) oldCatalog.primary)[albumIndex];
			int index = albumIndex(imageIndex, album, useFlatCatalog);
			newAlbums[i] = album;
			newIdentities[i] = oldCatalog.getSampleTime(position);

			List images = null;
			Object userObject = album.m_data.get("slideshowSelectedImages");
			if (userObject instanceof List) {
				images = (List) userObject;
			}
			// Selected images are reused and restamped; every other slot gets a fresh placeholder,
			// so loaded images are not carried over.
			if (images != null && imageIndex < images.size()) {
				SnapImage image = (SnapImage) images.get(imageIndex);
				image.put(i, "tindex");
				image.put(index, "aindex");
				newImages[i] = image;
			} else {
				newImages[i] = new SlideshowPlaceholder(generation, newIdentities[i], i, index);
			}
		}

		ImageGridAdapter gridAdapter = this.gridAdapter;
		gridAdapter.cancel();

		displayedAlbums = newAlbums;
		positions = newPositions;
		lastPositions = newPositions;
		identities = newIdentities;
		// Flags restart cleared, sized to the new slot count.
		flags = new boolean[limit];
		gridAdapter.replaceList(Arrays.asList(newImages));
		refreshing = true;
		notifyDataSetChanged();
		refreshing = false;
	}
}
