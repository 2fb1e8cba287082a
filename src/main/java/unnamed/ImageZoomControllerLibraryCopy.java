/*
 * Holds unrelated roles in one class, chosen by the kind byte each constructor fixes, and each
 * role reuses the five generic fields for its own data. Kind 0 hands out an options object and a
 * config; kind 2 pairs cache keys with track selections; kind 4 feeds events to a GL context and
 * keeps them in a queue while it has no dispatch credit; kind 5 pages over a provider's intervals;
 * kind 6 parses a program map section into stream readers kept in a shared TS state. Each method
 * casts the fields to its own role's types, so it only works on an instance of that kind.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bravazo.skyfolio.GalleryActivity;

import java.util.Objects;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Library copies R8 had merged into ImageZoomController, which nothing in the app builds or calls:
 * Media3's effect options (kind 0), key/selection pairs (2), queued GL tasks (3, 4), paging (5)
 * and MPEG-TS program map parsing (6). The app keeps kind 1, the gallery's zoom (ZOOM_LEVELS, fit
 * matrix, D-pad zoom, the position overlay). Moved here from ImageZoomController; this copy stays
 * out of the build.
 */
final class ImageZoomControllerLibraryCopy implements Source2, FrameQueueListener, ConfigProvider {
    /**
     * Set once by the constructor: 0 options, 2 key/selection pairs, 3 empty, 4 GL task queue, 5
     * paging, 6 program map parsing.
     */
    public final byte kind;
    public Object callback;
    public Object name;
    /**
     * Meaning depends on kind: item count (2), dispatch credits (4), page size (5, via
     * setZoomIndex), the key dropped from readers after a section (6), and a printed number (0).
     */
    public int zoomIndex;
    public Object prefsKey;
    public Object tag;

    /**
     * Kind 0: getHost returns the options and getContext the ConfigType created here.
     */
    public ImageZoomControllerLibraryCopy(OptionsType optionsType) {
        this.kind = 0;
        this.tag = new ConfigType();
        this.prefsKey = optionsType;
    }

    /**
     * Kind 4: callback is the GL context tasks go to, prefsKey the effect result told of the end,
     * and name the deque of tasks waiting for credit.
     */
    public ImageZoomControllerLibraryCopy(TypedHolder holder, EffectResult effectResult, ReleasableGlContext releasableGlContext) {
        this.kind = 4;
        this.tag = holder;
        this.prefsKey = effectResult;
        this.callback = releasableGlContext;
        this.name = new ArrayDeque();
    }

    public ImageZoomControllerLibraryCopy() {
        this.kind = 3;
    }

    /**
     * Kind 5: the page list starts as EmptyItems and is replaced by pageItems once a page's size
     * differs from it.
     */
    public ImageZoomControllerLibraryCopy(PageProvider pageProvider) {
        this.kind = 5;
        this.tag = pageProvider;
        this.callback = new ArrayList();
        ArrayList arrayList = new ArrayList();
        arrayList.add(new PlatformHelper(0, 0));
        this.prefsKey = arrayList;
        this.name = EmptyItems.INSTANCE;
    }

    /**
     * Kind 6: the 5-byte BitReader is reused for every fixed-size field, and the two sparse maps
     * hold one section's key-to-reader and key-to-PID choices.
     */
    public ImageZoomControllerLibraryCopy(TsState state, int i) {
        this.kind = 6;
        this.name = state;
        this.tag = new BitReader(new byte[5], 5);
        this.prefsKey = new SparseArray();
        this.callback = new SparseIntArray();
        this.zoomIndex = i;
    }

    public ImageZoomControllerLibraryCopy(CacheKey[] cacheKeys, TrackSelection[] trackSelections, TrackList trackList, Object obj) {
        this.kind = 2;
        // The two arrays must have the same length; otherwise checkArgument rejects the call.
        ListUtils.checkArgument(cacheKeys.length == trackSelections.length);
        this.tag = cacheKeys;
        // A new array is stored, so later writes to the caller's array leave these selections
        // unchanged.
        this.prefsKey = (TrackSelection[]) trackSelections.clone();
        this.callback = trackList;
        this.name = obj;
        this.zoomIndex = cacheKeys.length;
    }

