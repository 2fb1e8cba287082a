/*
 * Reads photo metadata (EXIF, IPTC and XMP) from an image stream with the metadata-extractor and
 * Adobe XMP libraries, turns it into a FilterEntry, and stores it. extractMetadata is the entry
 * point: readMetadata parses a size-limited copy of the stream and builds the entry, then
 * saveMetadata writes it in a database transaction and queues a sync task for the photo index.
 * putExifFields copies a FilterEntry's fields into a media item's HashMap for display, and
 * getCachedMetadata reloads a stored entry, correcting its coordinates when they differ from their
 * normalized form. checkCancelled is called between steps so that a cancelled task or an
 * interrupted thread stops the work with an InterruptedIOException. The three XMP helpers at the
 * end trim values, return null or an empty list for a missing XMPMeta, and suppress library
 * errors.
 */
package unnamed;

import android.content.Context;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;

import com.adobe.internal.xmp.XMPDateTime;
import com.adobe.internal.xmp.XMPMeta;
import com.adobe.internal.xmp.XMPMetaFactory;
import com.adobe.internal.xmp.options.IteratorOptions;
import com.adobe.internal.xmp.properties.XMPProperty;
import com.adobe.internal.xmp.properties.XMPPropertyInfo;
import com.drew.imaging.ImageMetadataReader;
import com.drew.lang.GeoLocation;
import com.drew.lang.Rational;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.exif.GpsDirectory;
import com.drew.metadata.iptc.IptcDirectory;
import com.drew.metadata.jpeg.JpegDirectory;
import com.drew.metadata.xmp.XmpDirectory;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;

/**
 * Holds only static helpers, so it is never instantiated; the abstract modifier just prevents
 * creating instances.
 */
public abstract class MediaMetadataHelper {

    /**
     * Persists an entry in two steps: first the database transaction, then an asynchronous
     * photo-index write that gets its own copy of the item map.
     */
    public static void saveMetadata(FilterEntry entry, Context context, HashMap itemMap) {
        Context appCtx = context.getApplicationContext();
        // Calling getClass() throws a NullPointerException right away if the application context
        // is null, before any database lookup.
        appCtx.getClass();
        FilterResolver container = AppDatabase.DATABASE_HOLDER.getDatabase(appCtx).filterResolver();
        Context appCtxInner = appCtx;
        appCtxInner.getClass();
        AppDatabase indexStoreSave = AppDatabase.DATABASE_HOLDER.getDatabase(appCtxInner);
        // DispatchTask6 gets the resolver, the entry and the database, and runInTransaction runs
        // it as a single transaction.
        indexStoreSave.runInTransaction(new DispatchTask6(container, entry, indexStoreSave, (byte) 2));

        Context appCtxIndex = context.getApplicationContext();
        appCtxIndex.getClass();
        WriteQueue writeQueueIndex = PhotoIndexSync.writeQueue;
        Context appCtxIndexInner = appCtxIndex.getApplicationContext();
        // The queued task gets a shallow copy of the map, so entries the caller adds or removes
        // later do not change what is written.
        HashMap itemCopy = new HashMap(itemMap);
        WriteQueue writeQueueCopy = PhotoIndexSync.writeQueue;
        PhotoIndexSync.enqueueWrite(new DatabaseSyncTask(appCtxIndexInner, itemCopy, entry, (byte) 10));
    }

    /**
     * Throws when the task reports cancellation or the current thread is interrupted; a null task
     * means only the thread is checked. isInterrupted() does not clear the flag, so later checks
     * see the interrupt too.
     */
    public static void checkCancelled(ImageLoadTask task) throws InterruptedIOException {
        if ((task != null && task.isCancelled()) || Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Metadata read cancelled");
        }
    }


