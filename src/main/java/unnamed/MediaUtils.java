/*
 * Static helpers for media items held as HashMaps of column values and for audio packet headers.
 * The date helpers read the item map's local flags and its date keys directly or hand the map to
 * MediaStoreHelper2. The async variant runs its lookup on a new thread over a copy of the map. The
 * header helpers turn raw packet bytes into decoder configuration buffers and packet durations.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class MediaUtils
{
    public static final String[] MEDIA_COLUMNS =
            {
                    "_id",
                    "media_type",
                    "date_modified",
                    "datetaken",
                    "date_added",
                    "_data",
                    "_display_name",
                    "_size",
                    "duration",
                    "bucket_id"
            };

    public static ArrayList buildCodecConfig(byte[] header)
    {
        // Reads a little-endian 16-bit count from bytes 10 and 11 and converts it at 48000 per
        // second: bytes 56 and 1 give 312, and 312 × 1000000000 / 48000 = 6500000 ns. The header
        // must hold at least 12 bytes.
        long preSkipSamples = (header[10] & 255) | (header[11] & 255) << 8;
        long preSkipNanos = preSkipSamples * 1000000000L / 48000L;

        // The list holds the header itself, followed by two 8-byte longs in native byte order.
        ArrayList configArrays = new ArrayList(3);
        configArrays.add(header); // raw header
        configArrays.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNanos).array()); // pre-skip in nanoseconds
        configArrays.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array()); // fixed 80 ms in nanoseconds
        return configArrays;
    }

    public static final Long getDateTaken(HashMap media)
    {
        // A null map throws here; only local, non-video items are checked, and every other item
        // returns null.
        media.getClass();
        String tag = com.bravazo.sharedlibrary.SharedConstants.LOG_TAG;
        if (MediaHelper.isLocalAlbum(media) && !MediaHelper.isVideo(media))
        {
            Object exifValue = media.get("date_taken_exif");
            // An exif value that is a Number is returned as it is, even when zero or negative,
            // ahead of the positive-only checks below.
            Number exifDate = exifValue instanceof Number ? (Number) exifValue : null;
            if (exifDate != null)
            {
                return exifDate.longValue();
            }
            Long dateTakenLong = IntUtils.toLongOrNull(media.get("date_taken_long"));
            if (dateTakenLong != null && dateTakenLong > 0L)
            {
                return dateTakenLong;
            }
            // This is reached only when the exif entry is missing or not a Number, so it succeeds
            // only if IntUtils.toLongOrNull turns that other value into a positive Long.
            Long dateTakenExif = IntUtils.toLongOrNull(media.get("date_taken_exif"));
            if (dateTakenExif != null && dateTakenExif.longValue() > 0L)
            {
                return dateTakenExif;
            }
        }
        return null;
    }

    public static long getPacketDurationNanos(byte toc0, byte toc1)
    {
        int toc0int = toc0 & 255;
        int framesInPacket;
        // The low two bits give the frame count: 0 gives one frame, 1 or 2 give two frames, and 3
        // takes the low six bits of toc1.
        switch (toc0 & 3)
        {
            case 0:
                framesInPacket = 1;
                break;
            case 1:
            case 2:
                framesInPacket = 2;
                break;
            default:
                framesInPacket = toc1 & 63;
        }
        // Bits 3 to 7 of toc0 select the unit: configs 16 to 31 give 2500 << (config & 3), 12 to
        // 15 give 10000 or 20000, lower configs with both low bits set give 60000, and the rest
        // give 10000, 20000 or 40000.
        int frameTocConfig = (toc0int >> 3) & 31;
        int durationUnit;
        if (frameTocConfig >= 16)
        {
            durationUnit = 2500 << (frameTocConfig & 3);
        } else if (frameTocConfig >= 12)
        {
            durationUnit = 10000 << (frameTocConfig & 1);
        } else if ((frameTocConfig & 3) == 3)
        {
            durationUnit = 60000;
        } else
        {
            durationUnit = 10000 << (frameTocConfig & 3);
        }
        // For example, toc0 0x78 has code 0, so one frame, and config 15, so 10000 << 1 = 20000;
        // the result is 20000.
        return (long) framesInPacket * durationUnit;
    }

    public static final boolean isFeatureEnabled(Context activity)
    {
        return MediaStoreHelper2.hasPhotoAccess(activity);
    }

    public static final boolean isEligible(HashMap media)
    {
        return MediaStoreHelper2.isDateTakenUnset(media);
    }

    public static final void applyCaptionDate(Context activity, HashMap media, ImageLoadTask clock)
    {
        MediaStoreHelper2.loadMetadata(activity, media, clock);
    }

    public static final void loadCaptionDateAsync(Context activity, HashMap media, SearchResultUpdater callback)
    {
        media.getClass();
        Context appContext = activity.getApplicationContext();
        // The map copy and the application context keep the background thread from sharing the
        // caller's map or holding the activity.
        HashMap mediaData = new HashMap(media);
        DispatchTask6 task = new DispatchTask6(appContext, mediaData, callback, (byte) 11);
        // The task is passed the callback with mode 11 and starts at once on its own thread named
        // LocalCaptionDate.
        Thread thread = new Thread(task, "LocalCaptionDate");
        thread.start();
    }

    /** Items of the online photo service: no local type, or local type 0. */
    public static boolean isDefaultType(HashMap media)
    {
        return MediaHelper.getLocalType(media) == 0;
    }

    /**
     * Device photos carry "date_long" (epoch millis); the date sorts of the device tab use it
     * instead of the service's "created"/"modified" strings.
     */
    public static boolean sortsByDateLong(Context context)
    {
        return AlbumViewUtils.isLocalTab(context);
    }

    /**
     * The name a cached copy is stored under in its image folder: the cache key, with the
     * characters a file name cannot hold (path separators of device and share ids) replaced.
     */
    public static String buildCacheFileName(String cacheKey, HashMap media, boolean album)
    {
        // For example, a/b:c becomes a_b_c; the media and album arguments do not affect the
        // result.
        return cacheKey.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
