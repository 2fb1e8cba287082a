/*
 * Serves media reads by sending one HTTP Range GET per readAt call through the shared OkHttp
 * client, and charges each read against a VideoPosterBudget for bytes, request count and deadline.
 * The constructor subscribes to the budget's timeout handle when there is one. close releases that
 * subscription, marks the source closed and cancels every call still registered in activeRequests,
 * so a read in flight fails. readAt reserves bytes before each request and hands them back with
 * the count actually read, or with zero on failure. Non-budget failures after the deadline has
 * passed are rethrown as a VideoPosterBudgetExceededException with the DEADLINE limit.
 */
package unnamed;

import android.media.MediaDataSource;
import android.os.SystemClock;

import com.bravazo.sharedlibrary.VideoPosterBudgetExceededException;
import com.bravazo.sharedlibrary.VideoPosterLimit;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A MediaDataSource that serves each read with an HTTP range request.
 */
public final class DlnaMediaDataSource extends MediaDataSource {

    public final String url;
    public final OkHttpClient client;
    public final long size;
    /**
     * A concurrent set, because close may iterate it on one thread while readAt adds and removes
     * calls on another.
     */
    public final Set<Call> activeRequests;
    public final TimeoutHandle.Subscription subscription;
    public final VideoPosterBudget budget;
    public volatile boolean closed;

    public DlnaMediaDataSource(String url, long size, VideoPosterBudget budget) {
        this.url = Objects.requireNonNull(url);
        this.budget = Objects.requireNonNull(budget);
        this.client = Objects.requireNonNull(HttpSupport.httpClient);
        // A zero or negative size is stored as -1, meaning unknown; readAt then skips its
        // end-of-stream checks, and getSize reports -1.
        this.size = size > 0 ? size : -1;
        this.activeRequests = Collections.newSetFromMap(new ConcurrentHashMap<>());
        TimeoutHandle timeout = budget.timeout;
        // The subscription is kept only so close can release it; with no timeout handle it stays
        // null.
        this.subscription = timeout != null
                ? timeout.subscribe(new DispatchingAction(this, (byte) 4))
                : null;
    }