    /**
     * Called when the GL side can take one more task. With nothing queued, it banks a credit so
     * the next enqueue is dispatched at once. Otherwise it dispatches the oldest task, and if the
     * task now at the head is the end marker, it signals the end and removes the marker without
     * waiting for another credit. Example: a queue of A and the end marker sends A, then the end
     * signal, and leaves the queue empty.
     */
    @Override
    public final synchronized void flushPending() {
        PendingTask pendingTask = (PendingTask) ((ArrayDeque) this.name).poll();
        if (pendingTask == null) {
            this.zoomIndex++;
            return;
        }
        ((ReleasableGlContext) this.callback).enqueue(new DispatchTask(this, pendingTask, (byte) 4), true);
        PendingTask pendingTask2 = (PendingTask) ((ArrayDeque) this.name).peek();
        if (pendingTask2 != null && pendingTask2.time == Long.MIN_VALUE) {
            ((ReleasableGlContext) this.callback).enqueue(new DispatchTask4(Objects.requireNonNull((EffectResult) this.prefsKey), (byte) 0), true);
            ((ArrayDeque) this.name).remove();
        }
    }

    /**
     * If tasks are still waiting, an end marker is queued behind them so the end is signalled only
     * after they leave; with an empty queue the end is signalled right away.
     */
    public final synchronized void flushQueue() {
        if (!((ArrayDeque) this.name).isEmpty()) {
            ((ArrayDeque) this.name).add(new PendingTask(Event.END, Long.MIN_VALUE));
        } else {
            ((ReleasableGlContext) this.callback).enqueue(new DispatchTask4(Objects.requireNonNull((EffectResult) this.prefsKey), (byte) 0), true);
        }
    }

    @Override
    public final int getCount() {
        return this.zoomIndex;
    }

    @Override
    public final ConfigType getContext() {
        return (ConfigType) this.tag;
    }

    @Override
    public final OptionsType getHost() {
        return (OptionsType) this.prefsKey;
    }

    @Override
    public final StatusType getCallback() {
        return (StatusType) this.callback;
    }

    /**
     * Finds the interval that holds i and passes i's offset within it to that interval's page
     * function. Example: for an interval starting at 10, i = 13 gives offset 3.
     */
    public final int getPageOffset(int i) {
        Chunk pageAt = ((PageProvider) this.tag).intervals.intervalAt(i);
        int offset = i - pageAt.start;
        PageFunction function = ((PageFunctionHolder) pageAt.provider).function;
        return (int) ((PageOffset) function.invoke(PageMath.INSTANCE, Integer.valueOf(offset))).value;
    }

    public final int getTotal() {
        return ((PageProvider) this.tag).intervals.size;
    }

    /**
     * Kind 2: whether a cache key is stored at i.
     */
    public final boolean hasItem(int i) {
        return ((CacheKey[]) this.tag)[i] != null;
    }

    @Override
    public final boolean onError(IllegalArgumentException illegalArgumentException) {
        return ((OptionsType) this.prefsKey).handleError(illegalArgumentException);
    }

    @Override
    public final void onEvent(Event event) {
    }

    @Override
    public final void onSection(TimestampMapper timestampMapper, ExtractorSink sink, CaptionParser captionParser) {
    }

