/*
 * Bitmap helpers for decoding files with a sample size, fixing orientation, fitting or cropping to
 * target sizes, saving images and thumbnails, and blurring on the GPU. getScreenSize and
 * resizeBitmap both size through computeFitSize. The two calculateInSampleSize overloads return a
 * power of two of the kind decodeFile takes as inSampleSize. saveThumbnail crops and scales, then
 * hands the chosen bitmap to compressToFile through a shared Ref.ObjectRef; compressToFile picks
 * JPEG or WebP and a quality from feature flags and the thumbnail switch. A single-worker executor
 * and a generation counter are shared statics, and isCurrentGeneration compares a value against
 * the counter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * Abstract and made only of static members, so it is used as a holder of helpers and cannot be
 * instantiated.
 */
public abstract class BitmapUtils {
    // Single worker; when the queue is full the oldest pending task is dropped.
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(3), new NamedThreadFactory5((byte) 0), new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Counter behind isCurrentGeneration; as an AtomicLong, a read from any thread sees the latest
     * value set.
     */
    public static final AtomicLong generation = new AtomicLong(0);
    public static final short kindCode = 844;

    /**
     * True only when value equals the counter at the moment of the call, so a value read earlier
     * stops matching once the counter moves on.
     */
    public static final boolean isCurrentGeneration(long value) {
        return value == generation.get();
    }

