/*
 * Holds the timing, handshake flag and header list of a cached response, and stores it as
 * newline-separated text. One constructor parses that text from a LineSource, and writeTo emits
 * the same layout, so the two must keep the same field order. The other constructor copies the
 * values from a live Response2.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** Metadata of a cached response: request and response times, handshake flag and headers. */
public final class CacheEntryMetadata {
    public final long sentRequestMillis;

    public final long receivedResponseMillis;
    public final boolean hasHandshake;
    /**
     * Each lazy value is built by a LazyInitializer over this instance, told apart by the byte tag
     * 0 or 1, with SynchronizationMode.NONE.
     */
    public final LazyValue2 derivedNameLazy = AnalyticsLogger.lazy(SynchronizationMode.NONE, new LazyInitializer(this, (byte) 0));
    public final LazyValue2 derivedValueLazy = AnalyticsLogger.lazy(SynchronizationMode.NONE, new LazyInitializer(this, (byte) 1));

    public final HeaderList varyHeaders;

    /** Reads the metadata from a line source. */
    public CacheEntryMetadata(final LineSource source) {
        // The first four lines are hexadecimal, in the order writeTo writes them. For example,
        // "ff" parses to 255, and a handshake line greater than zero sets hasHandshake.
        sentRequestMillis = Long.parseLong(source.readLine(Long.MAX_VALUE), 16);
        receivedResponseMillis = Long.parseLong(source.readLine(Long.MAX_VALUE), 16);
        hasHandshake = Integer.parseInt(source.readLine(Long.MAX_VALUE), 16) > 0;
        // This counts headers, not strings. A count of "2" reads two lines and yields a
        // four-element name/value array.
        int length = Integer.parseInt(source.readLine(Long.MAX_VALUE), 16);
        var headers = new ArrayList<String>(20);

        for (int index = 0; index < length; index++) {
            var line = source.readLine(Long.MAX_VALUE);
            Bitmap.Config[] configs = ConfigCache.CONFIGS;
            var indexOfColon = StringUtils.indexOf(line, ':', 0, 6);
            // A header line with no colon is rejected, with the line included in the failure
            // message.
            if (indexOfColon == -1) {
                Preconditions2.fail("Unexpected header: ".concat(line));
                throw null;
            }
            // The split is at the first colon that indexOf finds. The name and the value are
            // trimmed separately, and the name is checked before it is stored.
            String name = StringUtils.trim(line.substring(0, indexOfColon)).toString();
            String value = line.substring(indexOfColon + 1);
            CursorUtil.checkName(name);
            headers.add(name);
            headers.add(StringUtils.trim(value).toString());
        }
        varyHeaders = new HeaderList(headers.toArray(new String[0]));
    }

    /**
     * The handshake object is reduced to whether it is present, and the response's header list is
     * stored by reference.
     */
    public CacheEntryMetadata(final Response2 response) {
        sentRequestMillis = response.sentRequestAtMillis;
        receivedResponseMillis = response.receivedResponseAtMillis;
        hasHandshake = (response.handshake != null);
        varyHeaders = response.headers;
    }

    public final void writeTo(final LineSink sink) {
        sink.writeHexadecimalLong(sentRequestMillis);
        sink.writeByte('\n');
        sink.writeHexadecimalLong(receivedResponseMillis);
        sink.writeByte('\n');
        sink.writeHexadecimalLong(hasHandshake ? 1L : 0L);
        sink.writeByte('\n');
        // The count written here is varyHeaders.size(), which the parsing constructor reads back
        // as its loop bound. Each header follows as "name: value" on its own line.
        sink.writeHexadecimalLong(varyHeaders.size());
        sink.writeByte('\n');

        int size = varyHeaders.size();
        for (var index = 0; index < size; index++) {
            sink.writeUtf8(CursorUtil.nameAt(varyHeaders, index));
            sink.writeUtf8(": ");
            sink.writeUtf8(CursorUtil.valueAt(varyHeaders, index));
            sink.writeByte('\n');
        }
    }
}
