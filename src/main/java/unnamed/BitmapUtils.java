package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.HardwareRenderer;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RecordingCanvas;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Ref;

public abstract class BitmapUtils {
    // Single worker; when the queue is full the oldest pending task is dropped.
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(3), new NamedThreadFactory5((byte) 0), new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Only compared by isCurrentGeneration; a value read earlier stops matching once this counter
     * moves.
     */
    public static final AtomicLong generation = new AtomicLong(0);
    public static final short kindCode = 844;

    public static final boolean isCurrentGeneration(long j) {
        return j == generation.get();
    }

    /**
     * Center-crops the bitmap to a square scaled to {@code i} pixels when either side exceeds {@code i};
     * smaller or invalid bitmaps are returned unchanged.
     */
    public static final Bitmap scaleToSquare(Bitmap bitmap, int i) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            Logger6.warn("Not resizing bitmap due to invalid size: " + bitmap.getWidth() + "x" + bitmap.getHeight());
            return bitmap;
        }
        // Only downscales: a bitmap with both sides at most i, square or not, comes back as the
        // same instance.
        if (bitmap.getWidth() > i || bitmap.getHeight() > i) {
            Matrix matrix = new Matrix();
            // Example, 401x300 with i=100: scale 100/300, crop x=(401-300)/2=50, so the 300x300
            // center becomes 100x100 and the odd column is lost on the right.
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                float f = i;
                matrix.postScale(f / bitmap.getHeight(), f / bitmap.getHeight());
                Bitmap scaled = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
                // Throws NullPointerException if createBitmap returned null.
                scaled.getClass();
                return scaled;
            }
            float f2 = i;
            matrix.postScale(f2 / bitmap.getWidth(), f2 / bitmap.getWidth());
            Bitmap scaled2 = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            scaled2.getClass();
            return scaled2;
        }
        return bitmap;
    }

    /**
     * The angle is in degrees. A null bitmap gives null, and 0 returns the same instance. Any
     * other angle yields a new filtered bitmap sized to the rotated bounds.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int i) {
        Bitmap bitmapCreateBitmap;
        if (bitmap == null) {
            return null;
        }
        if (i != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(i);
            bitmapCreateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            bitmapCreateBitmap = bitmap;
        }
        return bitmapCreateBitmap;
    }

    /**
     * Maps EXIF orientation values 2 to 8 to flips and rotations; 1 and any other value return the
     * input unchanged. postRotate runs before postScale, so the mirror is applied after the
     * rotation, and swapping the two calls changes the result for 5 and 7.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int i) {
        if (i == 2) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1.0f, 1.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else if (i == 3) {
            bitmap = rotateBitmap(bitmap, 180);
        } else if (i != 4) {
            if (i == 5) {
                Matrix matrix2 = new Matrix();
                matrix2.postRotate(90.0f);
                matrix2.postScale(-1.0f, 1.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix2, true);
            } else if (i == 6) {
                bitmap = rotateBitmap(bitmap, 90);
            } else if (i == 7) {
                Matrix matrix3 = new Matrix();
                matrix3.postRotate(-90.0f);
                matrix3.postScale(-1.0f, 1.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix3, true);
            } else if (i == 8) {
                bitmap = rotateBitmap(bitmap, 270);
            }
        } else {
            Matrix matrix4 = new Matrix();
            matrix4.postScale(1.0f, -1.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix4, true);
        }
        return bitmap;
    }

    /**
     * Fits an i3×i4 image inside an i×i2 box, pairing long side with long side and short side with
     * short side, so the box's orientation does not matter. It never upscales and keeps each side
     * at least 1. Example: a 1080×1920 box and a 4000×3000 image give min(1920/4000, 1080/3000) =
     * 0.36, so 1440×1080.
     */
    public static Pair<Integer, Integer> computeFitSize(int i, int i2, int i3, int i4) {
        int iMax = Math.max(i, i2);
        int iMin = Math.min(i, i2);
        int iMax2 = Math.max(i3, i4);
        int iMin2 = Math.min(i3, i4);
        double dMin = Math.min((double) iMax / iMax2, (double) iMin / iMin2);
        if (dMin > 1.0d) {
            dMin = 1.0d;
        }
        double d = i3 * dMin;
        int iL = MathUtils.roundToInt(d);
        if (iL < 1) {
            iL = 1;
        }
        double d2 = i4 * dMin;
        int iL2 = MathUtils.roundToInt(d2);
        if (iL2 < 1) {
            iL2 = 1;
        }
        return new Pair<>(Integer.valueOf(iL), Integer.valueOf(iL2));
    }

    /**
     * Returns a size whose shorter side is 300, keeping the aspect ratio. Non-positive input gives
     * 300×300, and input under 300 on either side is returned unchanged. Example: 4000×3000 gives
     * round(4000·300/3000) = 400, so 400×300.
     */
    public static Pair<Integer, Integer> computeMinSize(int i, int i2) {
        ThreadPoolExecutor executor = BitmapUtils.executor;
        if (i <= 0 || i2 <= 0) {
            return new Pair<>(300, 300);
        }
        if (i < 300 || i2 < 300) {
            return new Pair<>(Integer.valueOf(i), Integer.valueOf(i2));
        }
        if (i >= i2) {
            int iL = MathUtils.roundToInt((i * 300.0d) / i2);
            return new Pair<>(Integer.valueOf(iL >= 300 ? iL : 300), 300);
        }
        int iL2 = MathUtils.roundToInt((i2 * 300.0d) / i);
        return new Pair<>(300, Integer.valueOf(iL2 >= 300 ? iL2 : 300));
    }

    /**
     * Returns null when the stream cannot be decoded. Both streams are closed on every path, and
     * on failure closeFinally receives the original error before it is rethrown.
     */
    public static Bitmap decodeFile(File file, boolean z, int inSampleSize) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        Bitmap bitmap;
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 8192);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                if (!z) {
                    options.inPreferQualityOverSpeed = true;
                }
                bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options);
            } catch (Throwable decodeError) {
                CloseableKt.closeFinally(bufferedInputStream, decodeError);
                throw decodeError;
            }
            bufferedInputStream.close();
        } catch (Throwable streamError) {
            CloseableKt.closeFinally(fileInputStream, streamError);
            throw streamError;
        }
        fileInputStream.close();
        return bitmap;
    }

    /**
     * Gives the screen size in pixels: the maximum window bounds on API 30+, the default display
     * metrics below that. If reading fails or reports zero, resource display metrics are used,
     * clamped to at least 1×1. With positive i and i2, the result is i×i2 fitted into that screen
     * instead.
     */
    public static Size getScreenSize(int i, int i2, Context context) {
        Size size = new Size(0, 0);
        try {
            Object systemService = context.getSystemService("window");
            WindowManager windowManager = systemService instanceof WindowManager ? (WindowManager) systemService : null;
            if (windowManager != null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
                    if (bounds.width() > 0 && bounds.height() > 0) {
                        size = new Size(bounds.width(), bounds.height());
                    }
                } else {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    if (displayMetrics.widthPixels > 0 && displayMetrics.heightPixels > 0) {
                        size = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    }
                }
            }
        } catch (Throwable th) {
            Logger6.logException("Unable to read current window size", th);
        }
        if (size.getWidth() <= 0 || size.getHeight() <= 0) {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics2 = resources.getDisplayMetrics();
            int i3 = displayMetrics2.widthPixels;
            if (i3 < 1) {
                i3 = 1;
            }
            int i4 = displayMetrics2.heightPixels;
            if (i4 < 1) {
                i4 = 1;
            }
            size = new Size(i3, i4);
        }
        if (i > 0 && i2 > 0) {
            Pair<Integer, Integer> attribute = computeFitSize(size.getWidth(), size.getHeight(), i, i2);
            return new Size(attribute.getFirst().intValue(), attribute.getSecond().intValue());
        }
        return size;
    }

    /**
     * Compares every pixel with the top-left one, so the cost grows with width × height. It stops
     * at the first mismatch.
     */
    public static boolean isUniformColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixel = bitmap.getPixel(0, 0);
        for (int i = 0; i < width; i++) {
            for (int i2 = 0; i2 < height; i2++) {
                if (bitmap.getPixel(i, i2) != pixel) {
                    return false;
                }
            }
        }
        return true;
    }

    // Largest power of two that keeps both sides at least 300 px after sampling.
    public static int calculateInSampleSize(int i, int i2) {
        if (i <= 0 || i2 <= 0) {
            return 1;
        }
        int i3 = 1;
        // The 1073741823 bound keeps i3 << 1 from overflowing int. Example: 4000×3000 stops at 8,
        // because 3000 / 16 = 187 is below 300.
        while (i3 <= 1073741823 && i / (i3 << 1) >= 300 && i2 / (i3 << 1) >= 300) {
            i3 <<= 1;
        }
        return i3;
    }

    /**
     * Largest power of two that keeps a width×height image at least reqWidth×reqHeight after
     * sampling. Example: 4000×3000 for 1920×1080 gives 2 (2000×1500).
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Scales the bitmap down to fit a width×height box in either orientation (computeFitSize),
     * keeping its aspect ratio; a bitmap that fits already comes back as the same instance.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        Pair<Integer, Integer> size = computeFitSize(width, height, bitmap.getWidth(), bitmap.getHeight());
        if (size.getFirst() == bitmap.getWidth() && size.getSecond() == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size.getFirst(), size.getSecond(), true);
    }

    /**
     * Caps the longer side at 540 with the aspect ratio kept, truncating the other side. Example:
     * 1080×1920 gives 303×540. A bitmap already within 540×540 is returned as the same instance.
     */
    public static Bitmap scaleToMaxSize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 540 && height <= 540) {
            return bitmap;
        }
        float f = (float) width / height;
        if (width >= height) {
            height = (int) (540 / f);
            width = 540;
        } else {
            width = (int) (540 * f);
            height = 540;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * With z set, a cropped thumbnail is written; otherwise a JPEG at quality 100. Any failure is
     * logged and swallowed. The decoded bitmap is always recycled here, because saveThumbnail
     * never recycles its argument.
     */
    public static void saveResourceImage(Context context, int i, File file, boolean z) {
        FileOutputStream fileOutputStream = null;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), i);
            if (z) {
                saveThumbnail(bitmap, file, true);
            } else {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
        } catch (Throwable th) {
            Logger6.logException("", th);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static void writeBlackImage(File file) {
        // Creates a 30×30 opaque black image. Being under 300 px, it skips the crop and is written
        // as-is with thumbnail format and quality.
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint();
        paint.setColor(-16777216);
        canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint);
        saveThumbnail(bitmapCreateBitmap, file, true);
    }

    /**
     * A null bitmap does nothing. When z is set and both sides are at least 300, the centred
     * largest square is scaled to 300×300. Example: 4000×3000 crops 3000×3000 at (500, 0) and
     * scales it by 0.1. An exact 300×300 input is written without a copy.
     */
    public static void saveThumbnail(Bitmap bitmap, File file, boolean z) {
        SquareRect squareRect;
        if (bitmap != null) {
            // The holder lets the writer lambda see the cropped copy when one replaces the
            // argument.
            Ref.ObjectRef bitmapHolder = new Ref.ObjectRef();
            bitmapHolder.element = bitmap;
            try {
                // Thumbnails are center-cropped to a 300x300 square.
                if (z && bitmap.getWidth() >= 300 && bitmap.getHeight() >= 300) {
                    int iMin = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    squareRect = new SquareRect((bitmap.getWidth() - iMin) / 2, (bitmap.getHeight() - iMin) / 2, iMin);
                } else {
                    squareRect = null;
                }
                if (squareRect != null && (bitmap.getWidth() != 300 || bitmap.getHeight() != 300)) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(300.0f / squareRect.size(), 300.0f / squareRect.size());
                    Bitmap bitmap2 = bitmap;
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap2, squareRect.left(), squareRect.top(), squareRect.size(), squareRect.size(), matrix, true);
                    bitmapHolder.element = bitmapCreateBitmap;
                }
                try {
                    FileUtils.writeFile(file, null, outputFile -> compressToFile(z, bitmapHolder, file, outputFile));
                } catch (IOException e) {
                    // Kotlin callers see the write failure unchanged.
                    throw sneakyThrow(e);
                }
            } catch (Throwable th) {
                Object current = bitmapHolder.element;
                if (current != bitmap && !((Bitmap) current).isRecycled()) {
                    ((Bitmap) bitmapHolder.element).recycle();
                }
                throw th;
            }
            // Only a copy made here is recycled, both here on success and in the catch above; the
            // caller's bitmap is never recycled.
            Object result = bitmapHolder.element;
            if (result != bitmap && !((Bitmap) result).isRecycled()) {
                ((Bitmap) bitmapHolder.element).recycle();
            }
        }
    }

    /**
     * Writes to outputFile; file appears only in the failure log. Thumbnails use WebP at 65 or
     * JPEG at 72, other images WebP at 85 or JPEG at 92, each WebP choice behind its own flag. API
     * 30+ takes WEBP_LOSSY because plain WEBP is deprecated there. A false result from compress
     * becomes an IOException.
     */
    public static final void compressToFile(boolean z, Ref.ObjectRef bitmapHolder, File file, File outputFile) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 16384);
            try {
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                int i = 92;
                if (z) {
                    boolean zG = FeatureFlags.isEnabled("storage_webp_thumbnails");
                    if (zG) {
                        compressFormat = Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
                    }
                    ThreadPoolExecutor executor = BitmapUtils.executor;
                    i = zG ? 65 : 72;
                } else if (FeatureFlags.isEnabled("storage_webp_lightbox")) {
                    compressFormat = Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
                    i = 85;
                }
                if (!((Bitmap) bitmapHolder.element).compress(compressFormat, i, bufferedOutputStream)) {
                    Logger6.logMessage("compress failed for " + file.getAbsolutePath());
                    throw new IOException("Failed to compress bitmap");
                }
            } catch (Throwable compressError) {
                CloseableKt.closeFinally(bufferedOutputStream, compressError);
                throw compressError;
            }
            bufferedOutputStream.close();
        } catch (Throwable streamError) {
            CloseableKt.closeFinally(fileOutputStream, streamError);
            throw streamError;
        }
        fileOutputStream.close();
    }

    public static Bitmap loadBitmap(File file, boolean z) {
        // The decode runs on the calling thread (a background one); its failure is rethrown as is.
        try {
            return new BitmapLoadTask(file, z, (byte) 0).call();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Draws the bitmap at a quarter of its size through a blurred RenderNode and reads it back as a hardware bitmap.
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, Integer num) {
        int width = bitmap.getWidth() / 4;
        int height = bitmap.getHeight() / 4;
        // The reader is quarter-size and holds one image. A source under 4 px on either side gives
        // a 0 dimension, which ImageReader.newInstance rejects.
        ImageReader imageReaderNewInstance = ImageReader.newInstance(width, height, 1, 1, 768L);
        RenderNode renderNodeC = null;
        HardwareRenderer hardwareRendererB = null;
        Image imageAcquireNextImage = null;
        HardwareBuffer hardwareBuffer = null;
        Bitmap bitmapWrapHardwareBuffer;
        try {
            renderNodeC = new RenderNode("BlurBitmap");
            hardwareRendererB = new HardwareRenderer();
            hardwareRendererB.setSurface(imageReaderNewInstance.getSurface());
            hardwareRendererB.setContentRoot(renderNodeC);
            renderNodeC.setPosition(0, 0, imageReaderNewInstance.getWidth(), imageReaderNewInstance.getHeight());
            // RenderEffect needs API 31 or later. A 45 px blur at quarter scale spreads over
            // roughly 180 px of the source.
            RenderEffect renderEffectCreateBlurEffect = RenderEffect.createBlurEffect(45.0f, 45.0f, Shader.TileMode.CLAMP);
            renderNodeC.setRenderEffect(renderEffectCreateBlurEffect);
            RecordingCanvas recordingCanvasBeginRecording = renderNodeC.beginRecording();
            Paint paint = null;
            if (num != null) {
                Paint paint2 = new Paint();
                // Flags 3 are anti-alias plus bitmap filtering. SRC_ATOP tints only where the
                // bitmap has pixels and keeps its alpha.
                paint2.setFlags(3);
                paint2.setColorFilter(new PorterDuffColorFilter(num.intValue(), PorterDuff.Mode.SRC_ATOP));
                paint = paint2;
            }
            recordingCanvasBeginRecording.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, imageReaderNewInstance.getWidth(), imageReaderNewInstance.getHeight()), paint);
            renderNodeC.endRecording();
            // Waiting for present ensures the frame has reached the reader before
            // acquireNextImage, which could otherwise find no image.
            hardwareRendererB.createRenderRequest().setWaitForPresent(true).syncAndDraw();
            imageAcquireNextImage = imageReaderNewInstance.acquireNextImage();
            if (imageAcquireNextImage == null) {
                throw new RuntimeException("No Image");
            }
            HardwareBuffer buffer = imageAcquireNextImage.getHardwareBuffer();
            if (buffer == null) {
                throw new RuntimeException("No HardwareBuffer");
            }
            hardwareBuffer = buffer;
            bitmapWrapHardwareBuffer = Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
            if (bitmapWrapHardwareBuffer == null) {
                throw new RuntimeException("Create Bitmap Failed");
            }
        } catch (Throwable th) {
            if (hardwareBuffer != null) {
                hardwareBuffer.close();
            }
            if (imageAcquireNextImage != null) {
                imageAcquireNextImage.close();
            }
            if (renderNodeC != null) {
                renderNodeC.discardDisplayList();
            }
            if (hardwareRendererB != null) {
                hardwareRendererB.destroy();
            }
            imageReaderNewInstance.close();
            throw th;
        }
        // Every native resource is released on both paths; only the wrapped bitmap leaves this
        // method.
        hardwareBuffer.close();
        imageAcquireNextImage.close();
        renderNodeC.discardDisplayList();
        hardwareRendererB.destroy();
        imageReaderNewInstance.close();
        return bitmapWrapHardwareBuffer;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