    @Override
    public void close() {
        TimeoutHandle.Subscription sub = subscription;
        if (sub != null) {
            sub.close();
        }
        // The flag is set before the cancel loop, so a readAt that registers its call after the
        // loop has run still sees it at the re-check after registering and cancels its own call.
        closed = true;
        Set<Call> activeRequests = this.activeRequests;
        activeRequests.getClass();
        for (Call activeCall : activeRequests) {
            activeCall.cancel();
        }
        this.activeRequests.clear();
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (buffer == null) {
            throw new NullPointerException();
        } else if (position < 0) {
            throw new IOException("Negative read position: " + position);
        } else if (offset < 0 || size < 0 || offset > buffer.length || size > buffer.length - offset) {
            throw new IOException("Invalid buffer range: offset=" + offset + " size=" + size
                    + " capacity=" + buffer.length);
        } else if (size == 0) {
            return 0;
        } else if (closed) {
            throw new IOException("DLNA media source is closed");
        } else if (this.size >= 0 && position >= this.size) {
            return -1;
        }

        // Clamps the read to the bytes left before a known size: with size 1000, position 990 and
        // 64 requested, 10 bytes are asked for. The cast cannot overflow because the result is
        // never above the int size.
        int requested = (int) Math.min(size, this.size >= 0 ? (this.size - position) : size);
        if (requested <= 0) {
            return -1;
        }
        // From here on, the amount sent to the server is what reserveBytes granted, not the
        // clamped request.
        int reservedBytes = budget.reserveBytes(requested);
        // Set once the reserved bytes have been handed back to the budget.
        boolean bytesReturned = false;
        try {
            budget.reserveRangeRequest();
            // Guards the inclusive range end below, position + reservedBytes - 1, against
            // overflowing a long.
            if (position > Long.MAX_VALUE - (reservedBytes - 1L)) {
                throw new IOException("Range end overflow at position " + position + " for " + reservedBytes + " bytes");
            }

            // The end is inclusive: position 990 with 10 bytes gives "bytes=990-999".
            long rangeEnd = position + reservedBytes - 1;
            Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.url(url);
            // Asking for an uncompressed body keeps the body bytes aligned with file offsets.
            httpRequestBuilder.addHeader("Accept-Encoding", "identity");
            String range = "bytes=" + position + "-" + String.valueOf(rangeEnd);
            httpRequestBuilder.addHeader("Range", range);
            Request httpRequest = httpRequestBuilder.build();
            OkHttpClient client = this.client;
            client.getClass();
            Call call = client.newCall(httpRequest);
            activeRequests.add(call);
            // Re-checked after registering, which closes the gap where close ran between the
            // earlier check and the add.
            if (closed) {
                call.cancel();
                throw new IOException("DLNA media source is closed");
            }
            try {
                // The call's deadline is the value checkDeadline returns, in milliseconds.
                call.timeout().deadline(budget.checkDeadline(), java.util.concurrent.TimeUnit.MILLISECONDS);
                try (Response response = call.execute()) {
                    int code = response.code();
                    if (code == 416) {
                        budget.returnBytes(reservedBytes, 0);
                        bytesReturned = true;
                        // With an unknown size a 416 ends the stream; within a known size it is an error.
                        if (this.size >= 0) {
                            throw new IOException("HTTP 416 for in-range position " + position
                                    + " of " + this.size + " bytes");
                        }
                        return -1;
                    }
                    // A 200 carries the whole file from offset 0, so it is accepted only when the
                    // read starts at 0.
                    boolean expectPartial = position != 0;
                    if (code != 200) {
                        if (code == 206) {
                            // A 206 must start exactly at the requested position, otherwise the
                            // bytes would land at the wrong file offset.
                            Long contentRangeStart = parseContentRangeStart(response.header("Content-Range"));
                            if (contentRangeStart == null || contentRangeStart.longValue() != position) {
                                throw new IOException("Invalid Content-Range for position " + position
                                        + ": " + response.header("Content-Range"));
                            }
                        } else {
                            throw new IOException("Failed to read from URL: HTTP " + code);
                        }
                    } else if (expectPartial) {
                        throw new IOException("Server ignored Range request at position " + position);
                    }
                    int read;
                    try (InputStream inputStream = response.body().byteStream()) {
                        // A single read call, so fewer bytes than reserved may come back; that
                        // short count is returned as is.
                        read = inputStream.read(buffer, offset, reservedBytes);
                    }
                    // Math.max turns a -1 from an empty body into 0 consumed bytes.
                    budget.returnBytes(reservedBytes, Math.max(0, read));
                    bytesReturned = true;
                    // The deadline is checked again once the data has arrived.
                    budget.checkDeadline();
                    if (read > 0) {
                        return read;
                    } else {
                        return -1;
                    }
                }
            } finally {
                // Runs on every exit, so close never cancels a call that has already finished.
                activeRequests.remove(call);
            }
        } catch (Throwable t) {
            // Refunds the whole reservation when a failure came before the bytes were returned.
            if (!bytesReturned) {
                budget.returnBytes(reservedBytes, 0);
            }
            // Budget exceptions pass through untouched. Any other failure cancels the timeout, and
            // once no time remains it is reported as a deadline overrun with the original failure
            // as cause.
            if (!(t instanceof VideoPosterBudgetExceededException)) {
                VideoPosterBudget budget = this.budget;
                TimeoutHandle timeout = budget.timeout;
                if (timeout != null) {
                    timeout.cancel();
                }
                long remaining = budget.deadlineMillis - SystemClock.elapsedRealtime();
                if ((remaining < 0L ? 0L : remaining) <= 0L) {
                    VideoPosterLimit limit = VideoPosterLimit.DEADLINE;
                    AtomicReference exceededLimit = budget.exceededLimit;
                    // Records the limit unless another one has already been recorded.
                    while (!exceededLimit.compareAndSet(null, limit) && exceededLimit.get() == null) {}
                    throw new VideoPosterBudgetExceededException(limit, "Video poster deadline expired", t);
                }
            }
            // rethrow lets checked exceptions such as IOException leave unchanged and unwrapped.
            throw rethrow(t);
        }
    }

    /**
     * Extracts the start offset from a Content-Range value: "bytes 990-999/1000" is cut before
     * '/', loses the "bytes" prefix and is cut before '-', leaving "990" for
     * IntParser.toLongOrNull. A missing header gives null.
     */
    private static Long parseContentRangeStart(String contentRange) {
        if (contentRange == null) {
            return null;
        }
        String rangeSpec = StringUtils.substringBefore(StringUtils.trim(contentRange).toString(), '/');
        String bounds = StringUtils.trim(StringUtils.removePrefix(rangeSpec, "bytes")).toString();
        return IntParser.toLongOrNull(StringUtils.substringBefore(bounds, '-'));
    }

    /**
     * The unchecked cast to T lets any Throwable be thrown without being declared; the return type
     * only lets callers write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
