package unnamed;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Library copy: the kinds of SwitchingCallback that were library code merged in by R8 (0/1: the
 * cancellation of an OkHttp call awaited in a coroutine, 1 also deleting its target file; 2: a
 * sequenced segment operation; 3: dropping a waiting continuation; 5: WorkManager's cancel handler of an awaited future) and OkHttp's Callback that
 * resumes the continuation. Nothing in the app builds them.
 */
public final class SwitchingCallbackLibraryCopy implements ResponseCallback, Function1 {
    public final Object secondary;
    public final byte type;
    public final Object primary;

    public SwitchingCallbackLibraryCopy(Object callback2, Object continuation, byte type) {
        this.type = type;
        this.secondary = callback2;
        this.primary = continuation;
    }

    private final Object removeCallback(Object obj) {
        Callback2 callback2 = (Callback2) this.secondary;
        Object lock = callback2.lock;
        CancellableContinuation continuation = (CancellableContinuation) this.primary;
        synchronized (lock) {
            ((ArrayList) callback2.callbacks).remove(continuation);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                try {
                    ((HttpCall) this.secondary).cancel();
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
            case 1:
                ((HttpCall) this.secondary).cancel();
                ((File) this.primary).delete();
                return Unit.INSTANCE;
            case 2:
                Segment segment = (Segment) obj;
                long id;
                synchronized (IdGenerator.lock) {
                    id = IdGenerator.nextId++;
                }
                return new SequencedOperation(id, segment, (Function1) this.secondary, (Function1) this.primary);
            case 3:
                return removeCallback(obj);
            default:
                Throwable th = (Throwable) obj;
                if (th instanceof ErrorCodeException) {
                    RequestState requestState = (RequestState) this.secondary;
                    int errorCode = ((ErrorCodeException) th).errorCode;
                    requestState.status.compareAndSet(-256, errorCode);
                }
                ((TaskFuture) this.primary).cancel(false);
                return Unit.INSTANCE;
        }
    }

    @Override // unnamed.ResponseCallback
    public void onFailure(HttpCall call, IOException e) {
        CancellableContinuation continuation = (CancellableContinuation) this.primary;
        if (!call.canceled) {
            continuation.resumeWith(new kotlin.Result.Failure(e));
        }
    }

    @Override // unnamed.ResponseCallback
    public void onResponse(HttpCall call, Response2 response) {
        ((CancellableContinuation) this.primary).resumeWith(response);
    }
}
