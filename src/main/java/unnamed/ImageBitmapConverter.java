/*
 * Converts android.media.Image frames to Bitmaps. It also acts as a result listener that runs a
 * task on a small thread pool. YUV_420_888 frames (format 35) are repacked into an NV21 byte array
 * and turned into RGBA by the RenderScript YUV-to-RGB intrinsic. JPEG (256) and the one other
 * accepted format are decoded with BitmapFactory. Every successful path ends in copyBitmap. The
 * RenderScript context is static and is created on the first YUV conversion from that converter's
 * context.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import com.bravazo.sharedlibrary.ImageConverter$ImageConvertFailed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageBitmapConverter implements ResultListener {

    /**
     * Created lazily in convertYuvImage and then reused by every later conversion; only the
     * allocations and the script are made per call.
     */
    public static RenderScript renderScript;
    public final Context context;


    @Override
    public void onResult(ExoPlayerBinder exoPlayerBinder) {
        // Zero core threads, one maximum and an unbounded queue run tasks one at a time. With
        // allowCoreThreadTimeOut, the thread ends after 15 idle seconds.
        NamedThreadFactory2 threadFactory = new NamedThreadFactory2("EmojiCompatInitializer", (byte) 0);
        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, workQueue, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new DispatchTask6(this, exoPlayerBinder, threadPoolExecutor, (byte) ((char) 4)));
    }

    /**
     * Variants 2 and 3 keep the given context as is. Variant 1 and any other value store its
     * application context.
     */
    public ImageBitmapConverter(Context context, byte variant) {
        switch (variant) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            case 2:
                this.context = context;
                return;
            case 3:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    public ImageBitmapConverter(Service service) {
        Context applicationContext = service.getApplicationContext();
        Checks.j(applicationContext);
        this.context = applicationContext;
    }

    public static Bitmap convertYuvImage(ImageBitmapConverter converter, Image image) throws ImageConverter$ImageConvertFailed {
        Logger6.logDebug("Dana - img.format=" + image.getFormat());
        int format = image.getFormat();
        // Any format other than 35, 256 or 1212500294 throws ImageConvertFailed. The latter two
        // share the JPEG decode path.
        if (format != 35) {
            if (format != 256) {
                if (format != 1212500294) {
                    throw new ImageConverter$ImageConvertFailed("Image converting failed");
                }

                return decodeJpeg(image);
            }

            return decodeJpeg(image);
        }

        Rect cropRect = image.getCropRect();
        int imageFormat = image.getFormat();
        int width = cropRect.width();
        int height = cropRect.height();
        Image.Plane[] planes = image.getPlanes();
        int pixelCount = width * height;
        // Sized from the crop. E.g. a 640x480 crop at 12 bits per pixel gives 307200 pixels and
        // 460800 bytes: 307200 for Y plus 153600 for interleaved chroma.
        int dataSize = ImageFormat.getBitsPerPixel(imageFormat) * pixelCount / 8;
        byte[] data = new byte[dataSize];
        // Scratch for one strided row. It is sized to plane 0's row stride and reused for every
        // plane read with a pixel stride above one or with interleaved output.
        byte[] rowData = new byte[planes[0].getRowStride()];
        int planeCount = planes.length;
        int outputOffset = 0;
        int outputStride = 1;

        // Copies the cropped planes into an NV21 buffer: Y first, then V and U interleaved.
        for (int planeIndex = 0; planeIndex < planeCount; ++planeIndex) {
            // Plane 0 (Y) fills bytes from 0 contiguously. Plane 1 (U) starts at pixelCount + 1
            // and plane 2 (V) at pixelCount, each writing every other byte, which yields the NV21
            // order V, U.
            if (planeIndex != 0) {
                if (planeIndex != 1) {
                    if (planeIndex == 2) {
                        outputOffset = pixelCount;
                        outputStride = 2;
                    }
                } else {
                    outputOffset = pixelCount + 1;
                    outputStride = 2;
                }
            } else {
                outputOffset = 0;
                outputStride = 1;
            }

            ByteBuffer buffer = planes[planeIndex].getBuffer();
            int rowStride = planes[planeIndex].getRowStride();
            int pixelStride = planes[planeIndex].getPixelStride();
            int shift;
            // Chroma planes are subsampled by two in both directions, so their width, height and
            // crop offsets are halved.
            if (planeIndex == 0) {
                shift = 0;
            } else {
                shift = 1;
            }

            int planeWidth = width >> shift;
            int planeHeight = height >> shift;
            int startPosition = (cropRect.top >> shift) * rowStride + (cropRect.left >> shift) * pixelStride;
            Buffer positionBuffer = (Buffer) buffer;
            positionBuffer.position(startPosition);

            for (int row = 0; row < planeHeight; ++row) {
                int readLength;
                if (pixelStride == 1 && outputStride == 1) {
                    readLength = planeWidth;
                    buffer.get(data, outputOffset, planeWidth);
                    outputOffset += planeWidth;
                } else {
                    // Reads only up to the last needed sample rather than a full stride, so the
                    // read stops at that sample even on the plane's final row; e.g. width 320 at
                    // pixel stride 2 reads 639 bytes.
                    readLength = (planeWidth - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, readLength);

                    for (int column = 0; column < planeWidth; ++column) {
                        data[outputOffset] = rowData[column * pixelStride];
                        outputOffset += outputStride;
                    }
                }

                // Skips the rest of the stride after every row but the last. After the final row
                // no further data is needed, so the position is left alone.
                if (row < planeHeight - 1) {
                    positionBuffer = (Buffer) buffer;
                    positionBuffer.position(buffer.position() + rowStride - readLength);
                }
            }
        }

        // The intrinsic reads the input as NV21 of the output's size, so data must hold
        // outputWidth by outputHeight pixels. That holds when the crop rectangle covers the whole
        // image.
        int outputWidth = image.getWidth();
        int outputHeight = image.getHeight();
        if (renderScript == null) {
            renderScript = RenderScript.create(converter.context);
        }

        ScriptIntrinsicYuvToRGB yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
        Type.Builder typeBuilder = new Type.Builder(renderScript, Element.U8(renderScript));
        Type.Builder sizedBuilder = typeBuilder.setX(dataSize);
        // Usage flag 1 is Allocation.USAGE_SCRIPT. The input is a flat byte array of dataSize
        // elements.
        Allocation inputAllocation = Allocation.createTyped(renderScript, sizedBuilder.create(), 1);
        typeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript));
        sizedBuilder = typeBuilder.setX(outputWidth).setY(outputHeight);
        Allocation outputAllocation = Allocation.createTyped(renderScript, sizedBuilder.create(), 1);
        inputAllocation.copyFrom(data);
        yuvToRgb.setInput(inputAllocation);
        yuvToRgb.forEach(outputAllocation);
        Bitmap bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        outputAllocation.copyTo(bitmap);
        inputAllocation.destroy();
        outputAllocation.destroy();
        yuvToRgb.destroy();
        return copyBitmap(bitmap);
    }

    /**
     * Reads capacity bytes, so the buffer must sit at position 0 with its limit at capacity, or
     * get throws BufferUnderflowException. If the bytes can't be decoded, decodeByteArray returns
     * null and copyBitmap then throws NullPointerException.
     */
    public static Bitmap decodeJpeg(Image image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        int capacity = buffer.capacity();
        byte[] bytes = new byte[capacity];
        buffer.get(bytes);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, capacity);
        return copyBitmap(bitmap);
    }

    // Returns a copy of the bitmap drawn through an identity-scale matrix.
    public static Bitmap copyBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.0F, 1.0F);
        Bitmap copy = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return copy;
    }
}
