/*
 * Runs one of three jobs picked by the type byte, with first, second and third holding that job's
 * inputs. Type 0 hands a callable and its callback to a wrapped executor and returns the future.
 * Type 1 logs and sends an HTTP request, blocks until its result arrives or a timeout passes, then
 * builds a response message from the status, header fields and body. Type 3 adds the query results
 * for a string to the caller's list and returns a second lookup for the same string.
 */
package unnamed;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import androidx.work.impl.WorkDatabase;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Library copy: the kinds of RequestTask that were library code merged in by R8 (0: a callable
 * resubmitted with its callback on a wrapped executor; 1: jUPnP's blocking HTTP request/response
 * exchange with logging; 3: a WorkManager database query). Nothing in the app builds them.
 */
public final class RequestTaskLibraryCopy implements Callable {
    /**
     * Selects the branch in call; the three objects are cast to that branch's types, so a
     * mismatched object fails with a ClassCastException.
     */
    public final byte type;
    public final Object first;
    public final Object second;
    public final Object third;

    public RequestTaskLibraryCopy(final Object first, final Object second, final Object third, final byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.type) {
            case 0: {
                final Executor2 executor2 = (Executor2) this.first;
                final Callable callable = (Callable) this.second;
                final Callback callback = (Callback) this.third;
                // The caller gets the future from submit, not the callable's value; the callable
                // runs later on that executor, wrapped together with the callback.
                return executor2.executor.submit(new DelayedTask2(callable, callback, (byte) 17));
            }
            case 1: {
                final kx7 client = (kx7) this.first;
                final ah7 requestMessage = (ah7) this.second;
                final xc3 request = (xc3) this.third;
                final od4 logger = (od4) client.e;
                logger.g(requestMessage, "Sending HTTP request: {}");
                try {
                    final ju2 listener = new ju2(request);
                    // The wait below ends when this latch, taken from the listener built on the
                    // request, counts down.
                    final CountDownLatch latch = listener.c;
                    request.f(request, listener);
                    ja3 result;
                    try {
                        final long timeout = request.p;
                        // A value of zero or less waits without limit; a value of 5000 waits at
                        // most 5 seconds and then throws TimeoutException.
                        if (timeout <= 0L) {
                            latch.await();
                            result = listener.o();
                        } else {
                            if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
                                throw new TimeoutException();
                            }
                            result = listener.o();
                        }
                    } catch (Throwable t) {
                        request.a(t);
                        throw t;
                    }
                    final nd6 response = (nd6) result.b;
                    logger.g(response.g(), "Received HTTP response: {}");
                    final g88 operation = new g88(response.e(), response.g());
                    final d88 responseMessage = new ch7(operation);
                    final u33 headers = new u33();
                    final ArrayList fields = ((nd6) result.b).a().a;
                    final int count = fields.size();
                    // Each header field's b and c values are added in the order the result lists
                    // them.
                    for (int i = 0; i < count; i++) {
                        final sa3 field = (sa3) fields.get(i);
                        headers.a(field.b, field.c);
                    }
                    responseMessage.c = new c88(headers);
                    final byte[] content = (byte[]) result.c;
                    // A null or empty body leaves the message without a body and only logs that
                    // there is none.
                    if (content != null && content.length != 0) {
                        boolean isText = false;
                        final b88 contentType = (z71) responseMessage.d().i(a88.CONTENT_TYPE, z71.class);
                        // With no content type the body counts as text; with one, it counts as
                        // text only when its value matches z71.b.a. Either way the bytes are then
                        // decoded as a string in the message's charset.
                        if (contentType != null) {
                            final Object mimeType = contentType.a;
                            if (mimeType != null && ((ys4) mimeType).a.equals(z71.b.a)) {
                                isText = true;
                            }
                        } else {
                            isText = true;
                        }
                        if (isText) {
                            logger.x("HTTP response message contains text entity");
                        }
                        else {
                            logger.x("HTTP response message contains binary entity");
                        }
                        final Charset charset = responseMessage.c();
                        final String body = new String(content, charset);
                        responseMessage.e = 1;
                        responseMessage.d = body;
                    }
                    else {
                        logger.x("HTTP response message has no entity");
                    }
                    return responseMessage;
                }
                catch (RuntimeException ex) {
                    logger.e(request, ex, "Request: {} failed");
                    throw ex;
                }
            }
            case 3: {
                final ty5 owner = (ty5) this.first;
                final ArrayList<String> list = (ArrayList) this.second;
                final String s = (String) this.third;
                final WorkDatabase e = owner.e;
                final ho8 dao = e.y();
                // These calls act as null checks: a null DAO or string throws a
                // NullPointerException before any query runs.
                dao.getClass();
                s.getClass();
                list.addAll((List) SharedUtils.x(dao.a, true, false, new QueryLambda(s, (byte) 15)));
                return e.x().c(s);
            }
            // Type 2 and every other unhandled type return null.
            default:
                return null;
        }
    }
}