    /**
     * Returns the first argument that is non-null and not blank, trimmed; for example (null, "  ",
     * " Sunset ") gives "Sunset". Returns null when every argument is null or blank, or when none
     * are passed.
     */
    public static String firstNonBlank(String... values) {
        String value = null;
        for (String candidate : values) {
            if (candidate != null && !StringUtils.isBlank(candidate)) {
                value = candidate;
                break;
            }
        }
        return value != null ? StringUtils.trim(value).toString() : null;
    }
    /**
     * Copies the entry's metadata into the item map under fixed keys. Only date_taken_exif is
     * removed when absent; every other key is only written when its value exists, so any older
     * value in the map stays when the entry has none.
     */
    public static void putExifFields(FilterEntry entry, Context context, HashMap itemMap) {
        Integer focal35 = entry.focalLength35mmEq;
        Date dateTaken = entry.dateTaken;

        String title = entry.title;
        if (title != null) {
            String tag = LocalMediaUtils.TAG;
            itemMap.put("exif_title", title);
        }
        String description = entry.description;
        if (description != null) {
            String tag = LocalMediaUtils.TAG;
            itemMap.put("exif_description", description);
        }
        List tags = entry.tags;
        if (tags != null) {
            String tag = LocalMediaUtils.TAG;
            itemMap.put("tags", tags);
        }
        String userComment = entry.userComment;
        if (userComment != null) {
            String tag = LocalMediaUtils.TAG;
            itemMap.put("user_comment", userComment);
        }
        // A date at or before the epoch (time 0 or earlier) counts as missing, and any stale value
        // is removed from the map.
        if (dateTaken != null && dateTaken.getTime() > 0L) {
            String tag = LocalMediaUtils.TAG;
            itemMap.put("date_taken_exif", dateTaken.getTime());
        } else {
            String tag = LocalMediaUtils.TAG;
            itemMap.remove("date_taken_exif");
        }

        // Put non-null camera
        String camera = entry.cameraLabel;
        if (camera != null) {
            itemMap.put("camera", camera);
        }

        // Put non-null lens
        String lens = entry.lensModel;
        if (lens != null) {
            itemMap.put("lens", lens);
        }

        // Put non-null aperture
        String aperture = entry.fNumberLabel;
        if (aperture != null) {
            itemMap.put("aperture", aperture);
        }

        // Put non-null iso
        Integer iso = entry.iso;
        if (iso != null) {
            // ISO and 35 mm focal length are stored as strings, while width, height and
            // flash_fired are stored as their boxed Integer or Boolean values.
            String isoStr = iso.toString();
            itemMap.put("iso", isoStr);
        }

        // Put non-null focal
        Double focal = entry.focalLengthMm;
        if (focal != null) {
            String focalStr = HashTableUtils.formatDecimal(focal, 1, 2);
            itemMap.put("focal", focalStr);
        }

        // Put positive focal35
        if (focal35 != null && focal35.intValue() > 0) {
            String focal35Str = focal35.toString();
            itemMap.put("focal_35mm", focal35Str);
        }

        // Put non-null exposure
        String exposure = entry.shutterLabel;
        if (exposure != null) {
            itemMap.put("exposure", exposure);
        }

        // Put non-null ev
        Double ev = entry.exposureCompensationEv;
        if (ev != null) {
            // The formatted number gets " ev" appended, so a value of 1.0 is stored with that
            // suffix after whatever HashTableUtils.formatDecimal produces.
            String evStr = HashTableUtils.formatDecimal(ev, 1, 2).concat(" ev");
            itemMap.put("ev_comp", evStr);
        }

        // Put non-null width
        Integer width = entry.widthPx;
        if (width != null) {
            itemMap.put("width", width);
        }

        // Put non-null height
        Integer height = entry.heightPx;
        if (height != null) {
            itemMap.put("height", height);
        }

        MediaHelper.getDisplayName(itemMap);

        // Put non-null geo
        AtomicBoolean configured = GeocoderGate.busy;
        // Only coordinates that LocationUtils.normalizeCoordinates accepts are shown; when it
        // returns null, no geolocation or geo_label key is written.
        NormalizedLocation normalized = LocationUtils.normalizeCoordinates(entry.latitude, entry.longitude);
        if (normalized != null) {
            double longitude = normalized.longitude;
            double latitude = normalized.latitude;

            String latStr = HashTableUtils.formatDecimal(latitude, 0, 3);
            String lonStr = HashTableUtils.formatDecimal(longitude, 0, 3);
            // The stored text joins the two formatted numbers with a comma and a space, latitude
            // first.
            String geoStr = latStr + ", " + lonStr;
            itemMap.put("geolocation", geoStr);
            // Looks for a cached place name first and asks getLocationName only when the cache has
            // none.
            String geoLabel = LocationUtils.getCachedPlaceName(context, latitude, longitude);
            if (geoLabel == null) {
                geoLabel = LocationUtils.getLocationName(context, latitude, longitude);
            }
            if (geoLabel != null) {
                itemMap.put("geo_label", geoLabel);
            }
        }

        // Put non-null copyright
        String copyright = entry.copyright;
        if (copyright != null) {
            itemMap.put("copyright", copyright);
        }

        // Put non-null metering
        String metering = entry.meteringMode;
        if (metering != null) {
            itemMap.put("metering", metering);
        }

        // Put non-null white balance
        String wb = entry.whiteBalance;
        if (wb != null) {
            itemMap.put("whitebalance", wb);
        }

        // Put non-null flash fired
        Boolean flashFired = entry.flashFired;
        if (flashFired != null) {
            itemMap.put("flash_fired", flashFired);
        }

        // Put non-null exposure program
        String exposureProgram = entry.exposureProgram;
        if (exposureProgram != null) {
            itemMap.put("exposure_program", exposureProgram);
        }

        // Reads geo_label back from the map rather than from the lookup above, so a label already
        // in itemMap from an earlier call also triggers the index write.
        if (MediaHelper.getStringValue(itemMap, "geo_label") != null) {
            Context appCtx = context.getApplicationContext();
            appCtx.getClass();
            WriteQueue writeQueue = PhotoIndexSync.writeQueue;
            Context appCtxInner = appCtx.getApplicationContext();
            // The sync task gets its own copy of the map, taken after every field above has been
            // added.
            HashMap itemCopy = new HashMap(itemMap);
            String geoLabel = MediaHelper.getStringValue(itemCopy, "geo_label");
            if (geoLabel != null) {
                WriteQueue queue = PhotoIndexSync.writeQueue;
                DatabaseSyncTask task = new DatabaseSyncTask(appCtxInner, itemCopy, geoLabel, (byte) 0);
                PhotoIndexSync.enqueueWrite(task);
            }
        }
    }

