/*
 * Lists SMB shares through steps that each publish one piece of state: connect opens a session,
 * discover authenticates it into treeConnect, openSrvsvcPipe binds the SRVSVC RPC pipe into
 * rpcTransport, and listShares pages through NetrShareEnum calls on it. Each step needs the field
 * set by the one before and fails otherwise. cancel may run on another thread; every step
 * re-checks the cancelled flag under lock before publishing, undoing its result and throwing
 * InterruptedIOException if it is set. close clears the fields under lock and releases tree,
 * session and resource scope, ignoring their failures.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Client used for discovering SMB shares.
 */
public final class SmbShareDiscovery implements Closeable {

    /**
     * Opens sessions in connect and is closed by both cancel and close.
     */
    public final ResourceScope resources = ResourceScopes.create();
    /**
     * Guards publishing and reading the state fields together with the cancelled check, so no step
     * can publish after cancel has taken its snapshot.
     */
    public final Object lock = new Object();
    /**
     * Set by cancel and never reset, so every later step throws.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Set by connect to the resolved numeric address, or to the host as given.
     */
    public String host;
    /**
     * Written under lock by one step and read without it by the next.
     */
    public volatile SmbSession session;
    public volatile SmbSessionInfo treeConnect;
    public volatile MotionEventHolder rpcTransport;

