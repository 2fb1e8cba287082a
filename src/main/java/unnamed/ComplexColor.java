/*
 * Holds several unrelated roles in one class: each constructor fixes the byte `type` and gives the
 * shared fields `primary`, `secondary` and `count` a role-specific meaning. The roles include a
 * gradient or selector color inflated from XML, two seek strategies that scan stream bytes for
 * timestamps, a buffered SHA-256 digest, a long-to-int open-addressing table, a chunk list with
 * range lookup, a window over chunk keys, packed rectangle entries, an interleaved key/value list
 * and a byte-pattern charset guess. Each method casts the shared fields to the types its matching
 * constructor stored. A method may only be called on an instance built by that constructor; on any
 * other role it fails at the cast or on a field left null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The SeekMap and Resettable methods pick their behaviour by `type`: 5 uses the peek-and-match
 * frame search, and every other value uses the fixed-size packet scan.
 */
public final class ComplexColor implements SeekMap, Resettable {

    /**
     * Role tag set once by each constructor; seek, onSeekFinished and toString switch on it, while
     * other methods rely on the caller to use the right role.
     */
    public final byte type;
    /**
     * Companion object of the role: digest engine, value array, cached chunk, color list, key
     * window, cached charset name, packet buffer or position holder.
     */
    public Object secondary;
    /**
     * Main store of the role: byte buffer, long key table, chunk vector, packed entry array,
     * sparse array, shader or list of indices.
     */
    public Object primary;
    /**
     * Integer state whose meaning depends on the role: buffered byte count, probe mask, running
     * chunk length, window start, sparse-array cursor, default color, pid or sync code.
     */
    public int count;

    /**
     * Builds a type-9 window over chunk positions range.start..range.end, clamped to the chunk
     * list's total length, and collects per-chunk results into an index list and an Object array
     * sized to the window.
     */
    public ComplexColor(TextRange range, ChunkedContent content) {
        this.type = 9;
        ComplexColor intervals = content.getChunks();
        int first = range.start;
        if (first < 0) {
            Preconditions2.reportNegativeRange("negative nearestRange.first");
            throw null;
        }
        // Clamps the end to the last valid position; with range 5..100 and a total of 50, last
        // becomes 49 and the window holds 45 entries.
        int last = Math.min(range.end, intervals.count - 1);
        if (last < first) {
            // An empty or inverted range leaves a zero-length window, so getKey returns null for
            // every index and lookup searches the shared default list.
            IntList empty = PoolDefaults.DEFAULT_POOL;
            this.primary = empty;
            this.secondary = new Object[0];
            this.count = 0;
        } else {
            int size = last - first + 1;
            this.secondary = new Object[size];
            // Storing the window start here lets getKey turn an absolute position into an offset
            // in the `secondary` array.
            this.count = first;
            IntList indices = new IntList(size);
            // The action is given the window bounds, the index list and this object, and is
            // invoked once per overlapping chunk in ascending order.
            PendingJump action = new PendingJump(first, last, indices, this);
            MutableVector vector = (MutableVector) intervals.primary;
            intervals.checkIndex(first);
            intervals.checkIndex(last);
            if (last < first) {
                StringBuilders.throwIndexed(last, first, ") should be not smaller than fromIndex (", "toIndex (");
                throw null;
            }
            // Finds the chunk holding `first` with the same search chunkAt uses, so the walk below
            // starts inside the window, not at chunk 0.
            int index = IndexSearch.findInsertIndex(first, vector);
            int start = ((Chunk) vector.items[index]).start;
            // Visit every chunk overlapping [first, last]
            while (start <= last) {
                Chunk chunk = (Chunk) vector.items[index];
                action.invoke(chunk);
                // Advancing by each chunk's length stops the walk at the first chunk that begins
                // past `last`; with chunks at 0, 10 and 15 (lengths 10, 5, 15), first 12 and last
                // 20 visit the chunks at 10 and 15 only.
                start += chunk.length;
                index++;
            }
            this.primary = indices;
        }
    }