    /**
     * Returns null for a null stream, a cancelled read, a truncated read or an unrecoverable
     * error. Otherwise it returns a MetadataResult holding the full entry, a placeholder when the
     * read limit cut parsing short, or a bare entry with the error when the failure is tolerable.
     * The labeled blocks send setup and entry-building errors to failure (logged, then null) and
     * parser or close errors to parseError (given a second chance).
     */
    public static MetadataResult readMetadata(Context context, HashMap itemMap, InputStream input, ImageLoadTask task) {
        if (input != null) {
            Throwable failure;
            readFailed: {
                Locale locale;
                LimitedInputStream limitedInput;
                Long expectedSize;
                try {
                    // Checks for cancellation before any bytes are read, so a cancelled task costs
                    // no I/O.
                    checkCancelled(task);
                    locale = Locale.getDefault();
                    String tag = LocalMediaUtils.TAG;
                    long readLimit;
                    if (MediaHelper.isLocalAlbum(itemMap)) {
                        // Local-album items are read up to 10485760 bytes (10 × 1024 × 1024).
                        readLimit = 10485760L;
                    } else {
                        long limitKb = FeatureFlags.getLong("metadata_read_size");
                        // The flag is treated as kilobytes. Items with a local type get four times
                        // the budget; for example, a flag of 512 gives 2097152 bytes instead of
                        // 524288.
                        readLimit = MediaHelper.hasLocalType(itemMap) ? limitKb * 4096L : 1024L * limitKb;
                    }
                    limitedInput = new LimitedInputStream(input, readLimit, task);
                    Object sizeValue = itemMap.get("size");
                    // A declared size only counts when it is a positive number; a missing,
                    // non-numeric, zero or negative size leaves expectedSize null, which turns off
                    // the truncation check below.
                    Number fileSize = sizeValue instanceof Number ? (Number) sizeValue : null;
                    if (fileSize != null) {
                        long bytesLong = fileSize.longValue();
                        expectedSize = bytesLong > 0L ? Long.valueOf(bytesLong) : null;
                    } else {
                        expectedSize = null;
                    }
                } catch (Throwable t) {
                    failure = t;
                    break readFailed;
                }

                Throwable parseError;
                parseFailed: {
                    Metadata result;
                    try {
                        result = ImageMetadataReader.readMetadata(limitedInput);
                    } catch (Throwable t) {
                        try {
                            // closeFinally closes the stream and adds any close failure to t as a
                            // suppressed exception; the rethrow is caught at once so that the
                            // parse error goes to the tolerance handling after parseFailed.
                            CloseableKt.closeFinally(limitedInput, t);
                            throw t;
                        } catch (Throwable thrown) {
                            parseError = thrown;
                            break parseFailed;
                        }
                    }
                    try {
                        // Closing before the checks below matters, because the stream's failed,
                        // endReached and totalRead state is read after parsing has finished.
                        limitedInput.close();
                    } catch (Throwable t) {
                        parseError = t;
                        break parseFailed;
                    }

                    try {
                        checkCancelled(task);
                        // Returns null instead of a partial entry when the limited stream reported
                        // a failure, or when it hit end of data before the declared size. For
                        // example, a file declared as 500000 bytes that ends after 300000 bytes
                        // read gives null.
                        if (limitedInput.failed
                                || (limitedInput.endReached && expectedSize != null && limitedInput.totalRead < expectedSize)) {
                            return null;
                        }

                        Directory exifDir = result.getFirstDirectoryOfType(ExifIFD0Directory.class);
                        Directory exifSubDir = result.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                        Directory iptcDir = result.getFirstDirectoryOfType(IptcDirectory.class);
                        XmpDirectory xmpDir = result.getFirstDirectoryOfType(XmpDirectory.class);
                        XMPMeta xmpMeta = null;
                        if (xmpDir != null) {
                            // An XMP directory without parsed XMP gets an empty XMPMeta attached,
                            // so later lookups return nulls through the usual paths instead of the
                            // helpers' null-meta branch.
                            XMPMeta xMeta = xmpDir.getXMPMeta();
                            if (xMeta == null) {
                                xMeta = XMPMetaFactory.create();
                                xmpDir.setXMPMeta(xMeta);
                            }
                            xmpMeta = xMeta;
                        }
                        GpsDirectory gpsDir = result.getFirstDirectoryOfType(GpsDirectory.class);
                        Directory jpegDir = result.getFirstDirectoryOfType(JpegDirectory.class);

                        // Title priority is the localized XMP dc:title, then the Photoshop
                        // Headline, then an IPTC string; the first non-blank one wins and is
                        // trimmed.
                        String title = firstNonBlank(getLocalizedXmpValue(xmpMeta, "title", locale),
                                getXmpString(xmpMeta, "http://ns.adobe.com/photoshop/1.0/", "Headline"),
                                iptcDir != null ? iptcDir.getString(617) : null);
                        // Description follows the same pattern, with an EXIF IFD0 string as the
                        // last fallback after the IPTC one.
                        String description = firstNonBlank(getLocalizedXmpValue(xmpMeta, "description", locale),
                                getXmpString(xmpMeta, "http://ns.adobe.com/photoshop/1.0/", "Caption"),
                                iptcDir != null ? iptcDir.getString(632) : null,
                                exifDir != null ? exifDir.getString(270) : null);
                        String copyright = firstNonBlank(getXmpString(xmpMeta, "http://ns.adobe.com/photoshop/1.0/", "Copyright"),
                                exifDir != null ? exifDir.getString(33432) : null,
                                iptcDir != null ? iptcDir.getString(628) : null);

                        String xmpUserComment = getXmpString(xmpMeta, "http://ns.adobe.com/exif/1.0/", "UserComment");
                        String exifUserComment = exifSubDir != null ? exifSubDir.getString(37510) : null;
                        String userCommentDescription;
                        if (exifSubDir != null) {
                            try {
                                // getDescription can throw on malformed data; the error is
                                // swallowed, so the raw tag string and the XMP value remain as
                                // alternatives.
                                userCommentDescription = exifSubDir.getDescription(37510);
                            } catch (Throwable t) {
                                userCommentDescription = null;
                            }
                        } else {
                            userCommentDescription = null;
                        }
                        String userComment = firstNonBlank(xmpUserComment, exifUserComment, userCommentDescription);

                        // Build tags list
                        ArrayList tagList = new ArrayList();
                        tagList.addAll(getXmpList(xmpMeta, "http://purl.org/dc/elements/1.1/", "subject"));
                        Iterable hierarchical = getXmpList(xmpMeta, "http://ns.adobe.com/lightroom/1.0/", "hierarchicalSubject");
                        ArrayList flattenedHierarchical = new ArrayList();
                        for (Object hierarchicalItem : hierarchical) {
                            String path = (String) hierarchicalItem;
                            // Splits each hierarchical path on " > ", " | " or ">", so "Places >
                            // Europe > Paris" gives Places, Europe and Paris, each added as a
                            // separate tag.
                            Iterable pathParts = StringUtils.split(path, new String[]{" > ", " | ", ">"}, 6);
                            // trimming
                            ArrayList trimmedList = new ArrayList(ListUtils.sizeOrDefault(pathParts, 10));
                            for (String part : (Iterable<String>) pathParts) {
                                trimmedList.add(StringUtils.trim(part).toString());
                            }
                            // Drops parts that are empty after trimming, such as the piece
                            // produced by a trailing ">".
                            ArrayList nonEmpty = new ArrayList();
                            for (Object part : trimmedList) {
                                if (((String) part).length() > 0) {
                                    nonEmpty.add(part);
                                }
                            }
                            CollectionUtils2.addAllTo(flattenedHierarchical, nonEmpty);
                        }
                        tagList.addAll(flattenedHierarchical);

                        // IPTC keywords
                        String[] iptcKeywords;
                        try {
                            Object value = iptcDir != null ? iptcDir.getObject(537) : null;
                            // A single keyword is treated as a one-element array; null elements are
                            // skipped, and any error gives an empty list.
                            Object[] values = value instanceof Object[] ? (Object[]) value
                                    : value != null ? new Object[]{value} : null;
                            if (values != null) {
                                ArrayList keywordTexts = new ArrayList();
                                for (Object obj : values) {
                                    String text = obj != null ? obj.toString() : null;
                                    if (text != null) {
                                        keywordTexts.add(text);
                                    }
                                }
                                // toArray with a typed empty array never returns null, so the null
                                // check that follows never replaces the array.
                                iptcKeywords = (String[]) keywordTexts.toArray(new String[0]);
                                if (iptcKeywords == null) {
                                    iptcKeywords = new String[0];
                                }
                            } else {
                                iptcKeywords = new String[0];
                            }
                        } catch (Throwable t) {
                            iptcKeywords = new String[0];
                        }

                        // Blank IPTC keywords are skipped here, because, unlike the XMP lists,
                        // they were not filtered when collected.
                        for (String keyword : iptcKeywords) {
                            if (!StringUtils.isBlank(keyword)) {
                                tagList.add(keyword);
                            }
                        }
                        // Kotlin's distinct keeps the first occurrence of each tag and preserves
                        // order, so a keyword present in both XMP and IPTC keeps its XMP position.
                        List tagsListFinal = CollectionsKt.toList(CollectionsKt.distinct(tagList));

                        // Date parsing
                        Date dateTaken = null;
                        if (exifSubDir != null) {
                            try {
                                // The EXIF date is read with a second tag's string passed as the
                                // sub-second argument and with the device's default time zone. The
                                // XMP and IPTC sources below are tried only when this yields null
                                // or throws.
                                dateTaken = exifSubDir.getDate(36867, exifSubDir.getString(37521), TimeZone.getDefault());
                            } catch (Throwable t) {
                                dateTaken = null;
                            }
                        }
                        if (dateTaken == null && xmpMeta != null) {
                            try {
                                // XMP fallbacks: exif:DateTimeOriginal first, then xap:CreateDate,
                                // each converted through its Calendar to a Date.
                                XMPDateTime dateValue = xmpMeta.getPropertyDate( "http://ns.adobe.com/exif/1.0/", "DateTimeOriginal");
                                dateTaken = dateValue != null ? dateValue.getCalendar().getTime() : null;
                            } catch (Throwable t) {
                                dateTaken = null;
                            }
                        }
                        if (dateTaken == null && xmpMeta != null) {
                            try {
                                XMPDateTime dateValue = xmpMeta.getPropertyDate( "http://ns.adobe.com/xap/1.0/", "CreateDate");
                                dateTaken = dateValue != null ? dateValue.getCalendar().getTime() : null;
                            } catch (Throwable t) {
                                dateTaken = null;
                            }
                        }
                        if (dateTaken == null && iptcDir != null) {
                            // IPTC is the last date source and is called without a sub-second
                            // value or time zone.
                            dateTaken = iptcDir.getDate(567, null, null);
                        }

                        String cameraMake = exifDir != null ? exifDir.getString(271) : null;
                        String cameraModel = exifDir != null ? exifDir.getString(272) : null;

                        // Lens parsing
                        String lensModel = firstNonBlank(exifSubDir != null ? exifSubDir.getString(42036) : null,
                                getXmpString(xmpMeta, "http://ns.adobe.com/exif/1.0/aux/", "Lens"));

                        // Camera model fixup
                        String camera = cameraModel != null ? HashTableUtils.stripMatchingQuotes(cameraModel) : null;
                        String makeClean = cameraMake != null ? HashTableUtils.stripMatchingQuotes(cameraMake) : null;
                        if (makeClean != null) {
                            if (camera == null) {
                                camera = makeClean;
                            } else if (!IntParser.containsText(camera, makeClean, false) && !makeClean.equals("Apple")
                                    && !makeClean.equals("Google") && !IntParser.containsText(makeClean, "NIKON", false)
                                    && !IntParser.containsText(makeClean, "PENTAX", false)
                                    && !IntParser.containsText(makeClean, "RICOH ", false)) {
                                camera = (makeClean.equals("samsung") ? HashTableUtils.toTitleCase(makeClean) : makeClean) + " " + camera;
                            }
                        } else {
                            camera = null;
                        }

                        String lens = lensModel != null ? HashTableUtils.stripMatchingQuotes(lensModel) : null;
                        if (lens != null) {
                            String lensMake = exifSubDir != null ? exifSubDir.getString(42035) : null;
                            // A lens make is prefixed when the lens text does not contain it and
                            // it differs from the raw camera make, which is compared before quote
                            // stripping.
                            if (lensMake != null && !IntParser.containsText(lens, lensMake, false) && !lensMake.equals(cameraMake)) {
                                lens = lensMake + " " + lens;
                            }
                            // Cuts camera.length() + 1 characters from the start of the lens. For
                            // example, camera "Canon EOS R5" (12 characters) and lens "Canon EOS
                            // R5 RF24-105mm" give "RF24-105mm". The length check keeps at least
                            // one character.
                            if (camera != null && IntParser.containsText(lens, camera, false) && lens.length() > camera.length() + 1) {
                                lens = lens.substring(camera.length() + 1);
                            }
                        }

                        // Exposure info
                        Number fNumberValue = null;
                        Rational fNumber = exifSubDir != null ? exifSubDir.getRational(33437) : null;
                        if (fNumber != null) {
                            fNumberValue = fNumber.doubleValue();
                        }

                        Rational exposureTimeR = exifSubDir != null ? exifSubDir.getRational(33434) : null;

                        Integer isoSpeed = null;
                        if (exifSubDir != null) {
                            try {
                                isoSpeed = exifSubDir.getInteger(34867);
                            } catch (Throwable t) {
                                isoSpeed = null;
                            }
                        }
                        // ISO fallbacks: one sub-IFD tag, then a second one, then the XMP exif
                        // ISOSpeedRatings text parsed as an int. Unparseable text gives null.
                        if (isoSpeed == null) {
                            if (exifSubDir != null) {
                                try {
                                    isoSpeed = exifSubDir.getInteger(34855);
                                } catch (Throwable t) {
                                    isoSpeed = null;
                                }
                            }
                            if (isoSpeed == null) {
                                String isoText = getXmpString(xmpMeta, "http://ns.adobe.com/exif/1.0/", "ISOSpeedRatings");
                                isoSpeed = isoText != null ? IntParser.parseIntOrNull(isoText) : null;
                            }
                        }

                        Rational focalLengthR = exifSubDir != null ? exifSubDir.getRational(37386) : null;
                        Double focalLengthD = focalLengthR != null ? Double.valueOf(focalLengthR.doubleValue()) : null;
                        Integer focal35mm;
                        try {
                            focal35mm = exifSubDir != null ? exifSubDir.getInteger(41989) : null;
                        } catch (Throwable t) {
                            focal35mm = null;
                        }
                        Rational evR = exifSubDir != null ? exifSubDir.getRational(37380) : null;
                        Double evD = evR != null ? Double.valueOf(evR.doubleValue()) : null;

                        Boolean flashFired = null;
                        if (exifSubDir != null) {
                            Number flashValue;
                            try {
                                flashValue = exifSubDir.getInteger(37385);
                            } catch (Throwable t) {
                                flashValue = null;
                            }
                            if (flashValue != null) {
                                // Only the lowest bit of the flash value decides flashFired: 25 &
                                // 1 = 1 gives true, and 16 & 1 = 0 gives false. A missing value
                                // leaves it null.
                                flashFired = (flashValue.intValue() & 1) == 1;
                            }
                        }

                        String exposureProgram;
                        try {
                            // Exposure program, metering and white balance use the library's
                            // readable description text rather than raw numbers, and each read is
                            // guarded on its own so that one bad tag doesn't stop the others.
                            exposureProgram = exifSubDir != null ? exifSubDir.getDescription(34850) : null;
                        } catch (Throwable t) {
                            exposureProgram = null;
                        }
                        String meteringMode;
                        try {
                            meteringMode = exifSubDir != null ? exifSubDir.getDescription(37383) : null;
                        } catch (Throwable t) {
                            meteringMode = null;
                        }
                        String whiteBalance;
                        try {
                            whiteBalance = exifSubDir != null ? exifSubDir.getDescription(41987) : null;
                        } catch (Throwable t) {
                            whiteBalance = null;
                        }

                        Integer widthInt;
                        // When a JPEG directory exists, its dimensions are used even if they are
                        // null; the sub-IFD pixel dimensions are read only for files without a
                        // JPEG directory.
                        if (jpegDir != null) {
                            widthInt = jpegDir.getInteger(3);
                        } else {
                            try {
                                widthInt = exifSubDir != null ? exifSubDir.getInteger(40962) : null;
                            } catch (Throwable t) {
                                widthInt = null;
                            }
                        }
                        Integer heightInt;
                        if (jpegDir != null) {
                            heightInt = jpegDir.getInteger(1);
                        } else {
                            try {
                                heightInt = exifSubDir != null ? exifSubDir.getInteger(40963) : null;
                            } catch (Throwable t) {
                                heightInt = null;
                            }
                        }

                        GeoLocation geoLocation = gpsDir != null ? gpsDir.getGeoLocation() : null;
                        AtomicBoolean configured = GeocoderGate.busy;
                        // GPS coordinates pass through the same normalization used by
                        // putExifFields and getCachedMetadata; a rejected pair stores null
                        // latitude and longitude.
                        NormalizedLocation normalized = LocationUtils.normalizeCoordinates(
                                geoLocation != null ? Double.valueOf(geoLocation.getLatitude()) : null,
                                geoLocation != null ? Double.valueOf(geoLocation.getLongitude()) : null);

                        String ratingStr = getXmpString(xmpMeta, "http://ns.adobe.com/xap/1.0/", "Rating");
                        // The XMP Rating is parsed as an int, and text that doesn't parse gives
                        // null instead of an error.
                        Integer rating = ratingStr != null ? IntParser.parseIntOrNull(ratingStr) : null;
                        String label = getXmpString(xmpMeta, "http://ns.adobe.com/xap/1.0/", "Label");

                        String tag = LocalMediaUtils.TAG;
                        // The cache key comes from MediaHelper.buildCacheKey using the context and
                        // item map; getCachedMetadata computes the same key to look the entry up.
                        String cacheKey = MediaHelper.buildCacheKey(context, itemMap);
                        String titleFinal = title != null ? HashTableUtils.stripMatchingQuotes(title) : null;
                        String desc = description != null ? HashTableUtils.stripMatchingQuotes(description) : null;
                        String copyrightFinal = copyright != null ? HashTableUtils.stripMatchingQuotes(copyright) : null;

                        String fNumberWrapped = null;
                        if (fNumberValue != null) {
                            // An aperture of 2.8 becomes "f/" plus whatever
                            // HashTableUtils.formatDecimal(2.8, 1, 2) returns.
                            fNumberWrapped = "f/" + HashTableUtils.formatDecimal(fNumberValue.doubleValue(), 1, 2);
                        }

                        String exposureWrapped = null;
                        if (exposureTimeR != null) {
                            double exposureVal = exposureTimeR.doubleValue();
                            // A zero or negative exposure time keeps the rational's simple string
                            // form with "s" appended.
                            if (exposureVal <= 0.0) {
                                exposureWrapped = StringHelper.concat(exposureTimeR.toSimpleString(true), "s");
                            } else if (exposureVal < 1.0) {
                                // Times under one second are shown as a reciprocal. 0.004 s gives
                                // round(250) = 250, which is passed with "1/" and "s" to
                                // CaseConverter.wrap. The clamp to at least 1 guards against
                                // rounding to 0.
                                int inverse = MathUtils.roundToInt(1.0 / exposureVal);
                                int denominator = inverse < 1 ? 1 : inverse;
                                exposureWrapped = CaseConverter.wrap(denominator, "1/", "s");
                            } else {
                                // Times of one second or more are rounded to milliseconds: 2.5
                                // gives 2500 / 1000.0 = 2.5, shown as "2.5s", and 1.23456 gives
                                // "1.235s".
                                int roundedMs = MathUtils.roundToInt(exposureVal * 1000.0);
                                Double roundedS = roundedMs / 1000.0;
                                exposureWrapped = roundedS + "s";
                            }
                        }

                        Double normLat = normalized != null ? Double.valueOf(normalized.latitude) : null;
                        Double normLon = normalized != null ? Double.valueOf(normalized.longitude) : null;

                        FilterEntry entry = new FilterEntry(cacheKey, titleFinal, desc, tagsListFinal, dateTaken, cameraMake, cameraModel, lens, camera, copyrightFinal, userComment, fNumberWrapped, exposureWrapped,
                                                            isoSpeed, focalLengthD, focal35mm, evD, flashFired, exposureProgram, meteringMode, whiteBalance, widthInt, heightInt, normLat, normLon, null,
                                                            rating, label);

                        // Checks for cancellation once more after the work, so a cancel during
                        // entry building still produces InterruptedIOException rather than a
                        // result.
                        checkCancelled(task);
                        // hitLimit tells the caller that the byte budget ran out even though
                        // parsing succeeded.
                        boolean hitLimit = limitedInput.hitLimit;
                        return new MetadataResult(entry, hitLimit, null, 12);
                    } catch (Throwable t) {
                        failure = t;
                        break readFailed;
                    }
                }

                // Parsing failed: keep a bare entry when the read limit was hit or the error is tolerable
                try {
                    // When the budget ran out, the parse error is attributed to the limit, and a
                    // placeholder entry with only the cache key is returned, flagged as limited.
                    if (limitedInput.hitLimit) {
                        checkCancelled(task);
                        String tag = LocalMediaUtils.TAG;
                        String placeholderKey = MediaHelper.buildCacheKey(context, itemMap);
                        FilterEntry placeholderEntry = new FilterEntry(placeholderKey);
                        return new MetadataResult(placeholderEntry, true, null, 12);
                    }
                    checkCancelled(task);
                    // Errors that ReadFailures.isTolerable rejects are rethrown into failure and
                    // logged. Tolerable ones give a bare, unflagged entry that carries the error.
                    if (!ReadFailures.isTolerable(parseError, limitedInput, expectedSize)) {
                        throw parseError;
                    }
                    String tag = LocalMediaUtils.TAG;
                    String cacheKey = MediaHelper.buildCacheKey(context, itemMap);
                    FilterEntry bareEntry = new FilterEntry(cacheKey);
                    return new MetadataResult(bareEntry, false, parseError, 2);
                } catch (Throwable t) {
                    failure = t;
                }
            }
            // InterruptedIOException and any stack trace whose text contains "interrupted" in any
            // case are treated as cancellation and not logged; every other failure is passed to
            // Logger6.logError. In all these cases the method returns null.
            if (!(failure instanceof InterruptedIOException)) {
                StringWriter sw = new StringWriter();
                failure.printStackTrace(new PrintWriter(sw));
                String traceStr = sw.toString();
                traceStr = traceStr.toLowerCase(Locale.ROOT);
                String targetStr = "interrupted".toLowerCase(Locale.ROOT);
                if (!StringUtils.containsText(traceStr, targetStr, false)) {
                    Logger6.logError(null, failure);
                }
            }
        }
        return null;
    }