    /**
     * The flag is set before taking the lock, so a step that enters the lock later sees it; the
     * session is only logged off, the fields stay set, and every shutdown failure is ignored.
     */
    public final void cancel() {
        cancelled.set(true);
        SmbSession session;
        synchronized (lock) {
            session = this.session;
        }
        if (session != null) {
            try {
                session.logoff(true);
            } catch (Throwable ignored) {
            }
        }

        try {
            resources.close();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void close() {
        SmbSessionInfo treeConnect;
        SmbSession session;
        synchronized (lock) {
            treeConnect = this.treeConnect;
            session = this.session;
            // All three fields are cleared in one locked block, so a later step finds none of
            // them.
            this.rpcTransport = null;
            this.treeConnect = null;
            this.session = null;
        }

        // After cancel the tree is not disconnected; only the session is logged off.
        if (!cancelled.get() && treeConnect != null) {
            try {
                treeConnect.disconnect();
            } catch (Throwable ignored) {
            }
        }

        if (session != null) {
            try {
                session.logoff(true);
            } catch (Throwable ignored) {
            }
        }

        try {
            resources.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Initiates an SMB connection to {@code host}. If {@code host} can be resolved,
     * its numeric address is stored as the host.
     *
     * @param host The SMB server to which to connect. May be a hostname or IP
     *             address.
     * @throws InterruptedIOException If discovery was cancelled.
     */
    public final void connect(String host) throws InterruptedIOException {
        if (cancelled.get()) {
            throw new InterruptedIOException("SMB share discovery was cancelled");
        }

        // The session is opened before taking the lock, so cancel is not held up by it.
        SmbSession session = resources.open(host);
        synchronized (lock) {
            // A cancel that ran before this point did not see this session, so it is logged off
            // here instead.
            if (cancelled.get()) {
                try {
                    session.logoff(true);
                } catch (Throwable ignored) {
                }
                throw new InterruptedIOException("SMB share discovery was cancelled");
            }
            this.session = session;
            // Prefer the resolved numeric address of the host.
            String hostname = host;
            try {
                // The lookup runs while the lock is held, so cancel waits for it; a failure or
                // blank address keeps host as given.
                String resolvedName = InetAddress.getByName(host).getHostAddress();
                if (resolvedName != null) {
                    resolvedName = StringChecks.blank(resolvedName) ? null : resolvedName;
                    if (resolvedName != null) {
                        hostname = resolvedName;
                    }
                }
            } catch (Throwable ignored) {
            }
            this.host = hostname;
        }
    }

    /**
     * Authenticates with the SMB server using the given credentials.
     *
     * @param user The credentials to use for authentication.
     * @throws InterruptedIOException If discovery was cancelled.
     */
    public final void discover(SmbDiscoveryOptions user) throws InterruptedIOException {
        if (cancelled.get()) {
            throw new InterruptedIOException("SMB share discovery was cancelled");
        }

        AuthContext auth;
        // Named credentials become an auth context with its own copy of the password array; the
        // guest constant maps to anonymous auth.
        if (user instanceof NamedCredentials) {
            auth = new AuthContext(
                    ((NamedCredentials) user).username,
                    Arrays.copyOf(((NamedCredentials) user).password, ((NamedCredentials) user).password.length),
                    ((NamedCredentials) user).domain);
        } else if (user.equals(CredentialConstants.GUEST)) {
            auth = AuthContext.anonymous();
        } else {
            // If logUnsupported returns, treeConnect stays unset and openSrvsvcPipe later fails as
            // not authenticated.
            Preconditions2.logUnsupported();
            return;
        }
        SmbSession session = this.session;
        if (session != null) {
            SmbSessionInfo treeConnect = session.authenticate(auth);

            // Same re-check as in connect: a tree authenticated after cancel is disconnected
            // rather than published.
            synchronized (lock) {
                if (cancelled.get()) {
                    try {
                        treeConnect.disconnect();
                    } catch (Throwable ignored) {
                    }
                    throw new InterruptedIOException("SMB share discovery was cancelled");
                }
                this.treeConnect = treeConnect;
            }
            return;
        }
        Preconditions2.fail("SMB connection is not open");
    }

    /**
     * Opens the SRVSVC DCE/RPC pipe and binds to it.
     *
     * @throws IOException If an I/O error occurs.
     */
    public final void openSrvsvcPipe() {
        // Every throwable, checked IOExceptions included, is rethrown unchanged through
        // sneakyThrow, since the method declares none.
        try {
            if (cancelled.get()) {
                throw new InterruptedIOException("SMB share discovery was cancelled");
            }
            SmbSessionInfo smbSessionInfo = this.treeConnect;
            if (smbSessionInfo != null) {
                Object transportLock = MotionEventHolder.LOCK;
                Syntax syntax = Syntax.SRVSVC;
                String pipeName = syntax.pipeName;
                // The pipe is opened on the IPC$ share, which must come back as an IpcShare.
                TreeHandle connectTree = smbSessionInfo.connectTree("IPC$");
                if (!(connectTree instanceof IpcShare)) {
                    String message = pipeName.concat(" not a named pipe.");
                    throw new RpcProtocolException(message);
                }
                IpcShare pipe = (IpcShare) connectTree;
                LinkedList failures = new LinkedList<>();
                // count starts at -1 and rises once per retryable failure, so at most two attempts
                // are made, each failure followed by a three-second pause; when both fail, the
                // first recorded failure is thrown.
                int count = -1;
                while (count < 1) {
                    PipeChannel pipeChannel;
                    try {
                        pipeChannel = new PipeChannel(smbSessionInfo, pipe, pipeName);
                    } catch (RetryableException e) {
                        failures.offer(e);
                        // Only this status is retried, after a pause.
                        if (e.code.ordinal() != 33) {
                            // The failure of this attempt is thrown as is.
                            throw e;
                        }
                        try {
                            Thread.sleep(3000L);
                            count++;
                            continue;
                        } catch (InterruptedException cause) {
                            InterruptedIOException interruptedIOException = new InterruptedIOException();
                            interruptedIOException.addSuppressed(cause);
                            throw interruptedIOException;
                        }
                    }
                    RpcDuplexStream rpcDuplexStream = new RpcDuplexStream(pipeChannel);
                    Buffer3 abstractSyntax = syntax.abstractSyntax;
                    Buffer3 transferSyntax = syntax.transferSyntax;
                    BindFrame bindFrame = new BindFrame(abstractSyntax, transferSyntax);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    RemotePduWriter rpcMessageWriter = new RemotePduWriter(out);
                    // Call ids come from the stream's counter, so the bind and later requests get
                    // distinct ids.
                    bindFrame.callId = ((AtomicInteger) rpcDuplexStream.nextCallId).getAndIncrement();
                    bindFrame.flags = EnumSet.of(StreamFlag.FIRST_FRAGMENT, StreamFlag.LAST_FRAGMENT);
                    bindFrame.writeTo(rpcMessageWriter);
                    byte[] output = new byte[rpcDuplexStream.maxFragmentSize];
                    // transform takes the serialized bind and fills output with the reply,
                    // returning its length; only that prefix is parsed.
                    int length = rpcDuplexStream.transform(out.toByteArray(), output);
                    ByteArrayInputStream in = new ByteArrayInputStream(output, 0, length);
                    AnalyticsState rpcMessageReader = new AnalyticsState(in);
                    BindAck bindAck = new BindAck();
                    bindAck.read(rpcMessageReader);
                    if (FrameType.BIND_ACK.equals(bindAck.type)) {
                        // The server's maximum transmit fragment becomes the fragment size, which
                        // listShares uses to size its receive buffer.
                        rpcDuplexStream.maxFragmentSize = bindAck.maxXmitFrag;
                        MotionEventHolder transportOfPipe = new MotionEventHolder(rpcDuplexStream, (byte) 12);
                        // Published under the same cancel re-check as the other steps.
                        synchronized (lock) {
                            if (cancelled.get()) {
                                throw new InterruptedIOException("SMB share discovery was cancelled");
                            }
                            this.rpcTransport = transportOfPipe;
                        }
                        return;
                    }
                    // Any reply type other than BIND_ACK is reported with the abstract syntax name
                    // and version.
                    Dispatcher3.throwIoException(StringBuilders.concat("BIND ", abstractSyntax.name, " (", abstractSyntax.version, ") failed."));
                    return;
                }
                if (!failures.isEmpty()) {
                    throw (RetryableException) failures.poll();
                }
                String message = "Unknown error when opening pipe: ".concat(pipe.path.asString());
                throw new TransportException(message, 0);
            }
            Preconditions2.fail("SMB session is not authenticated");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends {@code NetrShareEnum} requests to the SRVSVC pipe until all shares are listed.
     *
     * @return The discovered shares.
     * @throws IOException If an I/O error occurs.
     */
    public final ArrayList listShares() throws IOException {
        if (cancelled.get()) {
            throw new InterruptedIOException("SMB share discovery was cancelled");
        }
        MotionEventHolder transport = this.rpcTransport;
        if (transport != null) {
            ArrayList shares = new ArrayList<>();
            // Carries the resume index between requests; each pass of the outer loop sends one
            // NetrShareEnum request from it.
            ResumeState resumeState = new ResumeState();
            request:
            while (true) {
                long resumeIndex = resumeState.index;
                short opnum = SrvsvcOpnum.NetrShareEnum.opnum;
                WinError[] expected = {WinError.ERROR_MORE_DATA, WinError.ERROR_SUCCESS};
                RpcDuplexStream rpcStream = (RpcDuplexStream) transport.rpcStream;
                FrameType responseType = FrameType.RESPONSE;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                RemotePduWriter writer = new RemotePduWriter(out);
                RequestPdu requestPdu = new RequestPdu();
                requestPdu.type = FrameType.REQUEST;
                // Each request takes a fresh call id and is sent as a single fragment.
                requestPdu.callId = ((AtomicInteger) rpcStream.nextCallId).getAndIncrement();
                StreamFlag firstFragment = StreamFlag.FIRST_FRAGMENT;
                StreamFlag lastFragment = StreamFlag.LAST_FRAGMENT;
                requestPdu.flags = EnumSet.of(firstFragment, lastFragment);
                requestPdu.opnum = opnum;
                NdrBuffer ndrBuffer = new NdrBuffer();
                BufferOutputStream bufferOut = new BufferOutputStream(ndrBuffer, (byte) 1);
                NdrWriter ndrWriter = new NdrWriter(new DataOutputStream(bufferOut));
                // NDR-encoded NetrShareEnum arguments for level 1 share info.
                ndrWriter.writeInt(0);
                ndrWriter.writeInt(1);
                ndrWriter.writeInt(1);
                ndrWriter.writeInt(131072);
                ndrWriter.writeInt(0);
                ndrWriter.writeInt(0);
                ndrWriter.writeInt(1048576);
                ndrWriter.writeInt(131076);
                // The resume index is narrowed to int for the NDR argument.
                ndrWriter.writeInt((int) resumeIndex);
                requestPdu.stub = ndrBuffer.toByteArray();
                requestPdu.writeTo(writer);
                byte[] requestBytes = out.toByteArray();
                byte[] fragmentBytes = new byte[rpcStream.maxFragmentSize];
                IntBox received = new IntBox();
                // transform writes the first reply fragment into fragmentBytes and returns its
                // length; further fragments come in through the loop below.
                received.value = rpcStream.transform(requestBytes, fragmentBytes);
                ByteArrayOutputStream stub = new ByteArrayOutputStream();
                ResponsePdu responsePdu = new ResponsePdu();
                responsePdu.type = responseType;
                // Appends each fragment's stub until one carries LAST_FRAGMENT; responsePdu is
                // reused, so the type checked below is that of the last fragment.
                while (true) {
                    ByteArrayInputStream fragmentIn = new ByteArrayInputStream(fragmentBytes, 0, received.value);
                    responsePdu.read(new AnalyticsState(fragmentIn));
                    stub.write(responsePdu.stub);
                    if (responsePdu.flags.contains(lastFragment)) {
                        byte[] stubBytes = stub.toByteArray();
                        ByteArrayInputStream stubIn = new ByteArrayInputStream(stubBytes);
                        AnalyticsState reader = new AnalyticsState(stubIn);
                        FrameType type = responsePdu.type;
                        if (type != responseType) {
                            if (type != FrameType.FAULT && type != FrameType.REJECT) {
                                throw new IOException("Expected PDU " + responseType + " but got: " + type);
                            }
                            // A fault or reject stub carries a status int; -1 is reported when the
                            // stub ends before one.
                            int faultStatus = -1;
                            try {
                                faultStatus = ((NdrReader) reader.input).readInt();
                            } catch (EOFException ignored) {
                            }
                            throw new RpcFaultException(faultStatus);
                        }
                        ShareEnumResponse shareEnumResponse = new ShareEnumResponse();
                        shareEnumResponse.unmarshal(reader);
                        int status = shareEnumResponse.status;
                        // Only the statuses in expected are accepted; any other ends in
                        // UnexpectedStatusException.
                        for (int i = 0; i < 2; i++) {
                            WinError error = expected[i];
                            if (error != null && error.value == status) {
                                ShareEnumInfo shareInfoCtr = shareEnumResponse.info;
                                if (shareInfoCtr != null) {
                                    ShareInfoContainer container = shareInfoCtr.container;
                                    if (container != null) {
                                        ShareInfoEntry[] entries = container.entries;
                                        if (entries != null) {
                                            for (ShareInfoEntry shareInfo : entries) {
                                                NdrString netName;
                                                NdrString remark;
                                                // Null entries, names and remarks are kept as nulls
                                                // rather than skipped.
                                                shares.add(shareInfo == null ? null
                                                        : new ShareItem((netName = shareInfo.netName) == null ? null : netName.value, shareInfo.shareType,
                                                        (remark = shareInfo.remark) == null ? null : remark.value));
                                            }
                                        }
                                    }
                                }
                                // Status zero ends the listing: items gathered from all pages are
                                // copied into ShareEntry objects.
                                if (shareEnumResponse.status == 0) {
                                    ArrayList result = new ArrayList<>(IterableHelpers.sizeOrDefault(shares, 10));
                                    int size = shares.size();
                                    int index = 0;
                                    while (index < size) {
                                        Object o = shares.get(index);
                                        index++;
                                        ShareItem entry = (ShareItem) o;
                                        result.add(new ShareEntry(entry.name, entry.type, entry.comment));
                                    }
                                    return result;
                                }
                                Long resumeHandle = shareEnumResponse.resumeHandle;
                                // A further page needs a new resume handle; a missing or unchanged
                                // one would repeat the same request forever, so it is rejected.
                                if (resumeHandle == null) {
                                    throw new RpcProtocolException("NetrShareEnum resume handle null.");
                                }
                                long handleValue = resumeHandle;
                                long currentIndex = resumeState.index;
                                if (handleValue == currentIndex) {
                                    throw new RpcProtocolException("NetrShareEnum resume handle not updated.");
                                }
                                // The handle returned by the server is the next resume index.
                                resumeState.index = resumeHandle.longValue();
                                continue request;
                            }
                        }
                        throw new UnexpectedStatusException(status);
                    }
                    // Read the next fragment of the response.
                    byte[] fragment = ((PipeChannel) rpcStream.channel).receive();
                    // The fragment must fit the buffer sized from maxFragmentSize; its bytes
                    // replace the previous fragment's.
                    System.arraycopy(fragment, 0, fragmentBytes, 0, fragment.length);
                    received.value = fragment.length;
                }
            }
        }
        Preconditions2.fail("SRVSVC transport is not open");
        return null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable propagates; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
