/*
 * Image view that turns text into a QR code bitmap with ZXing. It uses the pixel size,
 * error-correction level and dark and light module colours held in its fields. The setters only
 * change fields; nothing is redrawn until generate hands this view and its current text to a
 * QrRenderTask. encode performs the conversion and returns null when the input cannot be encoded.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;

public final class QrCodeView extends AppCompatImageView {
    public int sizePx;
    public String text;
    public ErrorCorrectionLevel errorCorrection;
    public int foregroundColor;
    public int backgroundColor;
    public QrCodeCallback listener;

    public QrCodeView(Context context) {
        super(context);
        // Default size is 20dp in pixels for this display, e.g. 55 px at density 2.75.
        this.sizePx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics());
        this.text = null;
        this.errorCorrection = ErrorCorrectionLevel.M;
        // Defaults are opaque black (-16777216) for dark modules and opaque white (-1) for light
        // ones.
        this.foregroundColor = -16777216;
        this.backgroundColor = -1;
        this.listener = null;
    }

    public final void setSizeDp(int sizeDp) {
        this.sizePx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
    }

    public final void setText(String value) {
        this.text = value;
    }

    public final void setErrorCorrectionLevel() {
        // Ordinals 0 to 3 select L, M, Q and H in that order; any other ordinal leaves the level
        // unchanged.
        switch (EnumIndex.ordinal(2)) {
            case 0:
                this.errorCorrection = ErrorCorrectionLevel.L;
                return;
            case 1:
                this.errorCorrection = ErrorCorrectionLevel.M;
                return;
            case 2:
                this.errorCorrection = ErrorCorrectionLevel.Q;
                return;
            case 3:
                this.errorCorrection = ErrorCorrectionLevel.H;
                return;
        }
    }

    public final void setForegroundBlack() {
        this.foregroundColor = -16777216;
    }

    public final void clearBackground() {
        // -1 is opaque white, not transparent.
        this.backgroundColor = -1;
    }

    public final void setListener(QrCodeCallback qrCodeListener) {
        this.listener = qrCodeListener;
    }

    public final void generate() {
        new QrRenderTask(this, this.text).execute();
    }

    public final Bitmap encode(String contents) {
        BitMatrix matrix;
        try {
            EnumMap hints = new EnumMap(EncodeHintType.class);
            hints.put(EncodeHintType.ERROR_CORRECTION, this.errorCorrection);
            // A margin of 0 drops the quiet zone, so dark modules reach the bitmap edges.
            hints.put(EncodeHintType.MARGIN, 0);
            // The writer can return a matrix larger than sizePx when the code needs more modules,
            // so width and height are read back from it.
            matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, this.sizePx, this.sizePx, hints);
        } catch (IllegalArgumentException | WriterException invalidInput) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[(width * height)];
        for (int y = 0; y < height; y++) {
            // Pixels are row-major: index y * width + x.
            int rowStart = y * width;
            for (int x = 0; x < width; x++) {
                pixels[rowStart + x] = matrix.get(x, y) ? this.foregroundColor : this.backgroundColor;
            }
        }
        // ARGB_4444 keeps 4 bits per channel, so colours other than the defaults may be quantised.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
