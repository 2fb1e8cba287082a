/*
 * Stream callback whose type byte selects the target: types 0 and 1 drive an HttpStream's request,
 * and any other type works on a ReadContext. On failure, types 0 and 1 notify the request listener
 * and abort the stream, while other types hand the failure to the ReadContext's executor. On
 * success, type 0 notifies the listener and then commits the request through sendRequest, type 1
 * notifies it and finishes the request, and other types advance the read state. sendRequest moves
 * the request from HEADERS through TRANSIENT to COMMIT, then sends any buffered content and moves
 * the stream state on.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.List;

public final class RequestCallback implements StreamListener {
    public final byte type;
    public final Object target;

    public RequestCallback(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void failed(Throwable failure) {
        byte type = this.type;
        Object target = this.target;
        HttpStream httpStream;
        RequestListener requestListener;
        switch (type) {
            case (byte) 0:
                httpStream = (HttpStream) target;
                requestListener = httpStream.listener;
                if (requestListener != null) {
                    // The listener hears of the failure before the stream is aborted; without a
                    // listener, the stream is not aborted here.
                    requestListener.failed(failure);
                    httpStream.abort(failure);
                    return;
                }
                return;
            case (byte) 1:
                httpStream = (HttpStream) target;
                requestListener = httpStream.listener;
                if (requestListener != null) {
                    requestListener.failed(failure);
                    httpStream.abort(failure);
                    return;
                }
                return;
            default:
                ((ReadContext) target).executor.execute(new MultiTaskRunnable((byte) 1, this, failure, false));
                return;
        }
    }

    public void sendRequest() {
        StreamState streamState = StreamState.WAITING;
        StreamState streamState2 = StreamState.SENDING;
        PendingRequest request = ((HttpStream) this.target).exchange.getRequest();
        if (request != null) {
            HttpStream httpStream = (HttpStream) this.target;
            // The compare-and-set lets only one caller commit the headers; if the state is no
            // longer HEADERS, nothing is sent.
            if (httpStream.updateRequestState(RequestState.HEADERS, RequestState.TRANSIENT)) {
                int i;
                HttpFields httpFields = request.fields;
                if (HttpStream.LOG.isDebugEnabled()) {
                    HttpStream.LOG.debug("Request committed {}", httpFields);
                }
                ListenerNotifier listenerNotifier = httpStream.exchange.connection.notifier;
                List entries = httpFields.entries();
                for (i = 0; i < entries.size(); i++) {
                    HeaderEntry headerEntry = (HeaderEntry) entries.get(i);
                }
                List listeners = listenerNotifier.client.listeners;
                for (i = 0; i < listeners.size(); i++) {
                    if (listeners.get(i) != null) {
                        ExceptionThrower.throwException();
                        return;
                    }
                    // A null listener fails as a call on a null reference would
                    try {
                        throw null;
                    } catch (Throwable th2) {
                        ListenerNotifier.LOG.info("Exception while notifying listener " + null, th2);
                    }
                }
                // If another thread changed the state between the two transitions, the request is
                // aborted instead of being committed.
                if (!httpStream.updateRequestState(RequestState.TRANSIENT, RequestState.COMMIT)) {
                    httpStream.abortRequest(request);
                    return;
                }
                RequestListener requestListener = httpStream.listener;
                if (requestListener == null) {
                    return;
                }
                // A listener without a content source means there is no body, so the request is
                // finished right away.
                if (requestListener.source == null) {
                    httpStream.finishRequest(request);
                    return;
                }
                ByteBuffer byteBuffer = requestListener.buffer;
                // Buffered content is written before the state loop; a false return from
                // writeContent ends the send here.
                if (byteBuffer != null && !httpStream.writeContent(request, byteBuffer)) {
                    return;
                }
                // Retries the state transition until it succeeds or the state ends the send
                while (true) {
                    StreamState current = (StreamState) httpStream.state.get();
                    // Dispatch is by ordinal, the position in StreamState's declaration, so
                    // reordering that enum changes what each case does. For the cases that move to
                    // SENDING, the result of updateState is not checked; the loop re-reads the
                    // state and dispatches again.
                    switch (current.ordinal()) {
                        case 1:
                            httpStream.sender.iterate();
                            return;
                        case 2:
                            httpStream.updateState(current, streamState2);
                            break;
                        case 3:
                            if (httpStream.updateState(current, streamState)) {
                                return;
                            }
                            break;
                        case 4:
                            if (httpStream.updateState(current, streamState)) {
                                return;
                            }
                            break;
                        case 6:
                            if (httpStream.updateState(current, StreamState.IDLE)) {
                                return;
                            }
                            break;
                        case 7:
                            httpStream.updateState(current, streamState2);
                            break;
                        case 9:
                            return;
                        default:
                            httpStream.illegalState(current);
                            return;
                    }
                }
            }
        }
    }

    @Override
    public final void succeeded() {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case (byte) 0: {
                HttpStream httpStream = (HttpStream) target;
                try {
                    RequestListener requestListener = httpStream.listener;
                    if (requestListener != null) {
                        requestListener.succeeded();
                        sendRequest();
                    }
                } catch (Throwable failure) {
                    httpStream.abort(failure);
                }
                return;
            }
            case (byte) 1: {
                HttpStream httpStream = (HttpStream) target;
                PendingRequest request = httpStream.exchange.getRequest();
                if (request != null) {
                    RequestListener requestListener = httpStream.listener;
                    if (requestListener != null) {
                        requestListener.succeeded();
                        httpStream.finishRequest(request);
                    }
                }
                return;
            }
            default: {
                ReadContext readContext = (ReadContext) target;
                ReadState readState;
                // Compare-and-set loop: if another thread changes the state between get and set,
                // the loop re-reads it and applies next() to the fresh value.
                do {
                    readState = (ReadState) readContext.state.get();
                } while (!readContext.compareAndSetState(readState, readState.next()));
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            // Only the read-context type has a custom form, such as "AC.ReadCB@ff{...}" for a
            // context whose hash code is 255.
            case (byte) 2:
                ReadContext readContext = (ReadContext) this.target;
                return String.format("%s@%x{%s}", new Object[]{"AC.ReadCB", Integer.valueOf(readContext.hashCode()), readContext});
            default:
                return super.toString();
        }
    }
}
