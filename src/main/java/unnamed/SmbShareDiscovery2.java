/*
 * Runs one SMB share lookup against a single server through fixed stages: validate the request and
 * credentials, create a session, connect, authenticate, open the server service pipe, list shares,
 * and build a result. The result holds the deduplicated share names, the server address and the
 * guest and anonymous flags. Before each stage the cancel flag is checked, and failures are
 * wrapped in SmbShareDiscoveryException tagged with that stage; cancellation and fatal JVM errors
 * pass through unchanged. cancel may come from another thread: it sets the flag once, then reads
 * the live session under lock and cancels it. discover publishes the session under the same lock
 * and clears it in finally, and each instance runs discover at most once.
 */
package unnamed;

import com.bravazo.sharedlibrary.SmbShareDiscoveryException;
import com.bravazo.sharedlibrary.SmbShareDiscoveryStage;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.EnumSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single-use SMB share discovery: validates the request, connects, authenticates,
 * opens the server service and enumerates the shares of one server.
 */
public final class SmbShareDiscovery2 implements Closeable {

    public final SmbDiscoveryRequest request;
    public final SmbDiscoveryOptions options;
    /**
     * Set by the first discover call; any later call fails at VALIDATE_REQUEST with an
     * IllegalStateException cause.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set once by cancel and read before every stage and inside every catch, so a failure after
     * cancel surfaces as CancellationException with that failure as its cause.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Guards session, so cancel and discover agree on whether a session was published before the
     * flag was set.
     */
    public final Object lock = new Object();

    /**
     * Holds the session while discover runs it; null before registration and after the finally
     * block clears it.
     */
    public volatile SmbShareDiscovery session;

    public SmbShareDiscovery2(SmbDiscoveryRequest request, SmbDiscoveryOptions options) {
        this.request = request;
        this.options = options;
    }

    /**
     * Best-effort cancellation of the running discovery. Only the first call has an effect.
     */
    public void cancel() {
        if (cancelled.compareAndSet(false, true)) {
            SmbShareDiscovery s;
            synchronized (lock) {
                s = session;
            }
            // Null when discover has not registered a session yet; discover then sees the flag
            // itself when it tries to register.
            if (s != null) {
                s.cancel();
            }
        }
    }

    @Override
    public void close() {
        // Closing only cancels; the session itself is closed by discover's finally block.
        cancel();
    }

