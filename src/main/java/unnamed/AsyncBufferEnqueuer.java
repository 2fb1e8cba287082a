/*
 * Hands codec input work to a background handler thread: callers on any thread fill a pooled
 * params object or a bundle and post it as a message, with code 1 for plain buffers, 2 for secure
 * buffers, 3 for a flush marker and 4 for parameter bundles. Every post first calls
 * maybeThrowPendingException, so an exception stored in pendingError is rethrown once, and
 * cleared, on the caller's next post. start must run before any post because it starts the thread
 * and creates the handler; flush and shutdown do nothing until then.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncBufferEnqueuer implements BufferEnqueuer {
    public static final Object poolLock = new Object();
    /**
     * Shared by all instances and guarded by synchronizing on the deque itself; nothing bounds its
     * size.
     */
    public static final ArrayDeque paramsPool = new ArrayDeque();
    public final AtomicReference pendingError = new AtomicReference();
    public final BlockingLatch conditionVariable;
    public final HandlerThread handlerThread;
    public final MediaCodec codec;
    public ModeHandler handler;
    public boolean started;

    public AsyncBufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        BlockingLatch conditionVariable = new BlockingLatch();
        this.codec = codec;
        this.handlerThread = thread;
        this.conditionVariable = conditionVariable;
    }

    /**
     * A reused object keeps the field values and crypto arrays from its last use, so callers
     * overwrite every field they rely on.
     */
    public static QueuedBufferParams obtainParams() {
        ArrayDeque arrayDeque = paramsPool;
        synchronized (arrayDeque) {
            if (!arrayDeque.isEmpty()) {
                return (QueuedBufferParams) arrayDeque.removeFirst();
            }
            return new QueuedBufferParams();
        }
    }

    public static void recycleParams(QueuedBufferParams params) {
        ArrayDeque arrayDeque = paramsPool;
        synchronized (arrayDeque) {
            arrayDeque.add(params);
        }
    }

    @Override
    public final void setParameters(Bundle bundle) {
        maybeThrowPendingException();
        Handler handler = this.handler;
        String str = BuildFlags.info;
        handler.obtainMessage(4, bundle).sendToTarget();
    }

    @Override
    public final void queueInputBuffer(long presentationTimeUs, int index, int size, int flags) {
        maybeThrowPendingException();
        QueuedBufferParams params = obtainParams();
        params.index = index;
        params.size = size;
        params.presentationTimeUs = presentationTimeUs;
        params.flags = flags;
        Handler handler = this.handler;
        String str = BuildFlags.info;
        handler.obtainMessage(1, params).sendToTarget();
    }

    @Override
    public final void queueSecureInputBuffer(int index, CryptoInfoHolder2 cryptoData, long presentationTimeUs, int flags) {
        maybeThrowPendingException();
        QueuedBufferParams params = obtainParams();
        params.index = index;
        params.size = 0;
        params.presentationTimeUs = presentationTimeUs;
        params.flags = flags;
        MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
        cryptoInfo.numSubSamples = cryptoData.numSubSamples;
        int[] sourceClearData = cryptoData.numBytesOfClearData;
        int[] clearData = cryptoInfo.numBytesOfClearData;
        if (sourceClearData != null) {
            // A pooled array at least as long is refilled in place, e.g. pooled length 4 and
            // source length 2 fills slots 0 and 1 and leaves 2 and 3 from the last use; a shorter
            // one is replaced by an exact copy, and a null source keeps the pooled array
            // unchanged.
            if (clearData == null || clearData.length < sourceClearData.length) {
                clearData = Arrays.copyOf(sourceClearData, sourceClearData.length);
            } else {
                System.arraycopy(sourceClearData, 0, clearData, 0, sourceClearData.length);
            }
        }
        cryptoInfo.numBytesOfClearData = clearData;
        int[] sourceEncryptedData = cryptoData.numBytesOfEncryptedData;
        int[] encryptedData = cryptoInfo.numBytesOfEncryptedData;
        if (sourceEncryptedData != null) {
            if (encryptedData == null || encryptedData.length < sourceEncryptedData.length) {
                encryptedData = Arrays.copyOf(sourceEncryptedData, sourceEncryptedData.length);
            } else {
                System.arraycopy(sourceEncryptedData, 0, encryptedData, 0, sourceEncryptedData.length);
            }
        }
        cryptoInfo.numBytesOfEncryptedData = encryptedData;
        byte[] sourceKey = cryptoData.key;
        byte[] key = cryptoInfo.key;
        if (sourceKey != null) {
            if (key == null || key.length < sourceKey.length) {
                key = Arrays.copyOf(sourceKey, sourceKey.length);
            } else {
                System.arraycopy(sourceKey, 0, key, 0, sourceKey.length);
            }
        }
        // getClass throws NullPointerException when neither cryptoData nor the pooled object
        // supplies a key; the same holds for the iv below.
        key.getClass();
        cryptoInfo.key = key;
        byte[] sourceIv = cryptoData.iv;
        byte[] iv = cryptoInfo.iv;
        if (sourceIv != null) {
            if (iv == null || iv.length < sourceIv.length) {
                iv = Arrays.copyOf(sourceIv, sourceIv.length);
            } else {
                System.arraycopy(sourceIv, 0, iv, 0, sourceIv.length);
            }
        }
        iv.getClass();
        cryptoInfo.iv = iv;
        cryptoInfo.mode = cryptoData.mode;
        // Encryption patterns exist only from API 24; on older releases the block counts in
        // cryptoData are not applied.
        if (Build.VERSION.SDK_INT >= 24) {
            cryptoInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(cryptoData.encryptedBlocks, cryptoData.clearBlocks));
        }
        Handler handler = this.handler;
        String str = BuildFlags.info;
        handler.obtainMessage(2, params).sendToTarget();
    }

    @Override
    public final void flush() {
        // Removing pending messages first discards queued work not yet handled; closing the latch
        // before posting message 3 means block() returns only after the latch is opened again, not
        // because of an earlier open.
        if (this.started) {
            try {
                Handler handler = this.handler;
                handler.getClass();
                handler.removeCallbacksAndMessages(null);
                BlockingLatch latch = this.conditionVariable;
                latch.close();
                Handler handler2 = this.handler;
                handler2.getClass();
                handler2.obtainMessage(3).sendToTarget();
                latch.block();
            } catch (InterruptedException e) {
                // The interrupt flag is restored before Guard.fail so callers further up can still
                // see it.
                Thread.currentThread().interrupt();
                Guard.fail(e);
            }
        }
    }

    @Override
    public final void maybeThrowPendingException() {
        RuntimeException runtimeException = (RuntimeException) this.pendingError.getAndSet(null);
        if (runtimeException != null) {
            throw runtimeException;
        }
    }

    @Override
    public final void shutdown() {
        // flush waits before the thread quits, and started is cleared in both branches, so a
        // second shutdown does nothing.
        if (this.started) {
            flush();
            this.handlerThread.quit();
        }
        this.started = false;
    }

    @Override
    public final void start() {
        if (this.started) {
            return;
        }
        HandlerThread handlerThread = this.handlerThread;
        handlerThread.start();
        // getLooper waits until the new thread has prepared its looper, so the handler is bound to
        // a running thread.
        this.handler = new ModeHandler(this, handlerThread.getLooper(), (byte) 1);
        this.started = true;
    }
}
