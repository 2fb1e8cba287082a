/*
 * Extracts one poster frame from an HDR video read through an SMB data source and returns it as a
 * software ARGB_8888 bitmap. extractHdrPoster reads samples with MediaExtractor and decodes them
 * with MediaCodec straight into the input surface of a frame processor, which renders into an
 * ImageReader surface. onPosterImageAvailable runs on a dedicated handler thread, copies that
 * image and publishes it. The two threads share pendingBitmap, error and the posterAccepted latch,
 * and a write only lands in an empty slot, so the first bitmap and the first error win. Every wait
 * polls the error slot and the VideoPosterBudget, and the finally block tears down whatever was
 * created.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.bravazo.sharedlibrary.VideoPosterBudgetExceededException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class HdrPosterExtractor {
    public static final PosterCallbacks defaultInstance = new PosterCallbacks((byte) 1);
    public static final LazyValue2 hdrEnabled = AnalyticsLogger.createLazy(SynchronizationMode.SYNCHRONIZED, new DefaultValueSupplier((byte) 3));

    /**
     * Blocks until countDownLatch opens, checking the shared error slot before every wait and
     * wrapping any stored Throwable in an IOException. Each wait lasts the smaller of
     * checkDeadline's remaining time and 50 ms, so an error set by the other thread is noticed
     * within about 50 ms even if the latch never opens.
     */
    public static void awaitPosterResult(CountDownLatch countDownLatch, VideoPosterBudget videoPosterBudget, AtomicReference atomicReference) throws IOException, InterruptedException {
        do {
            Throwable th = (Throwable) atomicReference.get();
            if (th != null) {
                throw new IOException("Media3 HDR poster processing failed", th);
            }
        } while (!countDownLatch.await(Math.min(videoPosterBudget.checkDeadline(), 50L), TimeUnit.MILLISECONDS));
        // The latch may have opened because an error was recorded, so the slot is checked once
        // more before returning normally.
        Throwable th2 = (Throwable) atomicReference.get();
        if (th2 != null) {
            throw new IOException("Media3 HDR poster processing failed", th2);
        }
    }

    /**
     * Returns the poster bitmap, or null when the decoder reaches end of stream without a
     * non-empty output buffer. The caller owns the returned bitmap; a bitmap left in pendingBitmap
     * at exit is recycled instead.
     */
    public static Bitmap extractHdrPoster(Context context, SmbMediaDataSource dataSource, VideoDecoderSelection selection, VideoPosterBudget posterBudget) throws IOException, InterruptedException, VideoPosterException {
        MediaExtractor extractor = new MediaExtractor();
        // ImageReader callbacks run on this thread's looper, because the decoding thread blocks in
        // awaitPosterResult while the image is produced.
        HandlerThread handlerThread = new HandlerThread("SMB HDR poster output");
        // pendingBitmap and error are written on the callback thread and read here; processorReady
        // gates decoder setup and posterAccepted gates the final result.
        AtomicReference pendingBitmap = new AtomicReference();
        AtomicReference error = new AtomicReference();
        CountDownLatch processorReady = new CountDownLatch(1);
        CountDownLatch posterAccepted = new CountDownLatch(1);
        handlerThread.start();
        FrameProcessor frameProcessor = null;
        ImageReader imageReader = null;
        MediaCodec decoder = null;
        boolean decoderStarted = false;
        try {
            posterBudget.checkDeadline();
            extractor.setDataSource(new MediaSourceAdapter(dataSource));
            extractor.selectTrack(selection.trackIndex);
            MediaFormat mediaFormat = selection.format;
            long frameIndex = Preferences.getLong("video_frame_index");
            long seekTimeUs = 0L;
            // Videos longer than 20 minutes start at minute frameIndex, clamped to the duration.
            if (mediaFormat.containsKey("durationUs")) {
                long durationUs = mediaFormat.getLong("durationUs");
                // Example: frameIndex 5 on a 30-minute track (1,800,000,000 µs) gives
                // min(300,000,000, 1,799,999,999), a seek to 5 minutes; frameIndex 40 gives
                // 2,400,000,000 and clamps to 1,799,999,999. 153722867280 is Long.MAX_VALUE /
                // 60,000,000, so larger indexes saturate instead of overflowing the
                // multiplication.
                if (durationUs > 1200000000L && frameIndex > 0L) {
                    long min = Math.min(frameIndex > 153722867280L ? Long.MAX_VALUE : frameIndex * 60000000L, durationUs - 1L);
                    if (min >= 0L) {
                        seekTimeUs = min;
                    }
                }
            }
            if (seekTimeUs > 0L) {
                // Mode 2 is MediaExtractor.SEEK_TO_CLOSEST_SYNC, so decoding starts on a sync
                // sample and needs no earlier reference frames.
                extractor.seekTo(seekTimeUs, 2);
            }
            FormatColorInfo format = MediaFormatConverter.toFormat(selection.format);
            // A track whose converted format does not report an HDR transfer is rejected before
            // the reader, processor or decoder is created.
            if (!VideoColorInfo.isTransferHdr(format.colorInfo)) {
                throw new IOException("Video track stopped reporting HDR color information");
            }
            Attribute posterSize = computePosterSize(format);
            // The reader holds at most two images and is sized to the downscaled poster, not the
            // source video.
            imageReader = ImageReader.newInstance(((Number) posterSize.first).intValue(), ((Number) posterSize.second).intValue(), 1, 2, 768L);
            imageReader.setOnImageAvailableListener(availableReader -> onPosterImageAvailable(error, pendingBitmap, posterAccepted, availableReader), new Handler(handlerThread.getLooper()));
            DecodingQualityFilter processorListener = new DecodingQualityFilter(processorReady, error, posterAccepted, (byte) 11);
            LockScreenState processorFactory = new LockScreenState((byte) 21);
            Context applicationContext = context.getApplicationContext();
            VideoColorInfo defaultColors = VideoColorInfo.DEFAULT;
            frameProcessor = processorFactory.create(applicationContext, processorListener);
            frameProcessor.setOutputSurfaceInfo(new OutputSurfaceInfo(imageReader.getSurface(), ((Number) posterSize.first).intValue(), ((Number) posterSize.second).intValue()));
            frameProcessor.registerInputStream(format);
            // The decoder is configured to render into the processor's input surface, so it is
            // created only after processorReady opens.
            awaitPosterResult(processorReady, posterBudget, error);
            posterBudget.checkDeadline();
            decoder = MediaCodec.createByCodecName(selection.decoderName);
            MediaFormat decoderFormat = selection.format;
            SparseArray inputs = (SparseArray) frameProcessor.inputSwitcher.inputs;
            // The decoder's output surface comes from the registered input with key 1; checkState
            // throws if that input does not exist.
            Checks.checkState(inputs.indexOfKey(1) >= 0);
            decoder.configure(decoderFormat, ((RegisteredInput) inputs.get(1)).textureManager.getInputSurface(), null, 0);
            decoder.start();
            decoderStarted = true;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int outputIndex;
            // Each pass feeds at most one sample and polls output with 10 ms timeouts, rechecking
            // the error slot and the budget, until a non-empty output buffer appears.
            while (true) {
                Throwable th = (Throwable) error.get();
                if (th != null) {
                    throw new IOException("Media3 HDR poster processing failed", th);
                }
                posterBudget.checkDeadline();
                if (!inputDone) {
                    int dequeueInputBuffer = decoder.dequeueInputBuffer(10000L);
                    if (dequeueInputBuffer >= 0) {
                        ByteBuffer inputBuffer = decoder.getInputBuffer(dequeueInputBuffer);
                        if (inputBuffer == null) {
                            throw new IOException("Video decoder returned no input buffer");
                        }
                        inputBuffer.clear();
                        int readSampleData = extractor.readSampleData(inputBuffer, 0);
                        if (readSampleData < 0) {
                            // Flag 4 is BUFFER_FLAG_END_OF_STREAM; the empty buffer tells the
                            // decoder no more samples follow, and inputDone stops further input
                            // dequeues.
                            decoder.queueInputBuffer(dequeueInputBuffer, 0, 0, 0L, 4);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(dequeueInputBuffer, 0, readSampleData, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 10000L);
                // Negative results such as a timeout or a format or buffer change carry no frame,
                // so the loop just continues.
                if (outputIndex < 0) {
                    continue;
                }
                // The first non-empty buffer is kept unreleased; outputIndex carries it into the
                // next loop, where it is rendered.
                if (bufferInfo.size > 0) {
                    break;
                }
                // Empty buffers go back without rendering; if one carries the end-of-stream flag,
                // no frame will come.
                decoder.releaseOutputBuffer(outputIndex, false);
                if ((bufferInfo.flags & 4) != 0) {
                    // The stream ended without a decoded frame.
                    return null;
                }
            }
            // Hand the decoded frame to the frame processor once its input stream is registered.
            while (true) {
                // Both checks throw if the stream was already ended or was never registered.
                Checks.checkState(!frameProcessor.inputStreamEnded);
                Checks.checkStateNotNull(frameProcessor.pendingFrameInfo, "registerInputStream must be called before registering input frames");
                BlockingCondition inputStreamRegistered = frameProcessor.inputStreamRegistered;
                boolean registered;
                synchronized (inputStreamRegistered) {
                    registered = inputStreamRegistered.opened;
                }
                // Polls until registration is open and input is not blocked, sleeping at most 5
                // ms, or the remaining budget if smaller, between tries.
                if (registered && !frameProcessor.inputBlocked) {
                    ExternalInputManager activeInput = (ExternalInputManager) frameProcessor.inputSwitcher.activeInput;
                    // The pending frame info is registered first, then the held buffer is released
                    // with render true, which sends the decoded frame to the processor's input
                    // surface.
                    activeInput.registerInputFrame(frameProcessor.pendingFrameInfo);
                    decoder.releaseOutputBuffer(outputIndex, true);
                    RenderEvents.markFrameQueued();
                    Checks.checkState(!frameProcessor.inputStreamEnded);
                    // Only one frame is sent: the stream is marked ended right after it, and end
                    // of input is signalled unless input is blocked.
                    frameProcessor.inputStreamEnded = true;
                    if (!frameProcessor.inputBlocked) {
                        ExternalInputManager endedInput = (ExternalInputManager) frameProcessor.inputSwitcher.activeInput;
                        endedInput.signalEndOfInput();
                    }
                    awaitPosterResult(posterAccepted, posterBudget, error);
                    Throwable th2 = (Throwable) error.get();
                    if (th2 != null) {
                        throw new IOException("Media3 HDR poster processing failed", th2);
                    }
                    // getAndSet(null) takes the bitmap out of the shared slot, so the finally
                    // block does not recycle the one being returned.
                    Bitmap bitmap = (Bitmap) pendingBitmap.getAndSet(null);
                    if (bitmap == null) {
                        throw new IOException("Media3 produced no HDR poster bitmap");
                    }
                    return bitmap;
                }
                Throwable th3 = (Throwable) error.get();
                if (th3 != null) {
                    throw new IOException("Media3 HDR poster processing failed", th3);
                }
                long remaining = posterBudget.checkDeadline();
                TimeUnit.MILLISECONDS.sleep(Math.min(remaining, 5L));
            }
        } catch (Throwable th4) {
            // Budget exceptions pass through untouched; any other failure goes to failIfExceeded
            // first and is then rethrown with its original type.
            if (!(th4 instanceof VideoPosterBudgetExceededException)) {
                posterBudget.failIfExceeded(th4);
            }
            throw rethrow(th4);
        } finally {
            // stop runs only after a successful start, while release runs for any created codec;
            // each teardown step has its own try, so one failure does not skip the rest.
            if (decoderStarted && decoder != null) {
                try {
                    decoder.stop();
                } catch (Throwable ignored) {
                }
            }
            if (decoder != null) {
                try {
                    decoder.release();
                } catch (Throwable ignored) {
                }
            }
            if (frameProcessor != null) {
                try {
                    frameProcessor.release();
                } catch (Throwable ignored) {
                }
            }
            if (imageReader != null) {
                try {
                    // The listener is cleared before close so the handler thread gets no further
                    // callbacks for this reader.
                    imageReader.setOnImageAvailableListener(null, null);
                } catch (Throwable ignored) {
                }
            }
            if (imageReader != null) {
                try {
                    imageReader.close();
                } catch (Throwable ignored) {
                }
            }
            handlerThread.quitSafely();
            extractor.release();
            // A bitmap still in the slot was never handed to the caller, so it is recycled here.
            Bitmap bitmap2 = (Bitmap) pendingBitmap.getAndSet(null);
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
        }
    }

    /**
     * Runs on handlerThread for each available image. Copies the image into a software bitmap and
     * publishes it only if pendingBitmap is empty; otherwise the copy is recycled. Any failure
     * stores the first Throwable in error. On every path posterAccepted is counted down once
     * either slot holds a value, which releases the wait in extractHdrPoster.
     */
    public static final void onPosterImageAvailable(AtomicReference error, AtomicReference pendingBitmap, CountDownLatch posterAccepted, ImageReader reader) {
        try {
            Image image = reader.acquireLatestImage();
            // With no new image nothing is converted, but the latch still opens if a result
            // already exists.
            if (image == null) {
                if (pendingBitmap.get() != null || error.get() != null) {
                    posterAccepted.countDown();
                }
                return;
            }
            Throwable failure = null;
            try {
                HardwareBuffer hardwareBuffer = image.getHardwareBuffer();
                if (hardwareBuffer == null) {
                    throw new IOException("HDR poster output has no hardware buffer");
                }
                try {
                    // The wrapped bitmap is backed by the image's buffer, which is closed below,
                    // so it is copied to an immutable ARGB_8888 bitmap that outlives the image.
                    Bitmap wrapHardwareBuffer = Bitmap.wrapHardwareBuffer(hardwareBuffer, ColorSpace.get(ColorSpace.Named.SRGB));
                    if (wrapHardwareBuffer == null) {
                        throw new IOException("Unable to wrap HDR poster output");
                    }
                    try {
                        Bitmap copy = wrapHardwareBuffer.copy(Bitmap.Config.ARGB_8888, false);
                        if (copy == null) {
                            throw new IOException("Unable to copy HDR poster output");
                        }
                        boolean stored;
                        // Stores only into an empty slot; if another bitmap is already there, the
                        // loop ends and this copy is recycled.
                        do {
                            stored = pendingBitmap.compareAndSet(null, copy);
                        } while (!stored && pendingBitmap.get() == null);
                        if (!stored) {
                            copy.recycle();
                        }
                    } finally {
                        // Resources are released innermost first: the wrapped bitmap, then the
                        // hardware buffer, then the image.
                        wrapHardwareBuffer.recycle();
                    }
                } finally {
                    hardwareBuffer.close();
                }
            } catch (Throwable th) {
                failure = th;
                throw th;
            } finally {
                // The image is closed on both the success and failure paths, with any in-flight
                // failure passed along.
                AbstractParcelCodec.closeWithSuppression(image, failure);
            }
            if (pendingBitmap.get() != null || error.get() != null) {
                posterAccepted.countDown();
            }
        } catch (Throwable th) {
            try {
                // Keeps the first recorded error; a later one is dropped once the slot is
                // non-null.
                while (!error.compareAndSet(null, th) && error.get() == null) {
                }
            } finally {
                if (pendingBitmap.get() != null || error.get() != null) {
                    posterAccepted.countDown();
                }
            }
        }
    }

    public static boolean isHdrEnabled() {
        // The lazily held value must be a Boolean, or this cast throws.
        return (Boolean) hdrEnabled.getValue();
    }

    /**
     * Returns (width, height), swapped for 90 or 270 degree rotation and scaled so the longer side
     * is at most 540 with the aspect ratio kept. Example: 3840x2160 at 90 degrees becomes
     * 2160x3840; scale 540/3840 = 0.140625 gives 303.75 → 304, so 304x540. Non-positive dimensions
     * are reported through Failures and yield null.
     */
    public static Attribute computePosterSize(FormatColorInfo format) {
        int width = format.width;
        int height = format.height;
        if (width > 0 && height > 0) {
            int rotation = format.rotationDegrees;
            boolean rotated = rotation == 90 || rotation == 270;
            int posterWidth = rotated ? height : width;
            int posterHeight = rotated ? width : height;
            int max = Math.max(posterWidth, posterHeight);
            Semaphore decodePermits = PosterDecodeGate.PERMITS;
            if (max <= 540) {
                return new Attribute(Integer.valueOf(posterWidth), Integer.valueOf(posterHeight));
            }
            float f = 540.0f / max;
            int m = MathUtils.roundToInt(posterWidth * f);
            // The one-pixel floor covers very thin frames: 4000x2 scales the height to 0.27, which
            // rounds to 0 and becomes 1.
            if (m < 1) {
                m = 1;
            }
            int m2 = MathUtils.roundToInt(posterHeight * f);
            return new Attribute(Integer.valueOf(m), Integer.valueOf(m2 >= 1 ? m2 : 1));
        }
        Failures.report(Strings.joinPair("HDR video has invalid dimensions ", width, height, "x"));
        return null;
    }

    /**
     * Throws thrown unchanged: the cast to T is erased, so a checked exception propagates without
     * being wrapped. The RuntimeException return type only lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