    @Override
    public final void parseSections(ByteSource source) {
        SparseArray sparseArray = (SparseArray) this.prefsKey;
        SparseIntArray sparseIntArray = (SparseIntArray) this.callback;
        BitReader bitReader = (BitReader) this.tag;
        TsState state = (TsState) this.name;
        SparseArray readers = state.readers;
        SparseBooleanArray trackIds = state.trackIds;
        PageList readerFactory = state.readerFactory;
        List list = state.timestampMappers;
        byte mode = state.mode;
        // Only a section whose first byte is 2 is parsed; any other section is ignored.
        if (source.readUnsignedByte() == 2) {
            TimestampMapper timestampMapper;
            // Modes 1 and 2, or the last program still awaited, use the first mapper; any other
            // program gets its own copy of it, appended to the list.
            if (mode != 1 && mode != 2 && state.remainingPmtCount != 1) {
                timestampMapper = new TimestampMapper(((TimestampMapper) list.get(0)).copy());
                list.add(timestampMapper);
            } else {
                timestampMapper = (TimestampMapper) list.get(0);
            }
            // The top bit of this byte must be set; otherwise the rest of the section is skipped.
            if ((source.readUnsignedByte() & 0x80) != 0) {
                source.skipBytes(1);
                int programNumber = source.readUnsignedShort();
                source.skipBytes(3);
                // Each 2-byte field is read into the reader's buffer and re-read from byte 0: 3
                // bits are skipped and then the 13-bit PID is kept; next 4 bits are skipped and
                // the 12-bit info length gives the bytes to skip.
                source.readBytes(bitReader.data, 0, 2);
                bitReader.seekByte(0);
                bitReader.skipBits(3);
                state.pcrPid = bitReader.readBits(13);
                source.readBytes(bitReader.data, 0, 2);
                bitReader.seekByte(0);
                bitReader.skipBits(4);
                source.skipBytes(bitReader.readBits(12));
                // Mode 2 creates one metadata reader, of stream type 21, the first time a section
                // arrives and keeps it in the state.
                if (mode == 2 && state.metadataReader == null) {
                    StreamReader metadataReader = readerFactory.createReader(21, new DrawState(21, null, 0, null, ByteArrays.EMPTY));
                    state.metadataReader = metadataReader;
                    if (metadataReader != null) {
                        metadataReader.start(timestampMapper, state.output, new CaptionParser(programNumber, 21, 8192));
                    }
                }
                // Cleared per section, so the commit loop below only sees this section's streams.
                sparseArray.clear();
                sparseIntArray.clear();
                // Each stream entry uses 5 header bytes plus its info length; the loop runs while
                // bytes remain.
                int remaining = source.bytesLeft();
                while (remaining > 0) {
                    // Entry layout: 8-bit stream type, 3 skipped bits, 13-bit PID, 4 skipped bits,
                    // 12-bit descriptor length.
                    source.readBytes(bitReader.data, 0, 5);
                    bitReader.seekByte(0);
                    int streamType = bitReader.readBits(8);
                    bitReader.skipBits(3);
                    int elementaryPid = bitReader.readBits(13);
                    bitReader.skipBits(4);
                    int infoLength = bitReader.readBits(12);
                    int start = source.position;
                    int end = start + infoLength;
                    int descriptorType = -1;
                    String language = null;
                    ArrayList descriptors = null;
                    int audioType = 0;
                    // A descriptor whose length would run past the entry's end stops the loop;
                    // setPosition(end) below then puts the source at the next entry either way.
                    while (source.position < end) {
                        int descriptorTag = source.readUnsignedByte();
                        int descriptorLength = source.readUnsignedByte();
                        int next = source.position + descriptorLength;
                        if (next > end) {
                            break;
                        }
                        if (descriptorTag == 5) {
                            // Tag 5 carries a 32-bit value built from two shorts; four values map
                            // to a type, and any other leaves the type unchanged.
                            long format = ((long) source.readUnsignedShort() << 16) | source.readUnsignedShort();
                            if (format == 1094921523L) {
                                descriptorType = 129;
                            } else if (format == 1161904947L) {
                                descriptorType = 135;
                            } else if (format == 1094921524L) {
                                descriptorType = 172;
                            } else if (format == 1212503619L) {
                                descriptorType = 36;
                            }
                        } else if (descriptorTag == 106) {
                            descriptorType = 129;
                        } else if (descriptorTag == 122) {
                            descriptorType = 135;
                        } else if (descriptorTag == 127) {
                            // Tag 127 reads one more byte, and that byte picks the type.
                            int extensionTag = source.readUnsignedByte();
                            if (extensionTag == 21) {
                                descriptorType = 172;
                            } else if (extensionTag == 14) {
                                descriptorType = 136;
                            } else if (extensionTag == 33) {
                                descriptorType = 139;
                            }
                        } else if (descriptorTag == 123) {
                            descriptorType = 138;
                        } else if (descriptorTag == 10) {
                            // Tag 10 gives a 3-character language, trimmed, followed by one
                            // audio-type byte.
                            language = source.readString(3, StandardCharsets.UTF_8).trim();
                            audioType = source.readUnsignedByte();
                        } else if (descriptorTag == 89) {
                            descriptors = new ArrayList();
                            // Tag 89 holds repeated entries of a 3-character string, one skipped
                            // byte and 4 bytes, read until the descriptor's end.
                            while (source.position < next) {
                                String trim = source.readString(3, StandardCharsets.UTF_8).trim();
                                source.readUnsignedByte();
                                byte[] bytes = new byte[4];
                                source.readBytes(bytes, 0, 4);
                                descriptors.add(new Descriptor(trim, bytes));
                            }
                            descriptorType = 89;
                        } else if (descriptorTag == 111) {
                            descriptorType = 257;
                        }
                        // Skips any bytes of the descriptor that were not read, so they are not
                        // taken for the next tag.
                        source.skipBytes(next - source.position);
                    }
                    source.setPosition(end);
                    DrawState entry = new DrawState(descriptorType, language, audioType, descriptors, Arrays.copyOfRange(source.data, start, end));
                    // Stream types 5 and 6 take their type from the descriptors, which is -1 when
                    // none matched.
                    if (streamType == 6 || streamType == 5) {
                        streamType = descriptorType;
                    }
                    remaining -= infoLength + 5;
                    // Mode 2 keys streams by type, other modes by PID; a key already marked in
                    // trackIds was set up by an earlier section and is passed over.
                    int key = mode == 2 ? streamType : elementaryPid;
                    if (!trackIds.get(key)) {
                        StreamReader reader = (mode == 2 && streamType == 21) ? state.metadataReader : readerFactory.createReader(streamType, entry);
                        // In mode 2, when several PIDs share a type, the lowest wins; the default
                        // 8192 is above any 13-bit PID, so the first one is always stored.
                        // Example: PIDs 257 then 256 of one type keep 256.
                        if (mode != 2 || elementaryPid < sparseIntArray.get(key, 8192)) {
                            sparseIntArray.put(key, elementaryPid);
                            sparseArray.put(key, reader);
                        }
                    }
                }
                // Marks each chosen key and PID as known, starts its reader with the program
                // number and key (the metadata reader was started already), and registers the
                // reader under its PID.
                int size = sparseIntArray.size();
                for (int i = 0; i < size; i++) {
                    int keyAt = sparseIntArray.keyAt(i);
                    int valueAt = sparseIntArray.valueAt(i);
                    trackIds.put(keyAt, true);
                    state.trackPids.put(valueAt, true);
                    StreamReader streamReader = (StreamReader) sparseArray.valueAt(i);
                    if (streamReader != null) {
                        if (streamReader != state.metadataReader) {
                            streamReader.start(timestampMapper, state.output, new CaptionParser(programNumber, keyAt, 8192));
                        }
                        readers.put(valueAt, streamReader);
                    }
                }
                // Mode 2 ends the tracks only once and stops here, without changing the readers or
                // the count of programs awaited.
                if (mode == 2) {
                    if (!state.tracksEnded) {
                        state.output.endTracks();
                        state.remainingPmtCount = 0;
                        state.tracksEnded = true;
                    }
                    return;
                }
                // Mode 1 finishes after one section; otherwise the count of programs awaited drops
                // by one, and the tracks end when it reaches 0. Example: a count of 2 ends the
                // tracks on the second section.
                readers.remove(this.zoomIndex);
                state.remainingPmtCount = mode == 1 ? 0 : state.remainingPmtCount - 1;
                if (state.remainingPmtCount == 0) {
                    state.output.endTracks();
                    state.tracksEnded = true;
                }
            }
        }
    }