    /**
     * Loads the stored entry for this item's cache key with a blocking database call, then checks
     * its coordinates against LocationUtils.normalizeCoordinates.
     */
    public static FilterEntry getCachedMetadata(Context context, HashMap itemMap) {
        String keyFilterEntry = LocalMediaUtils.TAG;
        String cacheKeyFilterEntry = MediaHelper.buildCacheKey(context, itemMap);
        Context ctxFilterEntry = context.getApplicationContext();
        ctxFilterEntry.getClass();
        FilterResolver groupFilterResolver = AppDatabase.DATABASE_HOLDER.getDatabase(ctxFilterEntry).filterResolver();
        // AnalyticsLogger.performBlocking runs DatabaseTask2 with the key and resolver on the
        // resolver's database and waits for the result; a null result means nothing is stored.
        FilterEntry cachedFilterEntry = (FilterEntry) AnalyticsLogger.performBlocking(groupFilterResolver.database, true, false, new DatabaseTask2(cacheKeyFilterEntry, groupFilterResolver));
        if (cachedFilterEntry == null) {
            return null;
        }

        Double xCached = cachedFilterEntry.latitude;
        Double yCached = cachedFilterEntry.longitude;
        // True when at least one coordinate is stored; entries without coordinates are returned
        // unchanged.
        boolean hasRawCoordsCached = (xCached != null || yCached != null);

        AtomicBoolean flagEnabledCached = GeocoderGate.busy;
        NormalizedLocation normalizedCached = LocationUtils.normalizeCoordinates(xCached, yCached);

        if (hasRawCoordsCached) {
            Double normalizedLatCached = normalizedCached != null ? Double.valueOf(normalizedCached.latitude) : null;
            Double normalizedLonCached = normalizedCached != null ? Double.valueOf(normalizedCached.longitude) : null;
            // A copy is made when AppUtils.equalDoubles reports that either stored coordinate
            // differs from its normalized value. The copy carries the normalized latitude and
            // longitude, which are null when normalization returned null.
            boolean needsUpdate = !AppUtils.equalDoubles(xCached, normalizedLatCached) || !AppUtils.equalDoubles(yCached, normalizedLonCached);
            if (needsUpdate) {
                return FilterEntry.copy(cachedFilterEntry, null, null, null, null, null, null, null, normalizedLatCached, normalizedLonCached, null, 243269631);
            }
        }
        return cachedFilterEntry;
    }

