/*
 * Sends SMB requests through a session and waits up to a configured timeout for each reply. A
 * reply is returned only if its status code is in the expected set. The session, connection
 * handle, session id and timeout are captured once at construction. Failures are converted to
 * IOException forms and rethrown without being declared, through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.channels.InterruptedByTimeoutException;
import java.util.EnumSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TimedResponseReader {
    public final SmbSessionInfo session;
    public final ConnectionHandle connection;
    public final long sessionId;
    public final long timeoutMillis;

    public TimedResponseReader(SmbSessionInfo sessionInfo, SmbSettings settings) {
        this.session = sessionInfo;
        this.connection = (ConnectionHandle) sessionInfo.connection.client.context.handle;
        this.sessionId = sessionInfo.sessionId;
        this.timeoutMillis = settings.responseTimeoutMillis;
    }

    /**
     * Send and wait failures map as follows. Interruption becomes InterruptedIOException, the
     * timeout becomes InterruptedByTimeoutException, and a failed future becomes an IOException;
     * each keeps the original as its cause. A reply with any other status gives
     * SmbStatusException, whose message lists the expected set.
     */
    public final SmbRequest receive(SmbRequest request, EnumSet expectedStatuses) {
        try {
            PendingResponse receiption;
            try {
                // send() may throw checked exceptions it does not declare
                if (false) {
                    throw (IOException) null;
                }
                receiption = this.session.send(request);
            }
            catch(IOException ioe) {
                throw ioe;
            }
            catch(Exception e) {
                // Any non-IO exception from sending is wrapped so that callers only see
                // IOException kinds.
                throw new IOException(e);
            }

            SmbRequest packet;
            try {
                Object result = receiption.future.get(this.timeoutMillis, TimeUnit.MILLISECONDS);
                packet = (SmbRequest)result;
            }
            catch(InterruptedException e) {
                InterruptedIOException i = new InterruptedIOException();
                i.initCause(e);
                throw i;
            }
            catch(TimeoutException e) {
                InterruptedByTimeoutException t = new InterruptedByTimeoutException();
                t.initCause(e);
                throw t;
            }
            catch(ExecutionException e) {
                throw new IOException(e);
            }

            SmbResponseHeader response = (SmbResponseHeader)(packet.getHeader());
            if(expectedStatuses.contains(SmbStatus.fromCode(response.statusCode))) {
                return packet;
            }

            throw new SmbStatusException(response, "expected=" + expectedStatuses);
        }
        catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException only so callers can write "throw sneakyThrow(...)";
        // it never returns normally.
        throw (T) thrown;
    }
}