    public final void setCallback(TokenResult e) {
        this.callback = e;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final void setZoomIndex(int i) {
        this.zoomIndex = i;
    }

    /**
     * Both instances must be kind 2; Objects.equals treats two nulls at i as equal.
     */
    public final boolean sameItemAt(ImageZoomControllerLibraryCopy favoritesController, int i) {
        return Objects.equals(((CacheKey[]) this.tag)[i], ((CacheKey[]) favoritesController.tag)[i]) && Objects.equals(((TrackSelection[]) this.prefsKey)[i], ((TrackSelection[]) favoritesController.prefsKey)[i]);
    }

    /**
     * name, tag and prefsKey must hold Strings set through the setters, and callback a
     * TokenResult.
     */
    public TrackInfo createState() {
        return new TrackInfo((String) this.name, (String) this.tag, (String) this.prefsKey, (TokenResult) this.callback, this.zoomIndex);
    }

    @Override
    public String getName() {
        return (String) this.name;
    }

    /**
     * zoomIndex is the page size. Example: with 10 per page, index 25 is on page 2; an index at or
     * past the total reports an error and gives page 0.
     */
    public int pageOf(int i) {
        if (getTotal() <= 0) {
            return 0;
        }
        if (i < getTotal()) {
            return i / this.zoomIndex;
        }
        Preconditions2.reportError("ItemIndex > total count");
        return 0;
    }

    /**
     * The page holds the page size or what remains after its start, whichever is smaller, and
     * never fewer than 0. Example: total 25, size 10, page 2 starts at 20 and holds 5. A list of
     * that size is reused; otherwise one of placeholder offsets replaces it.
     */
    public PageList pageItems(int i) {
        int i2 = this.zoomIndex;
        int i3 = i * i2;
        int total = getTotal() - i3;
        if (i2 > total) {
            i2 = total;
        }
        if (i2 < 0) {
            i2 = 0;
        }
        if (i2 == ((List) this.name).size()) {
            return new PageList(i3, (List) this.name);
        }
        ArrayList arrayList = new ArrayList(i2);
        for (int i4 = 0; i4 < i2; i4++) {
            arrayList.add(new PageOffset(1L));
        }
        this.name = arrayList;
        return new PageList(i3, (List) this.name);
    }

    public void setPrefsKey(String str) {
        this.prefsKey = str;
    }

    /**
     * With a credit, the event is dispatched at once and the credit spent; without one it waits
     * for flushPending. Example: one credit sends the first event and queues the second.
     */
    public final synchronized void enqueue(Event event, long j) {
        if (this.zoomIndex > 0) {
            ((ReleasableGlContext) this.callback).enqueue(new DispatchTask5(this, event, j), true);
            this.zoomIndex--;
            return;
        }
        ((ArrayDeque) this.name).add(new PendingTask(event, j));
    }

    @Override
    public String toString() {
        // Only kind 0 has its own form, printing the callback, zoomIndex, name and hash code in
        // hex.
        switch (this.kind) {
            case 0:
                return String.format("%s[%s %d %s]@%x", ImageZoomController.class.getSimpleName(), (StatusType) this.callback,
                        Integer.valueOf(this.zoomIndex), (String) this.name, Integer.valueOf(hashCode()));
            default:
                return super.toString();
        }
    }
}