    /**
     * Accepts only items whose local type is 0 to 3 and that are not videos, then rejects names
     * ending in .gif or .bmp.
     */
    public static boolean isSupportedImage(HashMap itemMap) {
        String tag = LocalMediaUtils.TAG;
        int localType = MediaHelper.getLocalType(itemMap);
        if ((localType != 1 && localType != 2 && localType != 0 && localType != 3) || MediaHelper.isVideo(itemMap)) {
            return false;
        }
        String lowerName;
        String name = (String) itemMap.get("name");
        // A missing name counts as an empty string, so a nameless item passes the extension check
        // and is accepted.
        if (name == null) {
            lowerName = "";
        } else {
            lowerName = name;
        }
        // The name is case-converted with Locale.US so the extension test does not depend on the
        // device locale.
        lowerName = CaseConverter.convertCase(Locale.US, lowerName, Locale.US);
        if (IntParser.endsWithText(lowerName, ".gif", false) || IntParser.endsWithText(lowerName, ".bmp", false)) {
            return false;
        }
        return true;
    }

    /**
     * Reads, saves and returns the entry; returns null when readMetadata gives null or anything
     * throws.
     */
    public static FilterEntry extractMetadata(Context context, HashMap itemMap, InputStream input, ImageLoadTask imageLoadTask) {
        try {
            MetadataResult metadata = readMetadata(context, itemMap, input, imageLoadTask);
            if (metadata != null) {
                FilterEntry entry = metadata.location;
                // Saves the placeholder and bare entries as well as full ones, since any non-null
                // result reaches this call.
                saveMetadata(entry, context, itemMap);
                return entry;
            }
        } catch (Throwable t) {
            // Same cancellation filter as readMetadata: interrupts and traces mentioning
            // "interrupted" are not logged.
            if (!(t instanceof InterruptedIOException)) {
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                String traceStr = sw.toString();
                traceStr = traceStr.toLowerCase(Locale.ROOT);
                if (!StringUtils.containsText(traceStr, "interrupted".toLowerCase(Locale.ROOT), false)) {
                    Logger6.logError(null, t);
                }
            }
        }
        return null;
    }