    /**
     * Center-crops the bitmap to a square scaled to {@code size} pixels when either side exceeds {@code size};
     * smaller or invalid bitmaps are returned unchanged.
     */
    public static final Bitmap scaleToSquare(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        // A zero-size bitmap is logged and returned as is, before any division by one of its sides
        // below.
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            Logger6.warn("Not resizing bitmap due to invalid size: " + bitmap.getWidth() + "x" + bitmap.getHeight());
            return bitmap;
        }
        // Only downscales: a bitmap with both sides at most size, square or not, comes back as the
        // same instance.
        if (bitmap.getWidth() > size || bitmap.getHeight() > size) {
            Matrix matrix = new Matrix();
            // Example, 401x300 with size=100: scale 100/300, crop x=(401-300)/2=50, so the 300x300
            // center becomes 100x100 and the odd column is lost on the right.
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                float landscapeSide = size;
                matrix.postScale(landscapeSide / bitmap.getHeight(), landscapeSide / bitmap.getHeight());
                // createBitmap cuts the centered height×height square and then applies the matrix
                // to it, so the copy comes out size×size; the true flag filters while scaling.
                Bitmap scaled = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
                scaled.getClass();
                return scaled;
            }
            // Portrait case mirrors the landscape one: width becomes the square side and the crop
            // moves down by half the extra height.
            float portraitSide = size;
            matrix.postScale(portraitSide / bitmap.getWidth(), portraitSide / bitmap.getWidth());
            Bitmap scaledPortrait = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            scaledPortrait.getClass();
            return scaledPortrait;
        }
        return bitmap;
    }

    /**
     * Null gives null and 0 degrees gives the same instance; any other angle gives a new filtered
     * bitmap whose bounds are those of the rotated content, e.g. 90° turns 400×300 into 300×400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap rotated;
        if (bitmap == null) {
            return null;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            rotated = bitmap;
        }
        return rotated;
    }

    /**
     * Applies the transform for orientation codes 2 to 8; 1 and any other value return the input
     * instance. Codes 3, 6 and 8 go through rotateBitmap, so they pass a null through, while the
     * flip and transpose branches read the bitmap's size and need it non-null.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation) {
        if (orientation == 2) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1.0f, 1.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else if (orientation == 3) {
            bitmap = rotateBitmap(bitmap, 180);
        } else if (orientation != 4) {
            if (orientation == 5) {
                // postRotate then postScale: the bitmap is turned 90° clockwise in Android's
                // y-down coordinates and then mirrored left to right, because each post call
                // applies after the ones before it.
                Matrix transposeMatrix = new Matrix();
                transposeMatrix.postRotate(90.0f);
                transposeMatrix.postScale(-1.0f, 1.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transposeMatrix, true);
            } else if (orientation == 6) {
                bitmap = rotateBitmap(bitmap, 90);
            } else if (orientation == 7) {
                // Same as code 5 but turning −90° before the mirror.
                Matrix transverseMatrix = new Matrix();
                transverseMatrix.postRotate(-90.0f);
                transverseMatrix.postScale(-1.0f, 1.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transverseMatrix, true);
            } else if (orientation == 8) {
                bitmap = rotateBitmap(bitmap, 270);
            }
        } else {
            Matrix flipMatrix = new Matrix();
            flipMatrix.postScale(1.0f, -1.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flipMatrix, true);
        }
        return bitmap;
    }

    /**
     * Fits a width×height image inside a boxWidth×boxHeight box, pairing long side with long side and short side with
     * short side, so the box's orientation does not matter. It never upscales and keeps each side
     * at least 1. Example: a 1080×1920 box and a 4000×3000 image give min(1920/4000, 1080/3000) =
     * 0.36, so 1440×1080.
     */
    public static Pair<Integer, Integer> computeFitSize(int boxWidth, int boxHeight, int width, int height) {
        // Pairing long with long and short with short makes a 1920×1080 box treat a portrait
        // 3000×4000 image like a landscape one: min(1920/4000, 1080/3000) = 0.36 gives 1080×1440.
        int boxLongSide = Math.max(boxWidth, boxHeight);
        int boxShortSide = Math.min(boxWidth, boxHeight);
        int imageLongSide = Math.max(width, height);
        int imageShortSide = Math.min(width, height);
        // Doubles avoid integer division; with a positive box side, a zero image side gives an
        // infinite ratio rather than an exception, so the other ratio decides.
        double scale = Math.min((double) boxLongSide / imageLongSide, (double) boxShortSide / imageShortSide);
        if (scale > 1.0d) {
            scale = 1.0d;
        }
        int fitWidth = MathUtils.roundToInt(width * scale);
        if (fitWidth < 1) {
            fitWidth = 1;
        }
        int fitHeight = MathUtils.roundToInt(height * scale);
        if (fitHeight < 1) {
            fitHeight = 1;
        }
        return new Pair<>(Integer.valueOf(fitWidth), Integer.valueOf(fitHeight));
    }

    /**
     * Scales so the shorter side becomes 300 and the longer keeps the aspect ratio; a size with
     * any side under 300 comes back unchanged, and a non-positive side gives a default 300×300.
     * Example: 1200×900 gives round(1200·300/900) = 400, so 400×300.
     */
    public static Pair<Integer, Integer> computeMinSize(int width, int height) {
        ThreadPoolExecutor executor = BitmapUtils.executor;
        if (width <= 0 || height <= 0) {
            return new Pair<>(300, 300);
        }
        if (width < 300 || height < 300) {
            return new Pair<>(Integer.valueOf(width), Integer.valueOf(height));
        }
        if (width >= height) {
            int scaledWidth = MathUtils.roundToInt((width * 300.0d) / height);
            return new Pair<>(Integer.valueOf(scaledWidth >= 300 ? scaledWidth : 300), 300);
        }
        int scaledHeight = MathUtils.roundToInt((height * 300.0d) / width);
        return new Pair<>(300, Integer.valueOf(scaledHeight >= 300 ? scaledHeight : 300));
    }

    /**
     * The given inSampleSize shrinks each side by that factor while decoding. BitmapFactory yields
     * null for data it cannot decode, and that null is returned; I/O errors are thrown only after
     * both streams are closed.
     */
    public static Bitmap decodeFile(File file, boolean preferSpeed, int inSampleSize) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        Bitmap bitmap;
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 8192);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                // Only false sets the quality preference; true leaves the option at its default.
                if (!preferSpeed) {
                    options.inPreferQualityOverSpeed = true;
                }
                bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options);
            } catch (Throwable decodeError) {
                // closeFinally closes the stream and attaches any close failure to the original
                // error as suppressed, and the original is rethrown.
                CloseableKt.closeFinally(bufferedInputStream, decodeError);
                throw decodeError;
            }
            // Closing the buffered stream also closes the file stream under it, so the later
            // fileInputStream.close() has no further effect.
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
     * clamped to at least 1×1. With positive width and height, the result is width×height fitted into that screen
     * instead.
     */
    public static Size getScreenSize(int width, int height, Context context) {
        // 0×0 stands for "not read", so the fallback below runs whenever the window query fails or
        // reports no positive size.
        Size size = new Size(0, 0);
        try {
            // "window" is the WINDOW_SERVICE name; the instanceof check turns a null or unexpected
            // service into null instead of a cast error.
            Object systemService = context.getSystemService("window");
            WindowManager windowManager = systemService instanceof WindowManager ? (WindowManager) systemService : null;
            if (windowManager != null) {
                // Both branches give pixels: maximum window bounds on API 30+, the default
                // display's metrics below that.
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
        } catch (Throwable error) {
            // Any failure is logged and not thrown; size stays 0×0 so the resource metrics below
            // are used.
            Logger6.logException("Unable to read current window size", error);
        }
        if (size.getWidth() <= 0 || size.getHeight() <= 0) {
            Resources resources = context.getResources();
            DisplayMetrics resourceMetrics = resources.getDisplayMetrics();
            int screenWidth = resourceMetrics.widthPixels;
            if (screenWidth < 1) {
                screenWidth = 1;
            }
            int screenHeight = resourceMetrics.heightPixels;
            if (screenHeight < 1) {
                screenHeight = 1;
            }
            size = new Size(screenWidth, screenHeight);
        }
        // Example: a 1080×2400 screen and a 4000×3000 image give min(2400/4000, 1080/3000) = 0.36,
        // so 1440×1080.
        if (width > 0 && height > 0) {
            Pair<Integer, Integer> fitted = computeFitSize(size.getWidth(), size.getHeight(), width, height);
            return new Size(fitted.getFirst().intValue(), fitted.getSecond().intValue());
        }
        return size;
    }

    /**
     * Compares every pixel with the top-left one, column by column, and stops at the first
     * difference; a uniform bitmap costs width×height getPixel calls.
     */
    public static boolean isUniformColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixel = bitmap.getPixel(0, 0);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != pixel) {
                    return false;
                }
            }
        }
        return true;
    }

    // Largest power of two that keeps both sides at least 300 px after sampling.
    public static int calculateInSampleSize(int width, int height) {
        // Non-positive sizes get 1, meaning no sampling; so does any side under 600, since halving
        // it would drop below 300.
        if (width <= 0 || height <= 0) {
            return 1;
        }
        int sampleSize = 1;
        // The 1073741823 bound keeps sampleSize << 1 from overflowing int. Example: 4000×3000 stops at 8,
        // because 3000 / 16 = 187 is below 300.
        while (sampleSize <= 1073741823 && width / (sampleSize << 1) >= 300 && height / (sampleSize << 1) >= 300) {
            sampleSize <<= 1;
        }
        return sampleSize;
    }

    /**
     * Largest power of two that keeps a width×height image at least reqWidth×reqHeight after
     * sampling. Example: 4000×3000 for 1920×1080 gives 2 (2000×1500).
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        // Doubles only while both halved sides still meet the request, so an image already smaller
        // than the request on either side gets 1.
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
        // The Pair holds boxed Integers, and == against an int unboxes them, so this compares
        // values, not references.
        if (size.getFirst() == bitmap.getWidth() && size.getSecond() == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size.getFirst(), size.getSecond(), true);
    }

    /**
     * Shrinks so the longer side is 540 px, truncating the other side with the int cast; a bitmap
     * with both sides at most 540 comes back as the same instance. Example: 1920×1080 has ratio
     * 1.777…, so height = (int) (540 / 1.777…) = 303, giving 540×303.
     */
    public static Bitmap scaleToMaxSize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 540 && height <= 540) {
            return bitmap;
        }
        float aspectRatio = (float) width / height;
        if (width >= height) {
            height = (int) (540 / aspectRatio);
            width = 540;
        } else {
            width = (int) (540 * aspectRatio);
            height = 540;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * With asThumbnail set, a cropped thumbnail is written; otherwise a JPEG at quality 100. Any failure is
     * logged and swallowed. The decoded bitmap is always recycled here, because saveThumbnail
     * never recycles its argument.
     */
    public static void saveResourceImage(Context context, int resId, File file, boolean asThumbnail) {
        FileOutputStream fileOutputStream = null;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (asThumbnail) {
                saveThumbnail(bitmap, file, true);
            } else {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
        } catch (Throwable error) {
            Logger6.logException("", error);
        } finally {
            // The stream is only opened on the JPEG path, so it is still null after a thumbnail
            // write or a failure before it opens.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Recycled on success and failure alike, since the decoded bitmap is never handed back
            // to the caller.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Writes a 30×30 opaque black image through the thumbnail path; being under 300 px it is saved
     * without cropping, but in the thumbnail format and quality.
     */
    public static void writeBlackImage(File file) {
        Bitmap blackImage = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blackImage);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint);
        saveThumbnail(blackImage, file, true);
    }

    /**
     * A null bitmap does nothing. When thumbnail is set and both sides are at least 300, the centred
     * largest square is scaled to 300×300. Example: 4000×3000 crops 3000×3000 at (500, 0) and
     * scales it by 0.1. An exact 300×300 input is written without a copy.
     */
    public static void saveThumbnail(Bitmap bitmap, File file, boolean thumbnail) {
        SquareRect squareRect;
        if (bitmap != null) {
            // The holder lets the write callback see whichever bitmap ends up chosen: the caller's
            // bitmap or the cropped copy made below.
            Ref.ObjectRef bitmapHolder = new Ref.ObjectRef();
            bitmapHolder.element = bitmap;
            try {
                // Thumbnails are center-cropped to a 300x300 square.
                if (thumbnail && bitmap.getWidth() >= 300 && bitmap.getHeight() >= 300) {
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    squareRect = new SquareRect((bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side);
                } else {
                    squareRect = null;
                }
                // The cropped copy replaces the input in the holder; from here on only that copy
                // belongs to this method.
                if (squareRect != null && (bitmap.getWidth() != 300 || bitmap.getHeight() != 300)) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(300.0f / squareRect.size(), 300.0f / squareRect.size());
                    Bitmap cropped = Bitmap.createBitmap(bitmap, squareRect.left(), squareRect.top(), squareRect.size(), squareRect.size(), matrix, true);
                    bitmapHolder.element = cropped;
                }
                try {
                    // The callback writes to the File that writeFile hands it; file itself only
                    // appears in compressToFile's failure message.
                    FileUtils.writeFile(file, null, outputFile -> compressToFile(thumbnail, bitmapHolder, file, outputFile));
                } catch (IOException e) {
                    // Kotlin callers see the write failure unchanged.
                    throw sneakyThrow(e);
                }
            } catch (Throwable error) {
                // Only a copy made here is recycled before rethrowing; the caller's bitmap is left
                // as it was.
                Object current = bitmapHolder.element;
                if (current != bitmap && !((Bitmap) current).isRecycled()) {
                    ((Bitmap) bitmapHolder.element).recycle();
                }
                throw error;
            }
            // Same cleanup on success: a cropped copy is recycled once written, the caller's
            // bitmap never.
            Object result = bitmapHolder.element;
            if (result != bitmap && !((Bitmap) result).isRecycled()) {
                ((Bitmap) bitmapHolder.element).recycle();
            }
        }
    }

    /**
     * Thumbnails use WebP at 65 when storage_webp_thumbnails is enabled, otherwise JPEG at 72;
     * other images use WebP at 85 when storage_webp_lightbox is enabled, otherwise JPEG at 92.
     * WEBP_LOSSY is used on API 30+ and the older WEBP constant below that. Both streams are
     * closed on every path, and a compress failure reaches the caller as an IOException.
     */
    public static final void compressToFile(boolean thumbnail, Ref.ObjectRef bitmapHolder, File file, File outputFile) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 16384);
            try {
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                int quality = 92;
                if (thumbnail) {
                    boolean webp = FeatureFlags.isEnabled("storage_webp_thumbnails");
                    if (webp) {
                        compressFormat = Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
                    }
                    ThreadPoolExecutor executor = BitmapUtils.executor;
                    quality = webp ? 65 : 72;
                } else if (FeatureFlags.isEnabled("storage_webp_lightbox")) {
                    compressFormat = Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
                    quality = 85;
                }
                // compress reports failure by returning false rather than throwing, so the false
                // case is logged and turned into an IOException here.
                if (!((Bitmap) bitmapHolder.element).compress(compressFormat, quality, bufferedOutputStream)) {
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

    public static Bitmap loadBitmap(File file, boolean album) {
        // The decode runs on the calling thread (a background one); its failure is rethrown as is.
        try {
            return new BitmapLoadTask(file, album, (byte) 0).call();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Draws the bitmap at a quarter of its size through a blurred RenderNode and reads it back as a hardware bitmap.
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, Integer tintColor) {
        // Both sides must be at least 4 px so the quarter-size reader is at least 1×1; the 45 px
        // blur radius below applies in those reduced pixels.
        int width = bitmap.getWidth() / 4;
        int height = bitmap.getHeight() / 4;
        ImageReader imageReader = ImageReader.newInstance(width, height, 1, 1, 768L);
        RenderNode renderNode = null;
        HardwareRenderer renderer = null;
        Image image = null;
        HardwareBuffer hardwareBuffer = null;
        Bitmap blurred;
        try {
            renderNode = new RenderNode("BlurBitmap");
            renderer = new HardwareRenderer();
            // The renderer draws into the reader's surface, so each frame it presents becomes an
            // Image there; the node is its root, so its content is what gets drawn.
            renderer.setSurface(imageReader.getSurface());
            renderer.setContentRoot(renderNode);
            renderNode.setPosition(0, 0, imageReader.getWidth(), imageReader.getHeight());
            RenderEffect blurEffect = RenderEffect.createBlurEffect(45.0f, 45.0f, Shader.TileMode.CLAMP);
            renderNode.setRenderEffect(blurEffect);
            // Recording begins after the blur is set on the node; everything drawn until
            // endRecording is what the effect blurs.
            RecordingCanvas canvas = renderNode.beginRecording();
            Paint paint = null;
            if (tintColor != null) {
                Paint tintPaint = new Paint();
                tintPaint.setFlags(3);
                // SRC_ATOP paints the tint colour only where the source has alpha, so transparent
                // areas stay transparent.
                tintPaint.setColorFilter(new PorterDuffColorFilter(tintColor.intValue(), PorterDuff.Mode.SRC_ATOP));
                paint = tintPaint;
            }
            // The source rect is the whole bitmap and the destination the reader size, so the draw
            // itself does the 4× downscale.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, imageReader.getWidth(), imageReader.getHeight()), paint);
            renderNode.endRecording();
            // waitForPresent makes the call block until the frame reaches the surface, so
            // acquireNextImage below finds it ready.
            renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw();
            image = imageReader.acquireNextImage();
            if (image == null) {
                throw new RuntimeException("No Image");
            }
            HardwareBuffer buffer = image.getHardwareBuffer();
            if (buffer == null) {
                throw new RuntimeException("No HardwareBuffer");
            }
            hardwareBuffer = buffer;
            // Wrapping a GPU buffer gives a hardware bitmap, whose pixels cannot be read back with
            // getPixel.
            blurred = Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
            if (blurred == null) {
                throw new RuntimeException("Create Bitmap Failed");
            }
        } catch (Throwable error) {
            // Releases only what was created before the failure, in the same order as the success
            // path, then rethrows the original error.
            if (hardwareBuffer != null) {
                hardwareBuffer.close();
            }
            if (image != null) {
                image.close();
            }
            if (renderNode != null) {
                renderNode.discardDisplayList();
            }
            if (renderer != null) {
                renderer.destroy();
            }
            imageReader.close();
            throw error;
        }
        // The buffer, image, display list, renderer and reader are all released before returning;
        // only the wrapped bitmap goes to the caller.
        hardwareBuffer.close();
        image.close();
        renderNode.discardDisplayList();
        renderer.destroy();
        imageReader.close();
        return blurred;
    }

    /**
     * The unchecked cast to the inferred type lets a checked exception leave without a throws
     * clause; the method never returns, and callers write throw sneakyThrow(e) so the compiler
     * sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