    public SmbShareDiscoveryResult discover() throws IOException {
        // compareAndSet lets exactly one call through even if two threads call at once.
        if (!started.compareAndSet(false, true)) {
            throw new SmbShareDiscoveryException(SmbShareDiscoveryStage.VALIDATE_REQUEST, this.request,
                    new IllegalStateException("SmbShareDiscovery instances are single-use"));
        }

        throwIfCancelled();

        // Both request validation and the credential check below are reported under this stage.
        final SmbShareDiscoveryStage stage = SmbShareDiscoveryStage.VALIDATE_REQUEST;
        String validatedServerAddress;
        String transportAddress;
        String domain;

        {
            throwIfCancelled();

            try {
                validatedServerAddress = SmbDiscoverySupport.validateHost(request.serverAddress, "serverAddress");

                final String resolved = request.resolvedAddress;
                // A null or blank resolved address means connecting to the validated server
                // address instead, as set after this block.
                if (resolved == null || Strings.isBlank(resolved)) {
                    transportAddress = null;
                } else {
                    transportAddress = SmbDiscoverySupport.validateHost(resolved, "resolvedAddress");
                }

                domain = request.domain;
            } catch (Throwable t) {
                // Order matters: cancellation and fatal JVM errors are rethrown as they are, any
                // other failure after cancel becomes a CancellationException, an existing
                // SmbShareDiscoveryException keeps its own stage, and anything else is wrapped
                // with this stage.
                if (t instanceof CancellationException) {
                    throw (CancellationException) t;
                }

                if (t instanceof VirtualMachineError
                        || t instanceof ThreadDeath
                        || t instanceof LinkageError) {
                    throw t;
                }

                if (cancelled.get()) {
                    throw cancellation(t);
                }

                if (t instanceof SmbShareDiscoveryException) {
                    throw (SmbShareDiscoveryException) t;
                }

                throw new SmbShareDiscoveryException(stage, request, t);
            }
        }
        if (transportAddress == null) {
            transportAddress = validatedServerAddress;
        }

        throwIfCancelled();

        try {

            SmbDiscoverySupport.validateCredentials(options);

        } catch (Throwable t) {
            if (t instanceof CancellationException) {
                throw (CancellationException) t;
            }

            if (t instanceof VirtualMachineError
                    || t instanceof ThreadDeath
                    || t instanceof LinkageError) {
                throw t;
            }

            if (cancelled.get()) {
                throw cancellation(t);
            }

            if (t instanceof SmbShareDiscoveryException) {
                throw (SmbShareDiscoveryException) t;
            }

            throw new SmbShareDiscoveryException(stage, request, t);
        }

        final SmbShareDiscovery smbShareDiscovery;

        {
            final SmbShareDiscoveryStage _stage = SmbShareDiscoveryStage.CONNECT;
            throwIfCancelled();

            try {

                // Building the session object counts as the CONNECT stage.
                smbShareDiscovery = new SmbShareDiscovery();

            } catch (Throwable t) {
                if (t instanceof CancellationException) {
                    throw (CancellationException) t;
                }

                if (t instanceof VirtualMachineError
                        || t instanceof ThreadDeath
                        || t instanceof LinkageError) {
                    throw t;
                }

                if (cancelled.get()) {
                    throw cancellation(t);
                }

                if (t instanceof SmbShareDiscoveryException) {
                    throw (SmbShareDiscoveryException) t;
                }

                throw new SmbShareDiscoveryException(_stage, request, t);
            }
        }

        boolean registered;
        // The flag check and registration share the lock with cancel, so either cancel finds this
        // session and cancels it, or this block sees the flag and skips registering; no session
        // escapes a cancel.
        synchronized (lock) {
            if (cancelled.get()) {
                registered = false;
            } else {
                session = smbShareDiscovery;
                registered = true;
            }
        }

        // An unregistered session is cancelled and closed here because the finally block below is
        // not reached; close errors are ignored so the caller sees the cancellation.
        if (!registered) {
            smbShareDiscovery.cancel();
            try {
                smbShareDiscovery.close();
            } catch (Throwable ignored) {
            }
            throw cancellation(null);
        }

        // From here on the finally block clears and closes the session on success and on every
        // failure.
        try {
            {
                final SmbShareDiscoveryStage _stage = SmbShareDiscoveryStage.CONNECT;
                throwIfCancelled();

                try {

                    // Uses the resolved address when the request gave one, otherwise the validated
                    // server address.
                    smbShareDiscovery.connect(transportAddress);

                } catch (Throwable t) {
                    if (t instanceof CancellationException) {
                        throw (CancellationException) t;
                    }

                    if (t instanceof VirtualMachineError
                            || t instanceof ThreadDeath
                            || t instanceof LinkageError) {
                        throw t;
                    }

                    if (cancelled.get()) {
                        throw cancellation(t);
                    }

                    if (t instanceof SmbShareDiscoveryException) {
                        throw (SmbShareDiscoveryException) t;
                    }

                    throw new SmbShareDiscoveryException(_stage, request, t);
                }
            }

            {
                final SmbShareDiscoveryStage _stage = SmbShareDiscoveryStage.AUTHENTICATE;
                throwIfCancelled();

                try {

                    // Failures of this options-based call are tagged AUTHENTICATE.
                    smbShareDiscovery.discover(options);

                } catch (Throwable t) {
                    if (t instanceof CancellationException) {
                        throw (CancellationException) t;
                    }

                    if (t instanceof VirtualMachineError
                            || t instanceof ThreadDeath
                            || t instanceof LinkageError) {
                        throw t;
                    }

                    if (cancelled.get()) {
                        throw cancellation(t);
                    }

                    if (t instanceof SmbShareDiscoveryException) {
                        throw (SmbShareDiscoveryException) t;
                    }

                    throw new SmbShareDiscoveryException(_stage, request, t);
                }
            }

            {
                final SmbShareDiscoveryStage _stage = SmbShareDiscoveryStage.OPEN_SERVER_SERVICE;
                throwIfCancelled();

                try {

                    smbShareDiscovery.openSrvsvcPipe();

                } catch (Throwable t) {
                    if (t instanceof CancellationException) {
                        throw (CancellationException) t;
                    }

                    if (t instanceof VirtualMachineError
                            || t instanceof ThreadDeath
                            || t instanceof LinkageError) {
                        throw t;
                    }

                    if (cancelled.get()) {
                        throw cancellation(t);
                    }

                    if (t instanceof SmbShareDiscoveryException) {
                        throw (SmbShareDiscoveryException) t;
                    }

                    throw new SmbShareDiscoveryException(_stage, request, t);
                }
            }

            final java.util.List<String> rawShares;
            {
                final SmbShareDiscoveryStage _stage = SmbShareDiscoveryStage.ENUMERATE_SHARES;
                throwIfCancelled();

                try {
                    rawShares =
                            smbShareDiscovery.listShares();
                } catch (Throwable t) {
                    if (t instanceof CancellationException) {
                        throw (CancellationException) t;
                    }

                    if (t instanceof VirtualMachineError
                            || t instanceof ThreadDeath
                            || t instanceof LinkageError) {
                        throw t;
                    }

                    if (cancelled.get()) {
                        throw cancellation(t);
                    }

                    if (t instanceof SmbShareDiscoveryException) {
                        throw (SmbShareDiscoveryException) t;
                    }

                    throw new SmbShareDiscoveryException(_stage, request, t);
                }
            }

            // A last check so a cancel that arrives during listing discards the result.
            throwIfCancelled();

            // Without an address reported by the connection, fall back to the resolved transport address.
            String serverIpAddress = smbShareDiscovery.remoteAddress;
            if (serverIpAddress == null || Strings.isBlank(serverIpAddress)) {
                try {
                    // Lookup failures are ignored and transportAddress is kept: a host name that
                    // does not resolve is reported as the IP address unchanged.
                    String hostAddress = InetAddress.getByName(transportAddress).getHostAddress();
                    if (hostAddress != null && !Strings.isBlank(hostAddress)) {
                        transportAddress = hostAddress;
                    }
                } catch (Throwable ignored) {
                }
                serverIpAddress = transportAddress;
            }

            // Both flags stay false when the session has no tree-connect info.
            boolean guest = false;
            boolean anonymous = false;

            {
                final Smb2SessionInfo sessionInfo = smbShareDiscovery.treeConnect;

                if (sessionInfo != null) {
                    final EnumSet<?> flags =
                            (EnumSet<?>) sessionInfo.context.flags;

                    // IS_GUEST in the session flags means the server admitted the login as guest;
                    // IS_NULL marks an anonymous session.
                    guest = flags.contains(Smb2SessionFlag.SMB2_SESSION_FLAG_IS_GUEST);

                    anonymous = flags.contains(Smb2SessionFlag.SMB2_SESSION_FLAG_IS_NULL);
                }
            }

            final java.util.List<String> deduped = SmbDiscoverySupport.dedupeShares(rawShares);

            // The server name is the validated address as given; the domain is resolved from the
            // request domain together with the final IP address.
            return new SmbShareDiscoveryResult(
                    new SmbServerInfo(
                            validatedServerAddress,
                            SmbServerNames.resolveDomain(domain, serverIpAddress),
                            serverIpAddress
                    ),
                    deduped,
                    guest,
                    anonymous
            );

        } finally {
            // Clears session only if it still points at this one, then closes it, dropping close
            // errors so they never replace the result or the original exception.
            clearSession(smbShareDiscovery);
            try {
                smbShareDiscovery.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Throws an unchecked exception, so each stage can call it without declaring it.
     */
    public void throwIfCancelled() {
        if (cancelled.get()) {
            throw cancellation(null);
        }
    }

    /**
     * Every cancellation uses this message; the cause, when given, is the failure that happened
     * after cancel.
     */
    public static CancellationException cancellation(Throwable cause) {
        CancellationException e = new CancellationException("SMB share discovery was cancelled");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    /**
     * Compare-and-clear under lock, so a cancel that runs afterwards finds null and leaves the
     * closed session alone.
     */
    public void clearSession(SmbShareDiscovery s) {
        synchronized (lock) {
            if (session == s) {
                session = null;
            }
        }
    }
}