    /**
     * Tries four ways to read a localized dc property, each in its own try so that a library error
     * moves on to the next. It returns the first value that is non-empty after trimming, or null
     * when all fail.
     */
    public static String getLocalizedXmpValue(XMPMeta xmpMeta, String propertyName, Locale locale) {
        String strValue;

        if (xmpMeta == null) {
            return null;
        }

        // For the locale fr-CA, lang is "fr" and languageTag is "fr-CA". A locale with a blank
        // language makes lang null.
        String languageTag = locale.toLanguageTag();
        String languageCode = locale.getLanguage();
        languageCode.getClass();
        String lang = languageCode;
        if (StringUtils.isBlank(languageCode)) {
            lang = null;
        }

        try {
            // First attempt: lang as the generic language and the full tag as the specific one.
            XMPProperty lv = xmpMeta.getLocalizedText("http://purl.org/dc/elements/1.1/", propertyName, lang, languageTag);
            if (lv != null) {
                String value = lv.getValue();
                if (value != null) {
                    strValue = StringUtils.trim(value).toString();
                    if (strValue != null) {
                        if (strValue.length() <= 0) {
                            strValue = null;
                        }
                        if (strValue != null) {
                            return strValue;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // suppressed
        }

        try {
            // Second attempt: lang alone as the specific language with no generic one, so a "fr"
            // entry can match a "fr-CA" locale.
            XMPProperty lv = xmpMeta.getLocalizedText("http://purl.org/dc/elements/1.1/", propertyName, null, lang);
            if (lv != null) {
                String value = lv.getValue();
                if (value != null) {
                    strValue = StringUtils.trim(value).toString();
                    if (strValue != null) {
                        if (strValue.length() <= 0) {
                            strValue = null;
                        }
                        if (strValue != null) {
                            return strValue;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // suppressed
        }

        try {
            // Third attempt: the x-default alternative.
            XMPProperty lv = xmpMeta.getLocalizedText("http://purl.org/dc/elements/1.1/", propertyName, null, "x-default");
            if (lv != null) {
                String value = lv.getValue();
                if (value != null) {
                    strValue = StringUtils.trim(value).toString();
                    if (strValue != null) {
                        if (strValue.length() <= 0) {
                            strValue = null;
                        }
                        if (strValue != null) {
                            return strValue;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // suppressed
        }

        // Last attempt: goes through the property's direct children, without qualifiers, and takes
        // the first non-empty trimmed value, such as an entry in an unexpected language.
        try {
            IteratorOptions options = new IteratorOptions();
            options.setJustChildren(true);
            options.setOmitQualifiers(true);
            Iterator iter = xmpMeta.iterator("http://purl.org/dc/elements/1.1/", propertyName, options);
            while (iter.hasNext()) {
                Object item = iter.next();
                item.getClass();
                String itemValue = ((XMPPropertyInfo) item).getValue();
                if (itemValue != null) {
                    strValue = StringUtils.trim(itemValue).toString();
                } else {
                    strValue = null;
                }
                if (strValue != null && strValue.length() != 0) {
                    return strValue;
                }
            }
        } catch (Throwable t) {
            // suppressed
        }

        return null;
    }

    /**
     * Returns the trimmed, non-empty child values of an XMP array property in document order. A
     * null meta, or any library error even after some items were collected, gives Kotlin's empty
     * list instead.
     */
    public static List getXmpList(XMPMeta xmpMeta, String schemaNs, String propertyName) {
        if (xmpMeta == null) {
            return EmptyList.INSTANCE;
        }

        try {
            IteratorOptions options = new IteratorOptions();
            options.setJustChildren(true);
            options.setOmitQualifiers(true);
            Iterator iter = xmpMeta.iterator(schemaNs, propertyName, options);
            ArrayList filtered = new ArrayList();
            while (iter.hasNext()) {
                Object item = iter.next();
                item.getClass();
                String itemValue = ((XMPPropertyInfo) item).getValue();
                String strFinal;
                if (itemValue == null) {
                    strFinal = null;
                } else {
                    strFinal = StringUtils.trim(itemValue).toString();
                }
                if (strFinal != null && strFinal.length() != 0) {
                    filtered.add(strFinal);
                }
            }
            return filtered;
        } catch (Throwable ignored) {
            return EmptyList.INSTANCE;
        }
    }

    /**
     * Returns the trimmed property value, or null when the meta is null, the property is missing
     * or blank after trimming, or the library throws.
     */
    public static String getXmpString(XMPMeta xmpMeta, String schemaNs, String propertyName) {
        if (xmpMeta == null) {
            return null;
        }
        try {
            String value = xmpMeta.getPropertyString(schemaNs, propertyName);
            if (value != null) {
                String trimmed = StringUtils.trim(value).toString();
                if (trimmed != null && trimmed.length() > 0) {
                    return trimmed;
                }
            }
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }
}