    /**
     * Parses a color resource whose root tag is either <selector>, giving a ColorStateList, or
     * <gradient>, giving a Shader; any other root tag throws.
     */
    public static ComplexColor inflate(Resources r, int id, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = r.getXml(id);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int eventType;
        do {
            eventType = parser.next();
        } while (eventType != 2 && eventType != 1);
        if (eventType != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            ColorStateList colorStateList = ColorStateListInflater.inflateSelector(r, parser, attrs, theme);
            // A selector becomes a role with no shader, the list kept in `secondary` and its
            // default color in `count`.
            return new ComplexColor(null, colorStateList, colorStateList.getDefaultColor());
        }
        name = parser.getName();
        if (!name.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + name);
        }
        float startX = 0.0f;
        float startY = 0.0f;
        float endX = 0.0f;
        float endY = 0.0f;
        float centerX = 0.0f;
        float centerY = 0.0f;
        int gradientType = 0;
        int color1 = 0;
        int color2 = 0;
        int color3 = 0;
        int tileMode = 0;
        float gradientRadius = 0.0f;

        // Each attribute is read from the typed array only when it is present in the raw XML, so
        // an absent one keeps the 0 set above; the indices follow the order of GRADIENT_ATTRS.
        TypedArray a = DataConverter.obtainAttributes(r, theme, attrs, ColorStateListItemAttrs.GRADIENT_ATTRS);
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
            startX = a.getFloat(8, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
            startY = a.getFloat(9, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
            endX = a.getFloat(10, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
            endY = a.getFloat(11, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
            centerX = a.getFloat(3, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
            centerY = a.getFloat(4, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
            gradientType = a.getInt(2, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
            color1 = a.getColor(0, 0);
        }
        // Presence of centerColor is kept because it later decides between a two-color and a
        // three-color gradient when no <item> children exist.
        boolean hasCenterColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
        if (hasCenterColor) {
            color2 = a.getColor(7, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
            color3 = a.getColor(1, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
            tileMode = a.getInt(6, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
            gradientRadius = a.getFloat(5, 0.0f);
        }
        a.recycle();
        // Child items sit one level below the <gradient> tag; the loop ends at end of document or
        // at an END_TAG (3) shallower than that level.
        int innerDepth = parser.getDepth() + 1;
        ArrayList offsets = new ArrayList<>(20);
        ArrayList colors = new ArrayList<>(20);
        while (true) {
            int eventType2 = parser.next();
            if (eventType2 == 1) {
                break;
            }
            int outerDepth = parser.getDepth();
            if (outerDepth < innerDepth && eventType2 == 3) {
                break;
            }
            // Only <item> start tags at child depth or above are collected; deeper elements and
            // text are skipped.
            if (eventType2 == 2 && outerDepth <= innerDepth && parser.getName().equals("item")) {
                a = DataConverter.obtainAttributes(r, theme, attrs, ColorStateListItemAttrs.ITEM_ATTRS);
                boolean hasColor = a.hasValue(0);
                boolean hasOffset = a.hasValue(1);
                // An item lacking either the color or the offset fails the whole inflation instead
                // of being skipped.
                if (!hasColor || !hasOffset) {
                    throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                }
                int color = a.getColor(0, 0);
                float offset = a.getFloat(1, 0.0f);
                a.recycle();
                colors.add(Integer.valueOf(color));
                offsets.add(Float.valueOf(offset));
            }
        }
        // Explicit <item> stops take precedence; start, center and end colors are used only when
        // no item was found.
        ColorStops colorStops = colors.size() > 0 ? new ColorStops(colors, offsets) : null;
        if (colorStops == null) {
            if (hasCenterColor) {
                colorStops = new ColorStops(color1, color2, color3);
            } else {
                colorStops = new ColorStops(color1, color3);
            }
        }
        // tileMode 1 maps to REPEAT and 2 to MIRROR; any other value, including an absent
        // attribute, stays CLAMP.
        Shader.TileMode tileMode2 = Shader.TileMode.CLAMP;
        switch (tileMode) {
            case 1:
                tileMode2 = Shader.TileMode.REPEAT;
                break;
            case 2:
                tileMode2 = Shader.TileMode.MIRROR;
                break;
        }
        Shader gradient;
        // Type 1 is radial and needs a positive radius, type 2 is sweep and ignores tile mode, and
        // any other type is linear from start to end point.
        switch (gradientType) {
            case 1:
                if (gradientRadius <= 0.0f) {
                    throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                }
                gradient = new RadialGradient(centerX, centerY, gradientRadius, colorStops.colors, colorStops.offsets, tileMode2);
                break;
            case 2:
                gradient = new SweepGradient(centerX, centerY, colorStops.colors, colorStops.offsets);
                break;
            default:
                gradient = new LinearGradient(startX, startY, endX, endY, colorStops.colors, colorStops.offsets, tileMode2);
                break;
        }
        // A gradient role has a shader and no color list, which makes hasStatefulColor false.
        return new ComplexColor(gradient, null, 0);
    }

    private final void noOp() {}

    @Override
    public int lookup(Object key) {
        IntList intList = (IntList) this.primary;
        int index = intList.indexOf(key);
        if (index >= 0) {
            return intList.values[index];
        }
        return -1;
    }

    @Override
    public WindowCounter seek(ExtractorInput input, long targetTimestamp) {
        switch (this.type) {
            case 5: {
                long originalPosition2 = input.getPosition();
                // Value found for the frame at the current read position; the peek then moves at
                // least 6 bytes, or `minPacket` if larger, so the second search finds a later
                // frame.
                long pushbackPosition = findNextFrame(input);
                long peekPosition2 = input.getPeekPosition();
                input.advancePeekPosition(Math.max(6, ((SeekParams) this.primary).minPacket));
                long nextTimestamp = findNextFrame(input);
                long endPosition = input.getPeekPosition();
                // Target between the two frames: report a hit at the peek position where the first
                // search stopped.
                if (pushbackPosition <= targetTimestamp && nextTimestamp > targetTimestamp) {
                    return new WindowCounter(0, -9223372036854775807L, peekPosition2);
                }
                if (nextTimestamp <= targetTimestamp) {
                    return new WindowCounter(-2, nextTimestamp, endPosition);
                }
                return new WindowCounter(-1, pushbackPosition, originalPosition2);
            }
            default: {
                long originalPosition = input.getPosition();
                // Peeks at most 112800 bytes (600 packets of 188 bytes) or what remains of the
                // input, whichever is smaller.
                int timestampSearchBytes = (int) Math.min(112800L, input.getLength() - originalPosition);
                ByteSource packet = (ByteSource) this.secondary;
                packet.reserve(timestampSearchBytes);
                input.peekFully(packet.data, 0, timestampSearchBytes);
                int limit = packet.limit;
                long lastPacketEnd = -1L;
                long lastSyncIndex = -1L;
                long lastTimeUs = -9223372036854775807L;
                // Each pass handles one 188-byte packet that starts at the next byte equal to 71;
                // any bytes before it are skipped.
                while (packet.remaining() >= 188) {
                    byte[] data = packet.data;
                    // Skip to first sync byte
                    int syncByteIndex;
                    for (syncByteIndex = packet.position; syncByteIndex < limit && data[syncByteIndex] != 71; syncByteIndex++) {}
                    int packetEndIndex = syncByteIndex + 188;
                    // A packet cut off by the end of the peeked data ends the scan rather than
                    // being parsed partially.
                    if (packetEndIndex > limit) {
                        break;
                    }
                    // Parse packet
                    long pts = PacketReader.readPid(packet, syncByteIndex, this.count);
                    if (pts != -9223372036854775807L) {
                        long timeUs = ((TimestampMapper) this.primary).toTimestamp(pts);
                        // First timestamp past the target: if none came before it, the target is
                        // earlier than this window (-1); otherwise the packet after the last
                        // timestamped one below the target is used as the hit.
                        if (timeUs > targetTimestamp) {
                            return lastTimeUs == -9223372036854775807L
                                    ? new WindowCounter(-1, timeUs, originalPosition)
                                    : new WindowCounter(0, -9223372036854775807L, originalPosition + lastSyncIndex);
                        }
                        lastTimeUs = timeUs;
                        // A timestamp within 100000 of the target is close enough; with target
                        // 5000000 and timeUs 4950000 the sum 5050000 exceeds the target, so this
                        // packet's offset is returned.
                        if (100000L + lastTimeUs > targetTimestamp) {
                            return new WindowCounter(0, -9223372036854775807L, originalPosition + syncByteIndex);
                        }
                        lastSyncIndex = syncByteIndex;
                    }
                    packet.setPosition(packetEndIndex);
                    lastPacketEnd = packetEndIndex;
                }
                // Every timestamp found was at or before the target: report -2 with the last time
                // and the offset just past the last packet read, or EMPTY if no packet carried a
                // timestamp.
                return lastTimeUs != -9223372036854775807L
                        ? new WindowCounter(-2, lastTimeUs, originalPosition + lastPacketEnd)
                        : WindowCounter.EMPTY;
            }
        }
    }

    /**
     * Appends a chunk that starts at the current total length, so adding sizes 10 then 5 gives
     * chunks starting at 0 and 10 and a total of 15; size 0 adds nothing and a negative size is
     * reported without changing state.
     */
    public void addChunk(int size, ChunkAction action) {
        if (size >= 0) {
            if (size == 0) {
                return;
            }
            Chunk chunk = new Chunk(this.count, size, action);
            this.count += size;
            ((MutableVector) this.primary).add(chunk);
            return;
        }
        Preconditions2.reportInvalidSize("size should be >=0, but was " + size);
    }

    /**
     * Valid positions are 0 to count - 1 of the type-8 chunk list; anything else goes to the
     * shared index failure with the current size.
     */
    public void checkIndex(int index) {
        if (index >= 0 && index < this.count) {
            return;
        }
        StringBuilder builder = new StringBuilder("Index ").append(index).append(", size ");
        IndexErrors.fail(this.count, builder);
    }

    /**
     * Feeds any bytes still held in the buffer to the digest before finishing, and clears the
     * count so the buffer starts empty for the next update.
     */
    public byte[] digest() {
        MessageDigest messageDigest = (MessageDigest) this.secondary;
        int pending = this.count;
        if (pending > 0) {
            messageDigest.update((byte[]) this.primary, 0, pending);
            this.count = 0;
        }
        return messageDigest.digest();
    }

    /**
     * Keeps the existing bytes at the front of the new array and never shrinks; with length 8192
     * and size 20000, the new length is max(16384, 20000) = 20000.
     */
    public void ensureCapacity(int size) {
        byte[] buffer = (byte[]) this.primary;
        // Grows by doubling, or straight to the requested size when doubling is not enough.
        if (size > buffer.length) {
            System.arraycopy(buffer, 0, this.primary = new byte[Math.max(buffer.length * 2, size)], 0, buffer.length);
        }
    }

    /**
     * Steps the peek position one byte at a time until a candidate header matches, then returns
     * the position recorded in the holder, or `endPosition` once fewer than 6 bytes remain.
     */
    public long findNextFrame(ExtractorInput input) {
        PositionHolder holder = (PositionHolder) this.secondary;
        SeekParams params = (SeekParams) this.primary;
        while (input.getPeekPosition() < input.getLength() - 6L) {
            // `count` holds the sync code given to the constructor, compared with the value read
            // from the start of the two peeked bytes.
            int syncCode = this.count;
            long firstPacketPosition = input.getPeekPosition();
            ByteSource packetBuffer = new ByteSource(17);
            int peekBytes = 0;
            boolean isMatch = false;
            input.peekFully(packetBuffer.data, 0, 2);
            if (packetBuffer.readIntAt(0, ByteOrder.BIG_ENDIAN) == syncCode) {
                int read;
                // Peeks up to 15 more bytes after the 2 already read, stopping early at end of
                // input, so the limit marks how many bytes the matcher may inspect.
                for (; peekBytes < 15; peekBytes += read) {
                    read = input.peek(packetBuffer.data, 2 + peekBytes, 15 - peekBytes);
                    if (read == -1) {
                        break;
                    }
                }
                packetBuffer.setLimit(peekBytes + 2);
                // Resetting and re-advancing puts the peek position back at the candidate start,
                // so the bytes peeked for the test do not move the scan.
                input.resetPeekPosition();
                input.advancePeekPosition((int) (firstPacketPosition - input.getPosition()));
                isMatch = ScanHelper.matchesPattern(packetBuffer, params, syncCode, holder);
            } else {
                input.resetPeekPosition();
                input.advancePeekPosition((int) (firstPacketPosition - input.getPosition()));
            }
            if (isMatch) {
                break;
            }
            // No match at this offset: try the next byte.
            input.advancePeekPosition(1);
        }
        // Reaching the tail moves the peek position to the end of input, so later searches start
        // past all data.
        if (input.getPeekPosition() >= input.getLength() - 6L) {
            input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
            return params.endPosition;
        }
        return holder.position;
    }

    /**
     * Looks up a key in the type-12 table; key 0 marks an empty slot, so it can never be stored
     * and always yields -1.
     */
    public int get(long key) {
        int mask = this.count;
        if (key == 0) {
            return -1;
        }
        // Open addressing with linear probing
        int index = Hashing.indexFor(mask, key);
        while (true) {
            long current = ((long[]) this.primary)[index];
            if (current == 0) {
                return -1;
            }
            if (current == key) {
                return ((int[]) this.secondary)[index];
            }
            // `count` is the table size minus one, so the probe wraps: with mask 15, slot 15 is
            // followed by (16 & 15) = 0; the loop ends at the key or at the first empty slot.
            index = (index + 1) & mask;
        }
    }

    @Override
    public void onSeekFinished() {
        switch (this.type) {
            case 5:
                break;
            default:
                ((ByteSource) this.secondary).append(BuildFlags.PADDING_BYTES, BuildFlags.PADDING_BYTES.length);
                break;
        }
    }

    /**
     * Remembers the last chunk found in `secondary` and reuses it when the index falls inside it,
     * which suits sequential access; a chunk starting at 10 with length 5 serves indices 10 to 14.
     */
    public Chunk chunkAt(int index) {
        checkIndex(index);
        Chunk cached = (Chunk) this.secondary;
        if (cached != null) {
            int start = cached.start;
            if (index < cached.length + start && start <= index) {
                return cached;
            }
        }
        MutableVector vector = (MutableVector) this.primary;
        int position = IndexSearch.findInsertIndex(index, vector);
        Chunk chunk = (Chunk) vector.items[position];
        this.secondary = chunk;
        return chunk;
    }

    /**
     * Moves a cursor kept in `count` to the entry with the greatest key not above `key`, starting
     * from its last position, so nearby successive keys cost few steps; with keys 0, 10, 20 and
     * key 15 it stops at 10.
     */
    public Object valueFor(int key) {
        SparseArray values = (SparseArray) this.primary;
        // The constructor's -1 means no lookup has been made yet; it is moved to the first entry
        // before the scans.
        if (this.count == -1) {
            this.count = 0;
        }
        // Key below every stored key: the cursor stops at entry 0 and that value is returned
        // anyway.
        while (this.count > 0 && key < values.keyAt(this.count)) {
            this.count--;
        }
        while (this.count < values.size() - 1 && key >= values.keyAt(this.count + 1)) {
            this.count++;
        }
        return values.valueAt(this.count);
    }

    /**
     * Guesses a character set from the first bytes held in `primary`, using `count` as the number
     * of valid bytes, and caches the name in `secondary` so later calls skip the checks.
     */
    public String detectCharset() {
        String string = (String) this.secondary;
        if (string == null) {
            if (this.count < 2) {
                this.secondary = "UTF-8";
                return "UTF-8";
            }
            byte[] data = (byte[]) this.primary;
            // A leading zero byte means big-endian: UTF-16BE unless the second byte is also zero,
            // then UTF-32BE when bytes 2 and 3 are 254 and 255, otherwise plain UTF-32.
            if (data[0] == (byte) 0) {
                if (this.count < 4 || data[1] != (byte) 0) {
                    this.secondary = "UTF-16BE";
                    return "UTF-16BE";
                } else if ((data[2] & 255) == 254 && (data[3] & 255) == 255) {
                    this.secondary = "UTF-32BE";
                    return "UTF-32BE";
                } else {
                    this.secondary = "UTF-32";
                    return "UTF-32";
                }
            } else if ((data[0] & 255) < 128) {
                if (data[1] != (byte) 0) {
                    this.secondary = "UTF-8";
                    return "UTF-8";
                } else if (this.count < 4 || data[2] != (byte) 0) {
                    this.secondary = "UTF-16LE";
                    return "UTF-16LE";
                } else {
                    this.secondary = "UTF-32LE";
                    return "UTF-32LE";
                }
            } else if ((data[0] & 255) == 239) {
                this.secondary = "UTF-8";
                return "UTF-8";
            } else if ((data[0] & 255) == 254) {
                this.secondary = "UTF-16";
                return "UTF-16";
            } else if (this.count < 4 || data[2] != (byte) 0) {
                this.secondary = "UTF-16";
                return "UTF-16";
            } else {
                this.secondary = "UTF-32";
                return "UTF-32";
            }
        }
        return string;
    }

    /**
     * Translates an absolute position into the window built by the type-9 constructor; with window
     * start 5 and three keys, positions 5 to 7 resolve and all others return null.
     */
    public Object getKey(int index) {
        Object[] keys = (Object[]) this.secondary;
        int offset = index - this.count;
        if (offset >= 0 && offset <= keys.length - 1) {
            return keys[offset];
        }
        return null;
    }

    /**
     * Appends one entry of three longs: corners (x1, y1) and (x2, y2) each packed as high and low
     * 32 bits, then a flags word; `count` is the number of longs used.
     */
    public void addEntry(int id, int x1, int y1, int x2, int y2, int parentId, boolean lowFlag, boolean highFlag) {
        long[] entries = (long[]) this.primary;
        int start = this.count;
        int end = start + 3;
        this.count = end;
        int length = entries.length;
        if (length <= end) {
            // Both parallel arrays grow to the same size, doubling or going straight to the needed
            // length.
            int newSize = Math.max(length * 2, end);
            this.primary = Arrays.copyOf(entries, newSize);
            this.secondary = Arrays.copyOf((long[]) this.secondary, newSize);
        }
        long[] packed = (long[]) this.primary;
        // Masking y to 32 bits stops a negative y from sign-extending over x; x1 = 3, y1 = -1
        // packs as 0x00000003FFFFFFFF.
        packed[start] = (long) x1 << 32 | y1 & 0xffffffffL;
        packed[start + 1] = (long) x2 << 32 | y2 & 0xffffffffL;
        int parent = parentId & 0x3ffffff;
        // Flags in the top bits, parent id in bits 26..51, own id in bits 0..25
        packed[start + 2] = (long) (highFlag ? 1 : 0) << 63 | (long) (lowFlag ? 1 : 0) << 62 | 0x2000000000000000L
                | (long) parent << 26 | id & 0x3ffffff;
        if (parentId >= 0) {
            // Store the distance to this entry in the nearest earlier entry with the parent id
            for (int previous = start - 3; previous >= 0; previous -= 3) {
                int flagsIndex = previous + 2;
                long flags = packed[flagsIndex];
                if (((int) flags & 0x3ffffff) == parent) {
                    // Clears bits 52 to 60 of the earlier entry and stores the distance in longs,
                    // cut to 9 bits; an entry 3 longs back gets 3.
                    packed[flagsIndex] = flags & 0xe00fffffffffffffL | (long) (start - previous & 0x1ff) << 52;
                    return;
                }
            }
        }
    }

    /**
     * True only for a selector role whose color list changes with state; gradient roles always
     * report false.
     */
    public boolean hasStatefulColor() {
        return this.primary == null && this.secondary != null && ((ColorStateList) this.secondary).isStateful();
    }

    /**
     * Inserts into the type-12 table with linear probing; an existing key keeps its old value and
     * key 0 is ignored.
     */
    public void put(int value, long key) {
        int mask = this.count;
        if (key != 0L) {
            int index = Hashing.indexFor(mask, key);
            while (true) {
                long[] keys = (long[]) this.primary;
                long current = keys[index];
                if (current == 0L) {
                    keys[index] = key;
                    ((int[]) this.secondary)[index] = value;
                    return;
                }
                if (current == key) {
                    return;
                }
                index = (index + 1) & mask;
            }
        }
    }

    /**
     * Sends `str` through the reader in a single request and copies the reply into `dst`,
     * returning the byte count; `dst` must be large enough for the whole reply or the copy throws.
     */
    public int transform(byte[] str, byte[] dst) throws IOException {
        FileChunkReader reader = (FileChunkReader) this.secondary;
        InputBuffer input = new InputBuffer(str, str.length);
        SendRequest sendRequest = new SendRequest(reader.client, reader.sessionKey, reader.session2.descriptor.id, 1163287L, reader.handle, input, reader.maxChunkWidth);
        SendResult sendResult = (SendResult) reader.execute(sendRequest, FileChunkReader.successStatuses);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
        byte[] output = sendResult.output;
        try {
            baos.write(output);
        } catch (IOException e) {
            throw new RequestException(e);
        }
        // A buffer-overflow status means the reply continues, so the rest is read from the reader
        // and appended before copying.
        if (StatusCodes.fromCode(((ResponseHeader) sendResult.header).status).equals(StatusCodes.STATUS_BUFFER_OVERFLOW)) {
            baos.write(reader.readAll());
        }
        byte[] outBytes = baos.toByteArray();
        System.arraycopy(outBytes, 0, dst, 0, outBytes.length);
        return outBytes.length;
    }

    /**
     * Buffers single bytes and hands a full buffer to the digest before storing the next one; with
     * an 8192-byte buffer, byte 8193 triggers a flush of 8192 bytes.
     */
    public void update(byte b) {
        int pending = this.count;
        byte[] buffer = (byte[]) this.primary;
        if (pending == buffer.length && pending > 0) {
            ((MessageDigest) this.secondary).update(buffer, 0, pending);
            this.count = 0;
            pending = 0;
        }
        this.count = pending + 1;
        buffer[pending] = b;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 4:
                return StringHelper.concat(new StringBuilder("FileNotifyInformation{action=").append((FileAction) this.primary).append(", fileName='"),
                        (String) this.secondary, "'}");
            default:
                return super.toString();
        }
    }

    /**
     * Flushes buffered bytes when the new array will not fit, so digest input keeps its order; an
     * array at least as long as the buffer always forces that flush and then goes to the digest
     * directly, without copying.
     */
    public void update(byte[] bArr) {
        MessageDigest messageDigest = (MessageDigest) this.secondary;
        byte[] buffer = (byte[]) this.primary;
        int pending = this.count;
        if (bArr.length > buffer.length - pending && pending > 0) {
            messageDigest.update(buffer, 0, pending);
            this.count = 0;
            pending = 0;
        }
        if (bArr.length >= buffer.length) {
            messageDigest.update(bArr);
            return;
        }
        System.arraycopy(bArr, 0, buffer, pending, bArr.length);
        this.count += bArr.length;
    }

    /**
     * Calls the consumer with x1, y1, x2, y2 of the first entry whose own id matches the low 26
     * bits of `id`; the casts take the high and low halves back out of each packed long.
     */
    public void forEntry(int id, Int4Consumer consumer) {
        int key = id & 0x3ffffff;
        long[] entries = (long[]) this.primary;
        int size = this.count;
        for (int i = 0; i < entries.length - 2 && i < size; i += 3) {
            if (((int) entries[i + 2] & 0x3ffffff) == key) {
                long first = entries[i];
                long second = entries[i + 1];
                consumer.invoke((int) (first >> 32), (int) first, (int) (second >> 32), (int) second);
                return;
            }
        }
    }

    /**
     * Stores a key and value side by side in the type-16 array, `count` being the number of pairs,
     * so pair n sits at slots 2n and 2n + 1.
     */
    public void append(String key, ValueEntry value) {
        int needed = this.count + 1;
        Object[] entries = (Object[]) this.primary;
        int length = entries.length;
        int minCapacity = needed + needed;
        if (minCapacity > length) {
            // A negative requirement means the doubling overflowed; it is reported and nothing is
            // stored.
            if (minCapacity < 0) {
                Preconditions2.reportOverflow("cannot store more than MAX_VALUE elements");
                return;
            }
            // Grows by half plus one, or to twice the highest bit of the need when that is short;
            // length 8 with 4 pairs needs 10 slots and grows to 13.
            int newCapacity = length + (length >> 1) + 1;
            if (newCapacity < minCapacity) {
                minCapacity--;
                int highestOneBit = Integer.highestOneBit(minCapacity);
                newCapacity = highestOneBit + highestOneBit;
            }
            entries = Arrays.copyOf(entries, newCapacity < 0 ? Integer.MAX_VALUE : newCapacity);
            this.primary = entries;
        }
        int size = this.count;
        int index = size + size;
        // Keys and values are stored interleaved
        entries[index] = key;
        entries[index + 1] = value;
        this.count = size + 1;
    }

    /**
     * Turns the role-18 repository's settings into bytes: the context flags are switched off, a
     * configuration snapshot is attached, and the encoder registered for ConfigWrapper writes into
     * a byte stream.
     */
    public byte[] encode() {
        ModeTag mode = ModeTag.INSTANCE;
        FontRepository repository = (FontRepository) this.primary;
        ((Context2) this.secondary).enabled = false;
        Context2 context = (Context2) this.secondary;
        context.enabledFlag = Boolean.FALSE;
        repository.config = new ConfigSnapshot(context);

        try {
            ModeTag.ensureInstance();
            ConfigWrapper wrapper = new ConfigWrapper(repository);
            SerializerRegistry reg = new SerializerRegistry((byte) 0);
            mode.registerAdapters(reg);
            HashMap encoders = new HashMap<>(reg.encoders);
            HashMap messageTypes = new HashMap<>(reg.decoders);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                EncodeContext encode = new EncodeContext(baos, encoders, messageTypes);
                Consumer3 configEncoder = (MessageEncoder) encoders.get(ConfigWrapper.class);
                if (configEncoder == null) {
                    throw new EncodingException("No encoder for ".concat(String.valueOf(ConfigWrapper.class)));
                }
                configEncoder.encode(wrapper, encode);
            } catch (IOException ignored) {
            }
            return baos.toByteArray();
        } catch (UnsupportedEncodingException ex) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", ex);
        }
    }

    /**
     * Role 18 for encode, with a fresh context and the given mode kept in `count`.
     */
    public ComplexColor(FontRepository repository, int mode) {
        this.type = 18;
        this.secondary = new Context2();
        this.primary = repository;
        ModeTag.ensureInstance();
        this.count = mode;
    }

    /**
     * Role 11: a counter, the reader used by transform, and 16384 stored in `count`.
     */
    public ComplexColor(FileChunkReader reader) {
        this.type = 11;
        this.primary = new AtomicInteger();
        this.count = 16384;
        this.secondary = reader;
    }

    /**
     * Role 14 for valueFor; the empty sparse array is filled elsewhere and the cursor starts at
     * -1.
     */
    public ComplexColor(EventSource source) {
        this.type = 14;
        this.primary = new SparseArray<>();
        this.secondary = source;
        this.count = -1;
    }

    /**
     * Sets only the type and leaves all shared fields at their defaults.
     */
    public ComplexColor(byte type, boolean packed) {
        this.type = type;
    }

    /**
     * Role 2 color, as returned by inflate: exactly one of shader or color list is normally set.
     */
    public ComplexColor(Shader shader, ColorStateList colors, int defaultColor) {
        this.type = 2;
        this.primary = shader;
        this.secondary = colors;
        this.count = defaultColor;
    }

    /**
     * Role 5 for the peek-and-match seek, with the sync code in `count` and a holder for the
     * matched position.
     */
    public ComplexColor(SeekParams params, int searchLength) {
        this.type = 5;
        this.primary = params;
        this.count = searchLength;
        this.secondary = new PositionHolder(0);
    }

    /**
     * Role 15 for the packet-scan seek: the pid selects packets and the buffer is reused across
     * seeks.
     */
    public ComplexColor(int pid, TimestampMapper mapper) {
        this.type = 15;
        this.count = pid;
        this.primary = mapper;
        this.secondary = new ByteSource();
    }

    /**
     * Types 8 and 16 get an empty chunk vector or an 8-slot pair array; any other type becomes the
     * buffered SHA-256 digest with an 8192-byte buffer.
     */
    public ComplexColor(byte type) {
        try {
            this.type = type;
            switch (type) {
                case 8:
                    this.primary = new MutableVector(new Chunk[16]);
                    return;
                case 16:
                    this.primary = new Object[8];
                    this.count = 0;
                    return;
                default:
                    this.secondary = MessageDigest.getInstance("SHA-256");
                    this.primary = new byte[8192];
                    return;
            }
        } catch (Throwable th) {
            // getInstance declares a checked exception, and rethrow lets it escape without a
            // throws clause.
            throw rethrow(th);
        }
    }

    /**
     * Role 1 holding only the payload.
     */
    public ComplexColor(Payload payload) {
        this.type = 1;
        this.primary = payload;
    }

    /**
     * Role 3: the session plus a font repository backed by a 150-entry cache and a factory that
     * refers back to this object.
     */
    public ComplexColor(MediaSession session) {
        this.type = 3;
        persist factory = new persist(this, (byte) 13);
        BoundedCache cache = new BoundedCache(150);
        this.secondary = new FontRepository(cache, factory, ConfigDefaults.DEFAULT_SCOPE, false, (byte) 6);
        this.primary = session;
    }

    /**
     * Role 12 table: keys start at 0 (empty), values at -1, and `count` holds tableSize - 1, which
     * get and put use as the probe mask.
     */
    public ComplexColor(int minTableSize) {
        this.type = 12;
        int tableSize = Hashing.tableSizeFor(minTableSize);
        this.primary = new long[tableSize];

        int[] ints = new int[tableSize];
        this.secondary = ints;
        Arrays.fill(ints, -1);
        this.count = tableSize - 1;
    }

    /**
     * Role 7 holding the fragment, its level and its tag.
     */
    public ComplexColor(FormatColorInfo fragment, int level, String fragmentTag) {
        this.type = 7;
        this.primary = fragment;
        this.count = level;
        this.secondary = fragmentTag;
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown as
     * is; the declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
