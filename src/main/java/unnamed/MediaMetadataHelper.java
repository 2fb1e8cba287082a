package unnamed;

import android.content.Context;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MediaMetadataHelper {
    // Indexed by the AAC sampling frequency index
    public static final int[] AAC_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    // Indexed by the AAC channel configuration; -1 marks unsupported values
    public static final int[] AAC_CHANNEL_CONFIG_MAP = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

    /**
     * Queues a database write for the entry and, separately, an index sync job for the item.
     */
    public static void saveMetadata(FilterEntry entry, Context context, HashMap itemMap) {
        Context appCtx = context.getApplicationContext();
        appCtx.getClass();
        ActionModeManager container = ActionModeManager.defaultPool.get(appCtx);
        Context appCtxInner = (Context) container.callback;
        appCtxInner.getClass();
        IndexStore indexStoreSave = AppDatabase.Companion.getInstance(appCtxInner);
        DispatchTask6 dispatchTask6Save = new DispatchTask6(container, entry, indexStoreSave, (byte) 2);
        indexStoreSave.enqueue(new DatabaseTask(dispatchTask6Save, (byte) 7));

        Context appCtxIndex = context.getApplicationContext();
        appCtxIndex.getClass();
        IndexQueue writeQueueIndex = PhotoIndexSync.writeQueue;
        Context appCtxIndexInner = appCtxIndex.getApplicationContext();
        // Both background tasks get shallow copies of the map, so the caller's later changes to
        // the map itself do not reach them.
        HashMap itemCopy = new HashMap(itemMap);
        IndexQueue writeQueueCopy = PhotoIndexSync.writeQueue;
        PhotoIndexSync.executeAsync(new IdentityChangeCallback(appCtxIndexInner, itemCopy, entry, (byte) 10));
    }

    /**
     * Cancellation of the task and interruption of the thread both surface as
     * InterruptedIOException, which callers treat as a quiet stop and do not log.
     */
    public static void checkCancelled(ImageLoadTask task) throws InterruptedIOException {
        if ((task != null && task.isCancelled()) || Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Metadata read cancelled");
        }
    }

    /**
     * One cell of a row-major 4x4 product: row `row` of m1 times column `col` of m2. For row 1,
     * col 2 it reads m1[4..7] against m2[2], m2[6], m2[10], m2[14].
     */
    public static final float dotProduct(int row, int col, float[] m1, float[] m2) {
        int o = row * 4;
        float sum = m1[o] * m2[col] + m1[o + 1] * m2[4 + col] + m1[o + 2] * m2[8 + col] + m1[o + 3] * m2[12 + col];
        return sum;
    }

    /**
     * Returns the first argument that is non-null and not blank, trimmed; null when there is none
     * or no arguments at all.
     */
    public static String firstNonBlank(String... values) {
        String value = null;
        for (String str : values) {
            if (str != null && !StringUtils.isBlank(str)) {
                value = str;
                break;
            }
        }
        return value != null ? StringUtils.trim(value).toString() : null;
    }

    public static int readAacSampleRate(BitSource bitSource) throws SeekException {
        int samplingFrequencyIndex = bitSource.readBits(4);
        // Index 15 means the rate follows as an explicit 24-bit value; 13 and 14 have no table
        // entry and are rejected.
        if (samplingFrequencyIndex == 15) {
            if (bitSource.bitsAvailable() < 24) {
                throw SeekException.create(null, "AAC header insufficient data");
            }
            return bitSource.readBits(24);
        }
        if (samplingFrequencyIndex < 13) {
            // For example, index 4 gives 44100 Hz and index 12 gives 7350 Hz.
            return AAC_SAMPLE_RATES[samplingFrequencyIndex];
        }
        throw SeekException.create(null, "AAC header wrong Sampling Frequency Index");
    }

    /**
     * Copies the entry's metadata into the item map. Most fields are written only when non-null,
     * so existing values stay when the entry lacks them; date_taken_exif is the exception and is
     * removed when the date is missing or not after the epoch.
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
        AtomicBoolean configured = CacheFlags.enabled;
        NormalizedLocation normalized = LocationUtils.normalizeCoordinates(entry.latitude, entry.longitude);
        if (normalized != null) {
            double longitude = normalized.longitude;
            double latitude = normalized.latitude;

            // Coordinates are stored to three decimals; the cached place name is preferred, and
            // getLocationName is asked only when the cache has none.
            String latStr = HashTableUtils.formatDecimal(latitude, 0, 3);
            String lonStr = HashTableUtils.formatDecimal(longitude, 0, 3);
            String geoStr = latStr + ", " + lonStr;
            itemMap.put("geolocation", geoStr);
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

        // An index sync is queued only when a geo label can be derived from the map; the label is
        // read again from the copy the task receives.
        if (AlbumViewUtils.getGeoLabel(null, itemMap) != null) {
            Context appCtx = context.getApplicationContext();
            appCtx.getClass();
            IndexQueue writeQueue = PhotoIndexSync.writeQueue;
            Context appCtxInner = appCtx.getApplicationContext();
            HashMap itemCopy = new HashMap(itemMap);
            String geoLabel = AlbumViewUtils.getGeoLabel(null, itemCopy);
            if (geoLabel != null) {
                IndexQueue queue = PhotoIndexSync.writeQueue;
                DatabaseSyncTask task = new DatabaseSyncTask(appCtxInner, itemCopy, geoLabel, (byte) 0);
                PhotoIndexSync.executeAsync(task);
            }
        }
    }

    public static AudioSpecificConfig parseAacConfig(BitSource bitSource, boolean readSbrWsFlag) {
        try {
            int audioObjectType = bitSource.readBits(5);
            // Value 31 escapes to six more bits offset by 32, so extended types run from 32 to 95.
            if (audioObjectType == 31) {
                audioObjectType = bitSource.readBits(6) + 32;
            }

            int samplingFrequencyHz = readAacSampleRate(bitSource);
            int channelConfigIndex = bitSource.readBits(4);
            // The codec string comes from the first object type read, so an extension type read
            // below never changes it.
            String codecName = CaseConverter.buildCodecName(audioObjectType, "mp4a.40.");

            // For these two object types the header carries a second sampling rate and object
            // type, which replace the first pair; only type 22 then repeats the channel
            // configuration.
            if (audioObjectType == 5 || audioObjectType == 29) {
                int extensionSamplingFrequencyHz = readAacSampleRate(bitSource);
                int audioExtObjectType = bitSource.readBits(5);
                if (audioExtObjectType == 31) {
                    audioExtObjectType = bitSource.readBits(6) + 32;
                }
                samplingFrequencyHz = extensionSamplingFrequencyHz;
                audioObjectType = audioExtObjectType;
                if (audioObjectType == 22) {
                    channelConfigIndex = bitSource.readBits(4);
                }
            }

            if (readSbrWsFlag) {
                boolean isValidAudioObjectType = (audioObjectType == 1 || audioObjectType == 2 || audioObjectType == 3 || audioObjectType == 4 || audioObjectType == 6 || audioObjectType == 7 || audioObjectType == 17) || ((audioObjectType >= 19 && audioObjectType <= 21) || audioObjectType == 22 || audioObjectType == 23);
                // With the flag set, any object type outside this list is rejected before the
                // channel lookup.
                if (isValidAudioObjectType) {
                    // 解析 GASpecificConfig
                    boolean frameLengthFlag = bitSource.readFlag();
                    if (frameLengthFlag) {
                        Log2.warn("AacUtil", "Unexpected frameLengthFlag = 1");
                    }

                    boolean dependsOnCoreCoder = bitSource.readFlag();
                    if (dependsOnCoreCoder) {
                        bitSource.skipBits(14);
                    }

                    boolean extensionFlag = bitSource.readFlag();
                    // With the flag set, a zero channel configuration stops parsing with null;
                    // without the flag, index 0 maps to a channel count of 0.
                    if (channelConfigIndex == 0) {
                        Preconditions2.fail();
                        return null;
                    }

                    if (audioObjectType == 6 || audioObjectType == 20) {
                        bitSource.skipBits(3);
                    }

                    if (extensionFlag) {
                        if (audioObjectType == 22) {
                            bitSource.skipBits(16);
                        }
                        if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                            bitSource.skipBits(3);
                        }
                        bitSource.skipBits(1);
                    }

                    // epConfig is only present for these object types; values 2 and 3 are
                    // rejected.
                    switch (audioObjectType) {
                        case 17:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            int epConfig = bitSource.readBits(2);
                            if (epConfig == 2 || epConfig == 3) {
                                String errorMessage = "Unsupported epConfig: " + epConfig;
                                throw SeekException.create(errorMessage);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    String unsupportedAot = "Unsupported audio object type: " + audioObjectType;
                    throw SeekException.create(unsupportedAot);
                }
            }

            // Indexes 8 to 10, 13 and 15 map to -1 and are rejected; index 7 gives 8 channels.
            int channelCount = AAC_CHANNEL_CONFIG_MAP[channelConfigIndex];
            if (channelCount == -1) {
                throw SeekException.create(null, null);
            }

            return new AudioSpecificConfig(samplingFrequencyHz, channelCount, codecName, (byte) 1);
        } catch (Throwable t) {
            // Rethrown unchanged, so checked exceptions such as SeekException escape without being
            // declared.
            throw sneakyThrow(t);
        }
    }

    public static MetadataResult readMetadata(Context context, HashMap itemMap, InputStream input, ImageLoadTask task) {
        if (input != null) {
            Throwable failure;
            // Any failure from setup, from the checks after parsing, or from the recovery path
            // below ends here and is logged unless it is an interruption; the method then returns
            // null.
            readFailed: {
                Locale locale;
                LimitedInputStream limitedInput;
                Long expectedSize;
                try {
                    // Checked before any reading, after parsing, and again before the result is
                    // built, so a cancelled task never yields a result.
                    checkCancelled(task);
                    locale = Locale.getDefault();
                    String tag = LocalMediaUtils.TAG;
                    long readLimit;
                    // Read budget in bytes: 10485760 (10 MiB) for local albums, otherwise the flag
                    // value in KiB, times four when the item has a local type. A flag of 512 gives
                    // 524288 bytes, or 2097152 with a local type.
                    if (MediaHelper.isLocalAlbum(itemMap)) {
                        readLimit = 10485760L;
                    } else {
                        long limitKb = FeatureFlags.getLong("metadata_read_size");
                        readLimit = MediaHelper.hasLocalType(itemMap) ? limitKb * 4096L : 1024L * limitKb;
                    }
                    limitedInput = new LimitedInputStream(input, readLimit, task);
                    Object sizeValue = itemMap.get("size");
                    Number fileSize = sizeValue instanceof Number ? (Number) sizeValue : null;
                    if (fileSize != null) {
                        long bytesLong = fileSize.longValue();
                        // Only a positive size counts as known; zero or negative disables the
                        // truncation check below.
                        expectedSize = bytesLong > 0L ? Long.valueOf(bytesLong) : null;
                    } else {
                        expectedSize = null;
                    }
                } catch (Throwable t) {
                    failure = t;
                    break readFailed;
                }

                Throwable parseError;
                // Parse and close failures are collected in parseError instead, so the recovery
                // path below can still return a bare entry.
                parseFailed: {
                    er4 result;
                    try {
                        result = MetadataParser.parse(limitedInput);
                    } catch (Throwable t) {
                        try {
                            // The stream is closed before the parse error is rethrown, so a failed
                            // parse never leaves it open; if closing fails too, closeFinally
                            // decides which throwable reaches parseError.
                            AnalyticsLogger.closeFinally(limitedInput, t);
                            throw t;
                        } catch (Throwable t2) {
                            parseError = t2;
                            break parseFailed;
                        }
                    }
                    try {
                        limitedInput.close();
                    } catch (Throwable t) {
                        parseError = t;
                        break parseFailed;
                    }

                    try {
                        checkCancelled(task);
                        // A stream flagged failed, or one that ended before the known positive
                        // file size was read, gives null, so a truncated read is never cached as
                        // complete metadata.
                        if (limitedInput.failed
                                || (limitedInput.endReached && expectedSize != null && limitedInput.totalRead < expectedSize)) {
                            return null;
                        }

                        dw1 exifDir = (w92) result.e(w92.class);
                        dw1 exifSubDir = (ja2) result.e(ja2.class);
                        dw1 iptcDir = (nq3) result.e(nq3.class);
                        bq8 xmpDir = (bq8) result.e(bq8.class);
                        tp8 xmpMeta = null;
                        if (xmpDir != null) {
                            // The XMP tree is created on demand and stored back on the directory,
                            // so later reads see the same instance.
                            tp8 xMeta = xmpDir.e;
                            if (xMeta == null) {
                                xMeta = new tp8();
                                xmpDir.e = xMeta;
                            }
                            xmpMeta = xMeta;
                        }
                        o03 gpsDir = (o03) result.e(o03.class);
                        dw1 jpegDir = (ks3) result.e(ks3.class);

                        // Source precedence for the text fields: localized XMP first, then the
                        // Photoshop XMP field, then IPTC, and for the description EXIF last. The
                        // first non-blank value wins, trimmed.
                        String title = firstNonBlank(getLocalizedXmpValue(xmpMeta, "title", locale),
                                getXmpString(xmpMeta, "http://ns.adobe.com/photoshop/1.0/", "Headline"),
                                iptcDir != null ? iptcDir.r(617) : null);
                        String description = firstNonBlank(getLocalizedXmpValue(xmpMeta, "description", locale),
                                getXmpString(xmpMeta, "http://ns.adobe.com/photoshop/1.0/", "Caption"),
                                iptcDir != null ? iptcDir.r(632) : null,
                                exifDir != null ? exifDir.r(270) : null);
                        String copyright = firstNonBlank(getXmpString(xmpMeta, "http://ns.adobe.com/photoshop/1.0/", "Copyright"),
                                exifDir != null ? exifDir.r(33432) : null,
                                iptcDir != null ? iptcDir.r(628) : null);

                        String xmpUserComment = getXmpString(xmpMeta, "http://ns.adobe.com/exif/1.0/", "UserComment");
                        String exifUserComment = exifSubDir != null ? exifSubDir.r(37510) : null;
                        String userCommentDescription;
                        if (exifSubDir != null) {
                            try {
                                userCommentDescription = exifSubDir.d.m(37510);
                            } catch (Throwable t) {
                                userCommentDescription = null;
                            }
                        } else {
                            userCommentDescription = null;
                        }
                        String userComment = firstNonBlank(xmpUserComment, exifUserComment, userCommentDescription);

                        // Build tags list
                        KeywordCollection tagList = new KeywordCollection();
                        // Tags are collected in this order: dc:subject, then the flattened
                        // hierarchical subjects, then non-blank IPTC keywords. Duplicates are
                        // removed afterwards.
                        tagList.addAll((Collection) getXmpList(xmpMeta, "http://purl.org/dc/elements/1.1/", "subject"));
                        Iterable hierarchical = (Iterable) getXmpList(xmpMeta, "http://ns.adobe.com/lightroom/1.0/", "hierarchicalSubject");
                        ArrayList flattenedHierarchical = new ArrayList();
                        for (Object hierarchicalItem : hierarchical) {
                            String path = (String) hierarchicalItem;
                            // Each hierarchical path is split at the listed separators, and its
                            // parts are trimmed with empty ones dropped, so every level becomes
                            // its own tag: "Places > France>Paris" gives Places, France and Paris.
                            Iterable pathParts = (Iterable) StringUtils.split(path, new String[]{" > ", " | ", ">"}, 6);
                            // trimming
                            ArrayList trimmedList = new ArrayList(ListUtils.sizeOrDefault(pathParts, 10));
                            for (String part : (Iterable<String>) pathParts) {
                                trimmedList.add(StringUtils.trim(part).toString());
                            }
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
                            Object value = iptcDir != null ? iptcDir.o(537) : null;
                            // Keywords are used only when the value is an array; null elements are
                            // skipped, and any error gives an empty list.
                            Object[] values = value instanceof Object[] ? (Object[]) value : null;
                            if (values != null) {
                                ArrayList keywordTexts = new ArrayList();
                                for (Object obj : values) {
                                    String text = obj != null ? obj.toString() : null;
                                    if (text != null) {
                                        keywordTexts.add(text);
                                    }
                                }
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

                        for (String keyword : iptcKeywords) {
                            if (!StringUtils.isBlank(keyword)) {
                                tagList.add(keyword);
                            }
                        }
                        List tagsListFinal = mu0.M0(AnalyticsLogger.distinct(tagList));

                        // Date parsing
                        Date dateTaken = null;
                        // Date sources in order of preference: EXIF sub-directory, XMP exif
                        // DateTimeOriginal, XMP xap CreateDate, then IPTC. A source that throws
                        // counts as absent.
                        if (exifSubDir != null) {
                            try {
                                dateTaken = exifSubDir.e(36867, exifSubDir.r(37521), TimeZone.getDefault());
                            } catch (Throwable t) {
                                dateTaken = null;
                            }
                        }
                        if (dateTaken == null && xmpMeta != null) {
                            try {
                                XmpDateValue dateValue = (XmpDateValue) xmpMeta.b(5, "http://ns.adobe.com/exif/1.0/", "DateTimeOriginal");
                                dateTaken = dateValue != null ? dateValue.getCalendar().getTime() : null;
                            } catch (Throwable t) {
                                dateTaken = null;
                            }
                        }
                        if (dateTaken == null && xmpMeta != null) {
                            try {
                                XmpDateValue dateValue = (XmpDateValue) xmpMeta.b(5, "http://ns.adobe.com/xap/1.0/", "CreateDate");
                                dateTaken = dateValue != null ? dateValue.getCalendar().getTime() : null;
                            } catch (Throwable t) {
                                dateTaken = null;
                            }
                        }
                        if (dateTaken == null && iptcDir != null) {
                            dateTaken = iptcDir.e(567, null, null);
                        }

                        String cameraMake = exifDir != null ? exifDir.r(271) : null;
                        String cameraModel = exifDir != null ? exifDir.r(272) : null;

                        // Lens parsing
                        String lensModel = firstNonBlank(exifSubDir != null ? exifSubDir.r(42036) : null,
                                getXmpString(xmpMeta, "http://ns.adobe.com/exif/1.0/aux/", "Lens"));

                        // Camera model fixup
                        String camera = cameraModel != null ? HashTableUtils.stripMatchingQuotes(cameraModel) : null;
                        String makeClean = cameraMake != null ? HashTableUtils.stripMatchingQuotes(cameraMake) : null;
                        // With no make, camera stays null even when a model exists; the raw model
                        // is still passed separately. A make is prefixed only when the model lacks
                        // it and the make is not on the exclusion list, so "Canon" and "EOS R5"
                        // give "Canon EOS R5", and "samsung" is title-cased first.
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
                            String lensMake = exifSubDir != null ? exifSubDir.r(42035) : null;
                            // The lens make is prefixed unless the lens already contains it or it
                            // matches the unprocessed camera make.
                            if (lensMake != null && !IntParser.containsText(lens, lensMake, false) && !lensMake.equals(cameraMake)) {
                                lens = lensMake + " " + lens;
                            }
                            // Cuts the first camera.length()+1 characters: camera "Canon EOS R5"
                            // (12 characters) and lens "Canon EOS R5 RF50mm" give "RF50mm". The
                            // length check keeps at least one character.
                            if (camera != null && IntParser.containsText(lens, camera, false) && lens.length() > camera.length() + 1) {
                                lens = lens.substring(camera.length() + 1);
                            }
                        }

                        // Exposure info
                        Number fNumberValue = null;
                        d46 fNumber = exifSubDir != null ? exifSubDir.p(33437) : null;
                        if (fNumber != null) {
                            fNumberValue = fNumber.doubleValue();
                        }

                        d46 exposureTimeR = exifSubDir != null ? exifSubDir.p(33434) : null;

                        // ISO fallback order: two EXIF tags, then the XMP ISOSpeedRatings text
                        // parsed as an integer.
                        Integer isoSpeed = null;
                        if (exifSubDir != null) {
                            try {
                                isoSpeed = exifSubDir.k(34867);
                            } catch (Throwable t) {
                                isoSpeed = null;
                            }
                        }
                        if (isoSpeed == null) {
                            if (exifSubDir != null) {
                                try {
                                    isoSpeed = exifSubDir.k(34855);
                                } catch (Throwable t) {
                                    isoSpeed = null;
                                }
                            }
                            if (isoSpeed == null) {
                                String isoText = getXmpString(xmpMeta, "http://ns.adobe.com/exif/1.0/", "ISOSpeedRatings");
                                isoSpeed = isoText != null ? IntParser.parseIntOrNull(isoText) : null;
                            }
                        }

                        d46 focalLengthR = exifSubDir != null ? exifSubDir.p(37386) : null;
                        Double focalLengthD = focalLengthR != null ? Double.valueOf(focalLengthR.doubleValue()) : null;
                        Integer focal35mm;
                        try {
                            focal35mm = exifSubDir != null ? exifSubDir.k(41989) : null;
                        } catch (Throwable t) {
                            focal35mm = null;
                        }
                        d46 evR = exifSubDir != null ? exifSubDir.p(37380) : null;
                        Double evD = evR != null ? Double.valueOf(evR.doubleValue()) : null;

                        Boolean flashFired = null;
                        if (exifSubDir != null) {
                            Number flashValue;
                            try {
                                flashValue = exifSubDir.k(37385);
                            } catch (Throwable t) {
                                flashValue = null;
                            }
                            if (flashValue != null) {
                                // Only bit 0 of the flash value decides flashFired; the other bits
                                // are ignored.
                                flashFired = (flashValue.intValue() & 1) == 1;
                            }
                        }

                        String exposureProgram;
                        try {
                            exposureProgram = exifSubDir != null ? exifSubDir.d.m(34850) : null;
                        } catch (Throwable t) {
                            exposureProgram = null;
                        }
                        String meteringMode;
                        try {
                            meteringMode = exifSubDir != null ? exifSubDir.d.m(37383) : null;
                        } catch (Throwable t) {
                            meteringMode = null;
                        }
                        String whiteBalance;
                        try {
                            whiteBalance = exifSubDir != null ? exifSubDir.d.m(37384) : null;
                        } catch (Throwable t) {
                            whiteBalance = null;
                        }

                        Integer widthInt;
                        // When the JPEG directory exists, it alone supplies the size, even if its
                        // value is null; the EXIF fallback applies only without it.
                        if (jpegDir != null) {
                            widthInt = jpegDir.i(3);
                        } else {
                            try {
                                widthInt = exifSubDir != null ? exifSubDir.k(40962) : null;
                            } catch (Throwable t) {
                                widthInt = null;
                            }
                        }
                        Integer heightInt;
                        if (jpegDir != null) {
                            heightInt = jpegDir.i(1);
                        } else {
                            try {
                                heightInt = exifSubDir != null ? exifSubDir.k(40963) : null;
                            } catch (Throwable t) {
                                heightInt = null;
                            }
                        }

                        ex2 geoLocation = gpsDir != null ? gpsDir.G() : null;
                        AtomicBoolean configured = CacheFlags.enabled;
                        NormalizedLocation normalized = LocationUtils.normalizeCoordinates(
                                geoLocation != null ? Double.valueOf(geoLocation.a) : null,
                                geoLocation != null ? Double.valueOf(geoLocation.b) : null);

                        String ratingStr = getXmpString(xmpMeta, "http://ns.adobe.com/xap/1.0/", "Rating");
                        Integer rating2 = ratingStr != null ? IntParser.parseIntOrNull(ratingStr) : null;
                        String label = getXmpString(xmpMeta, "http://ns.adobe.com/xap/1.0/", "Label");

                        String tag = LocalMediaUtils.TAG;
                        String cacheKey = MediaHelper.buildCacheKey(context, itemMap);
                        String titleFinal = title != null ? HashTableUtils.stripMatchingQuotes(title) : null;
                        String desc = description != null ? HashTableUtils.stripMatchingQuotes(description) : null;
                        String copyrightFinal = copyright != null ? HashTableUtils.stripMatchingQuotes(copyright) : null;

                        String fNumberWrapped = null;
                        if (fNumberValue != null) {
                            String formatted0 = HashTableUtils.formatDecimal(fNumberValue.doubleValue(), 1, 2);
                            fNumberWrapped = "f/" + formatted0;
                        }

                        String exposureWrapped = null;
                        if (exposureTimeR != null) {
                            double exposureVal = exposureTimeR.doubleValue();
                            // Zero or negative times skip the reciprocal branch, where 1/0 would
                            // be infinite.
                            if (exposureVal <= 0.0) {
                                exposureWrapped = StringHelper.concat(exposureTimeR.d(true), "s");
                            } else if (exposureVal < 1.0) {
                                // Sub-second times show as a rounded reciprocal, never below 1:
                                // 0.004 gives "1/250s" and 0.9 gives "1/1s".
                                int inverse = MathUtils.roundToInt(1.0 / exposureVal);
                                int denominator = inverse < 1 ? 1 : inverse;
                                exposureWrapped = CaseConverter.wrap(denominator, "1/", "s");
                            } else {
                                // Longer times are rounded to milliseconds: 1.23456 becomes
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
                                                            rating2, label);

                        checkCancelled(task);
                        boolean hitLimit = limitedInput.hitLimit;
                        return new MetadataResult(entry, hitLimit, null, 12);
                    } catch (Throwable t) {
                        failure = t;
                        break readFailed;
                    }
                }

                // Parsing failed: keep a bare entry when the read limit was hit or the error is tolerable
                try {
                    // Hitting the read limit is treated as an expected outcome, not an error, and
                    // yields a bare entry with the limit flag set, so the item is not read again.
                    if (limitedInput.hitLimit) {
                        checkCancelled(task);
                        String tag = LocalMediaUtils.TAG;
                        String placeholderKey = MediaHelper.buildCacheKey(context, itemMap);
                        FilterEntry placeholderEntry = new FilterEntry(placeholderKey);
                        return new MetadataResult(placeholderEntry, true, null, 12);
                    }
                    checkCancelled(task);
                    // Errors judged intolerable are rethrown into the outer handler, which logs
                    // them and returns null instead of a bare entry.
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
            // Interruptions are not logged: neither InterruptedIOException nor any failure whose
            // lowercased stack trace contains "interrupted" anywhere, including causes.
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

    public static final void multiplyMatrix4x4(float[] m1, float[] m2) {
        float[] tmp = new float[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // Arguments are swapped, so the product is m2 × m1 in row-major order. It goes to
                // a scratch array because m1 is still being read while each cell is produced, and
                // this also works when m1 and m2 are the same array.
                tmp[(i * 4) + j] = dotProduct(i, j, m2, m1);
            }
        }
        System.arraycopy(tmp, 0, m1, 0, 16);
    }

    /**
     * Reads the cached entry and re-normalizes its stored coordinates. If normalizing changes
     * them, a copy with the new values is returned, but the cache itself is not updated here.
     */
    public static FilterEntry getCachedMetadata(Context context, HashMap itemMap) {
        String keyFilterEntry = LocalMediaUtils.TAG;
        String cacheKeyFilterEntry = MediaHelper.buildCacheKey(context, itemMap);
        Context ctxFilterEntry = context.getApplicationContext();
        ctxFilterEntry.getClass();
        FilterResolver groupFilterResolver = (FilterResolver) ActionModeManager.defaultPool.get(ctxFilterEntry).resolver;
        FilterEntry cachedFilterEntry = groupFilterResolver.resolve(cacheKeyFilterEntry);
        if (cachedFilterEntry == null) {
            return null;
        }

        Double xCached = cachedFilterEntry.latitude;
        Double yCached = cachedFilterEntry.longitude;
        // Entries with neither coordinate are returned unchanged.
        boolean hasRawCoordsCached = (xCached != null || yCached != null);

        AtomicBoolean flagEnabledCached = CacheFlags.enabled;
        NormalizedLocation normalizedCached = LocationUtils.normalizeCoordinates(xCached, yCached);

        if (hasRawCoordsCached) {
            Double normalizedLatCached = normalizedCached != null ? Double.valueOf(normalizedCached.latitude) : null;
            Double normalizedLonCached = normalizedCached != null ? Double.valueOf(normalizedCached.longitude) : null;
            boolean needsUpdate = !AppUtils.equalDoubles(xCached, normalizedLatCached) || !AppUtils.equalDoubles(yCached, normalizedLonCached);
            if (needsUpdate) {
                return FilterEntry.copy(cachedFilterEntry, null, null, null, null, null, null, null, normalizedLatCached, normalizedLonCached, null, 243269631);
            }
        }
        return cachedFilterEntry;
    }

    /**
     * Only local types 0 to 3 qualify, never videos, and never names ending in .gif or .bmp in any
     * case. A missing name counts as empty, so it passes the name check.
     */
    public static boolean isSupportedImage(HashMap itemMap) {
        String tag = LocalMediaUtils.TAG;
        int localType = MediaHelper.getLocalType(itemMap);
        if ((localType != 1 && localType != 2 && localType != 0 && localType != 3) || MediaHelper.isVideo(itemMap)) {
            return false;
        }
        String str2;
        String name = (String) itemMap.get("name");
        if (name == null) {
            str2 = "";
        } else {
            str2 = name;
        }
        str2 = CaseConverter.convertCase(Locale.US, str2, Locale.US);
        if (IntParser.endsWithText(str2, ".gif", false) || IntParser.endsWithText(str2, ".bmp", false)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the entry, possibly a bare placeholder, and queues it for saving; any failure gives
     * null and is logged unless it is an interruption.
     */
    public static FilterEntry extractMetadata(Context context, HashMap itemMap, InputStream input, ImageLoadTask imageLoadTask) {
        try {
            MetadataResult metadata = readMetadata(context, itemMap, input, imageLoadTask);
            if (metadata != null) {
                FilterEntry entry = metadata.metadata;
                saveMetadata(entry, context, itemMap);
                return entry;
            }
        } catch (Throwable t) {
            if (!(t instanceof InterruptedIOException)) {
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                String traceStr = sw.toString();
                traceStr = traceStr.toLowerCase(Locale.ROOT);
                String targetStr2 = "interrupted".toLowerCase(Locale.ROOT);
                if (!StringUtils.containsText(traceStr, targetStr2, false)) {
                    Logger6.logError(null, t);
                }
            }
        }
        return null;
    }

    /**
     * Lookup order: the locale's language with its full tag, then the language alone, then
     * "x-default", then the first non-blank item under the Dublin Core namespace. Each step
     * swallows its own errors, and a blank language is passed as null.
     */
    public static String getLocalizedXmpValue(tp8 xmpMeta, String str, Locale locale) {
        String strValue;

        if (xmpMeta == null) {
            return null;
        }

        String languageTag = locale.toLanguageTag();
        String languageCode = locale.getLanguage();
        languageCode.getClass();
        String lang = languageCode;
        if (StringUtils.isBlank(languageCode)) {
            lang = null;
        }

        try {
            LocalizedValue lv = xmpMeta.a(str, lang, languageTag);
            if (lv != null) {
                String value = ((TreeNode) lv.node).value;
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
            LocalizedValue lv = xmpMeta.a(str, null, lang);
            if (lv != null) {
                String value = ((TreeNode) lv.node).value;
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
            LocalizedValue lv = xmpMeta.a(str, null, "x-default");
            if (lv != null) {
                String value = ((TreeNode) lv.node).value;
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
            TexEnvMode texEnvMode = new TexEnvMode((byte) 1);
            texEnvMode.setFlag(256, true);
            texEnvMode.setFlag(4096, true);
            // This last fallback always uses the Dublin Core namespace, whatever property is asked
            // for.
            ChainContext chain = xmpMeta.c("http://purl.org/dc/elements/1.1/", str, texEnvMode);
            Iterator iter = (Iterator) chain.iterator;
            while (iter.hasNext()) {
                Object item = iter.next();
                item.getClass();
                String itemValue = ((PathNode) item).value;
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
     * Never returns null: a missing tree or any error gives the shared empty list, and blank items
     * are dropped, so callers can iterate and addAll directly.
     */
    public static List getXmpList(tp8 xmpMeta, String str, String str2) {
        if (xmpMeta == null) {
            return EmptyListHolder.INSTANCE;
        }

        try {
            TexEnvMode texEnvMode = new TexEnvMode((byte) 1);
            texEnvMode.setFlag(256, true);
            texEnvMode.setFlag(4096, true);
            ChainContext chain = xmpMeta.c(str, str2, texEnvMode);
            Iterator iter = (Iterator) chain.iterator;
            ArrayList filtered = new ArrayList();
            while (iter.hasNext()) {
                Object item = iter.next();
                item.getClass();
                String itemValue = ((PathNode) item).value;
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
            return (List) filtered;
        } catch (Throwable ignored) {
            return EmptyListHolder.INSTANCE;
        }
    }

    /**
     * Returns the trimmed value, or null when the tree is missing, the value is blank, or the
     * lookup throws.
     */
    public static String getXmpString(tp8 xmpMeta, String bodyText, String str) {
        if (xmpMeta == null) {
            return null;
        }
        try {
            String str2 = (String) xmpMeta.b(0, bodyText, str);
            if (str2 != null) {
                String textShortened = StringUtils.trim(str2).toString();
                if (textShortened != null && textShortened.length() > 0) {
                    return textShortened;
                }
            }
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
