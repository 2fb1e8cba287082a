/*
 * Decodes on a dedicated thread using fixed pools of input and output buffers. Each pool is an
 * array used as a stack, with its count marking the top. The caller takes an input with
 * dequeueInputBuffer, fills it and hands it back with queueInputBuffer. decodeOne pairs the oldest
 * queued input with a free output, decodes outside the lock and queues the result for
 * dequeueOutputBuffer. The caller then returns the output through releaseOutputBuffer. All shared
 * fields are guarded by lock, which is also the monitor that decodeOne waits on, and a stored
 * error makes the public calls rethrow it.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class AbstractThreadedDecoder implements Decoder {
    public final InputBuffer[] availableInputs;
    public int availableInputCount;
    public final OutputBuffer2[] availableOutputs;
    public int availableOutputCount;
    public final DecodeThread decodeThread;
    public DecodeException error;
    public boolean flushing;
    public final Object lock;
    public InputBuffer pendingInput;
    public final ArrayDeque queuedInputs;
    public final ArrayDeque queuedOutputs;
    public boolean released;
    public long seekTimeUs;

    public AbstractThreadedDecoder(InputBuffer[] decoderInputBufferArr, OutputBuffer2[] outputBufferArr) {
        this.lock = new Object();
        // This sentinel means no seek time is set, and isAfterSeek lets every timestamp through
        // while it holds.
        this.seekTimeUs = -9223372036854775807L;
        this.queuedInputs = new ArrayDeque();
        this.queuedOutputs = new ArrayDeque();
        this.availableInputs = decoderInputBufferArr;
        // Every slot of the passed arrays is overwritten with a newly created buffer, so those
        // arrays only supply the pool sizes.
        this.availableInputCount = decoderInputBufferArr.length;
        for (int i = 0; i < this.availableInputCount; i++) {
            this.availableInputs[i] = createInputBuffer();
        }
        this.availableOutputs = outputBufferArr;
        this.availableOutputCount = outputBufferArr.length;
        for (int i2 = 0; i2 < this.availableOutputCount; i2++) {
            this.availableOutputs[i2] = createOutputBuffer();
        }
        // The thread starts only after both pools are filled.
        DecodeThread decodeThread2 = new DecodeThread(this);
        this.decodeThread = decodeThread2;
        decodeThread2.start();
    }

    public DecodeException createDecodeError(Throwable th) {
        return new DecodeFailure("Unexpected decode error", th);
    }

    public abstract DecodeException decode(InputBuffer decoderInputBuffer, OutputBuffer2 outputBuffer2, boolean z);

    /**
     * Returns false once released or after a decode error, and true after one input has been
     * handled. It waits on lock until an input is queued and an output is free, or until release
     * is called.
     */
    public final boolean decodeOne() {
        boolean z;
        InputBuffer decoderInputBuffer;
        OutputBuffer2 outputBuffer2;
        DecodeException decodeErrorFromError;
        synchronized (this.lock) {
            // The loop re-checks its condition after every wake-up, so a notify that arrives
            // before both resources are ready only sends it back to waiting.
            while (!this.released && !(!this.queuedInputs.isEmpty() && this.availableOutputCount > 0)) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    throw sneakyThrow(e);
                }
            }
            if (this.released) {
                return false;
            }
            decoderInputBuffer = (InputBuffer) this.queuedInputs.removeFirst();
            OutputBuffer2[] outputBufferArr = this.availableOutputs;
            int i = this.availableOutputCount - 1;
            this.availableOutputCount = i;
            outputBuffer2 = outputBufferArr[i];
            // Reading and clearing flushing together passes decode, as its third argument, whether
            // a flush happened since the previous input was taken.
            z = this.flushing;
            this.flushing = false;
        }
        // An input carrying flag 4 is not decoded: the flag is copied to the output, which is then
        // queued like any other.
        if (decoderInputBuffer.hasFlag(4)) {
            outputBuffer2.addFlag(4);
        } else {
            outputBuffer2.timestampUs = decoderInputBuffer.timeUs;
            if (decoderInputBuffer.hasFlag(134217728)) {
                outputBuffer2.addFlag(134217728);
            }
            // Outputs before the seek time are still decoded, so decoder state stays continuous,
            // but they are marked for dropping.
            if (!isAfterSeek(decoderInputBuffer.timeUs)) {
                outputBuffer2.shouldBeSkipped = true;
            }
            // Decoding runs without the lock, so the caller can keep queueing and dequeueing
            // meanwhile. Runtime failures and OutOfMemoryError are both turned into a stored
            // DecodeException.
            try {
                decodeErrorFromError = decode(decoderInputBuffer, outputBuffer2, z);
            } catch (RuntimeException e) {
                decodeErrorFromError = createDecodeError(e);
            } catch (OutOfMemoryError e2) {
                decodeErrorFromError = createDecodeError(e2);
            }
            if (decodeErrorFromError != null) {
                synchronized (this.lock) {
                    this.error = decodeErrorFromError;
                }
                // On this path neither buffer goes back to its pool, and the stored error is
                // rethrown by the next queue or dequeue call.
                return false;
            }
        }
        synchronized (this.lock) {
            // If a flush started while decode was running, flushing is set again, so the fresh
            // result is released instead of being delivered.
            if (this.flushing) {
                outputBuffer2.release();
            } else if (outputBuffer2.shouldBeSkipped) {
                outputBuffer2.release();
            } else {
                this.queuedOutputs.addLast(outputBuffer2);
            }
            decoderInputBuffer.clear();
            InputBuffer[] decoderInputBufferArr = this.availableInputs;
            int i = this.availableInputCount;
            this.availableInputCount = i + 1;
            decoderInputBufferArr[i] = decoderInputBuffer;
        }
        return true;
    }

    /**
     * For example, with seekTimeUs set to 1000, a timestamp of 999 gives false and a timestamp of
     * 1000 gives true.
     */
    public final boolean isAfterSeek(long j) {
        synchronized (this.lock) {
            long j2 = this.seekTimeUs;
            return j2 == -9223372036854775807L || j >= j2;
        }
    }

    public final void queueInput(InputBuffer decoderInputBuffer) {
        synchronized (this.lock) {
            DecodeException decodeException = this.error;
            if (decodeException != null) {
                throw sneakyThrow(decodeException);
            }
            // Only the exact buffer handed out by the last dequeueInputBuffer may be queued.
            ListUtils.checkArgument(decoderInputBuffer == this.pendingInput);
            this.queuedInputs.addLast(decoderInputBuffer);
            // notify is only worth sending when decodeOne could now proceed, which needs both a
            // queued input and a free output.
            if (!this.queuedInputs.isEmpty() && this.availableOutputCount > 0) {
                this.lock.notify();
            }
            this.pendingInput = null;
        }
    }

    /**
     * The buffer is cleared and pushed back on the free-output stack. A free output may be the one
     * thing decodeOne is waiting for, so this can wake it.
     */
    public final void releaseOutputBuffer(OutputBuffer2 outputBuffer2) {
        synchronized (this.lock) {
            outputBuffer2.clear();
            OutputBuffer2[] outputBufferArr = this.availableOutputs;
            int i = this.availableOutputCount;
            this.availableOutputCount = i + 1;
            outputBufferArr[i] = outputBuffer2;
            if (!this.queuedInputs.isEmpty() && this.availableOutputCount > 0) {
                this.lock.notify();
            }
        }
    }

    public InputBuffer createInputBuffer() {
        return new InputBuffer(1);
    }

    public abstract OutputBuffer2 createOutputBuffer();

    /**
     * Sets released, wakes the waiting thread and then joins it. An interrupt during the join is
     * re-asserted on the calling thread instead of being thrown.
     */
    @Override // unnamed.Decoder
    public final void release() {
        synchronized (this.lock) {
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The seek time may only change while every input buffer is back in the pool, or while a flush
     * is pending.
     */
    @Override // unnamed.Decoder
    public final void setSeekTimeUs(long j) {
        synchronized (this.lock) {
            ListUtils.checkState(this.availableInputCount == this.availableInputs.length || this.flushing);
            this.seekTimeUs = j;
        }
    }

    /**
     * Returns null when the input pool is empty, and in that case pendingInput stays null. A
     * second call before queueing the previous buffer fails the state check.
     */
    @Override // unnamed.Decoder
    public final Object dequeueInputBuffer() {
        InputBuffer decoderInputBuffer;
        synchronized (this.lock) {
            DecodeException decodeException = this.error;
            if (decodeException == null) {
                ListUtils.checkState(this.pendingInput == null);
                int i = this.availableInputCount;
                if (i == 0) {
                    decoderInputBuffer = null;
                } else {
                    InputBuffer[] decoderInputBufferArr = this.availableInputs;
                    int i2 = i - 1;
                    this.availableInputCount = i2;
                    decoderInputBuffer = decoderInputBufferArr[i2];
                }
                this.pendingInput = decoderInputBuffer;
            } else {
                throw sneakyThrow(decodeException);
            }
        }
        return decoderInputBuffer;
    }

    @Override // unnamed.Decoder
    public final void queueInputBuffer(SampleBuffer decoderInputBuffer) {
        queueInput(decoderInputBuffer);
    }

    /**
     * Returns the pending input and every queued input to the pool, and releases every output not
     * yet dequeued. The flushing flag also makes decodeOne drop an output it is currently
     * producing.
     */
    @Override // unnamed.Decoder
    public final void flush() {
        synchronized (this.lock) {
            this.flushing = true;
            InputBuffer decoderInputBuffer = this.pendingInput;
            if (decoderInputBuffer != null) {
                decoderInputBuffer.clear();
                InputBuffer[] decoderInputBufferArr = this.availableInputs;
                int i = this.availableInputCount;
                this.availableInputCount = i + 1;
                decoderInputBufferArr[i] = decoderInputBuffer;
                this.pendingInput = null;
            }
            while (!this.queuedInputs.isEmpty()) {
                InputBuffer decoderInputBuffer2 = (InputBuffer) this.queuedInputs.removeFirst();
                decoderInputBuffer2.clear();
                InputBuffer[] decoderInputBufferArr2 = this.availableInputs;
                int i2 = this.availableInputCount;
                this.availableInputCount = i2 + 1;
                decoderInputBufferArr2[i2] = decoderInputBuffer2;
            }
            while (!this.queuedOutputs.isEmpty()) {
                ((OutputBuffer2) this.queuedOutputs.removeFirst()).release();
            }
        }
    }

    /**
     * A stored error takes precedence over ready outputs, and null means no output is ready yet.
     */
    @Override // unnamed.Decoder
    public final OutputBuffer2 dequeueOutputBuffer() {
        synchronized (this.lock) {
            DecodeException decodeException = this.error;
            if (decodeException == null) {
                if (!this.queuedOutputs.isEmpty()) {
                    return (OutputBuffer2) this.queuedOutputs.removeFirst();
                }
            } else {
                throw sneakyThrow(decodeException);
            }
        }
        return null;
    }

    // Rethrows any throwable without requiring it to be declared
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
