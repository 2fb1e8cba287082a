/*
 * Bundles several unrelated callback roles in one class; where behavior varies it is chosen by the
 * kind byte. The roles are media3 load-error handling (fallback for selected HTTP response codes
 * and a capped retry delay), bitmap allocation and recycling, read-only ParcelFileDescriptor
 * opening and closing, two ViewPager page transforms, and static readers for BER-encoded ASN.1
 * fields. In BER a tag precedes its length and the length precedes the value, so readAsn1Tag,
 * readAsn1Length and readAsn1Value are used in that order, with the length passed as
 * expectedBytes. Shared instances per kind and the alignment and mode constants are created once
 * at class load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.viewpager.widget.ViewPager;

import com.hierynomus.asn1.ASN1ParseException;
import com.hierynomus.asn1.types.ASN1Encoding;
import com.hierynomus.asn1.types.ASN1Tag;
import com.hierynomus.asn1.types.ASN1TagClass;

public class PlatformHelper implements BitmapSource, ViewPager.PageTransformer, Shutdownable, FileDescriptorOpener, TrimListener, LoadErrorHandlingPolicy {

    /**
     * Selects transformPage's animation (25 or any other value) and toString's text (5, 13, 17);
     * the int-pair constructor sets 28.
     */
    public final byte kind;
    public static CacheConfig sRegistry = null;
    public static final TwoAxisBias TOP_LEFT = new TwoAxisBias(-1.0f, -1.0f);
    public static final TwoAxisBias TOP_CENTER = new TwoAxisBias(0.0f, -1.0f);
    public static final TwoAxisBias TOP_RIGHT = new TwoAxisBias(1.0f, -1.0f);
    public static final TwoAxisBias CENTER_LEFT = new TwoAxisBias(-1.0f, 0.0f);
    public static final TwoAxisBias CENTER = new TwoAxisBias(0.0f, 0.0f);
    public static final TwoAxisBias CENTER_RIGHT = new TwoAxisBias(1.0f, 0.0f);
    public static final TwoAxisBias BOTTOM_LEFT = new TwoAxisBias(-1.0f, 1.0f);
    public static final TwoAxisBias BOTTOM_CENTER = new TwoAxisBias(0.0f, 1.0f);
    public static final TwoAxisBias BOTTOM_RIGHT = new TwoAxisBias(1.0f, 1.0f);
    public static final HorizontalBias HORIZONTAL_START = new HorizontalBias(-1.0f);
    public static final HorizontalBias HORIZONTAL_CENTER = new HorizontalBias(0.0f);
    public static final HorizontalBias HORIZONTAL_END = new HorizontalBias(1.0f);
    public static final VerticalBias VERTICAL_TOP = new VerticalBias(-1.0f);
    public static final VerticalBias VERTICAL_CENTER = new VerticalBias(0.0f);
    public static final VerticalBias VERTICAL_BOTTOM = new VerticalBias(1.0f);
    public static final ModeOption MODE_NONE = new ModeOption((byte) 0);
    public static final ModeOption MODE_FIRST = new ModeOption((byte) 1);
    public static final ModeOption MODE_SECOND = new ModeOption((byte) 2);
    public static final FormatSpec DEFAULT_FORMAT = new FormatSpec();
    /**
     * One shared instance for each kind from 3 to 11; of these only VARIANT_5 prints a fixed name.
     */
    public static final PlatformHelper VARIANT_3 = new PlatformHelper((byte) 3);
    public static final PlatformHelper VARIANT_4 = new PlatformHelper((byte) 4);
    public static final PlatformHelper VARIANT_5 = new PlatformHelper((byte) 5);
    public static final PlatformHelper VARIANT_6 = new PlatformHelper((byte) 6);
    public static final PlatformHelper VARIANT_7 = new PlatformHelper((byte) 7);
    public static final PlatformHelper VARIANT_8 = new PlatformHelper((byte) 8);
    public static final PlatformHelper VARIANT_9 = new PlatformHelper((byte) 9);
    public static final PlatformHelper VARIANT_10 = new PlatformHelper((byte) 10);
    public static final PlatformHelper VARIANT_11 = new PlatformHelper((byte) 11);






    @Override
    public FallbackSelection getFallbackSelectionFor(FallbackOptions options, LoadErrorInfo info) {
        // Copies the four counts from media3's FallbackOptions into FallbackCounts with false as
        // first argument and delegates, so nothing else in options affects the decision.
        return getRetryPolicy(new FallbackCounts(false, options.numberOfLocations, options.numberOfExcludedLocations,
                options.numberOfTracks, options.numberOfExcludedTracks), info);
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo info) {
        return getRetryDelay(info);
    }

    /**
     * Only an InvalidResponseCodeException with HTTP status 403, 404, 410, 416, 500 or 503 can
     * yield a selection. Every other error, or a case where allows rejects both types, returns
     * null.
     */
    public static FallbackSelection getRetryPolicy(FallbackCounts s, LoadErrorInfo fmt) {
        IOException exception = (IOException) fmt.exception;
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int errorCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            if ((errorCode == 403 ||
                    errorCode == 404 ||
                    errorCode == 410 ||
                    errorCode == 416 ||
                    errorCode == 500 ||
                    errorCode == 503)) {
                // With preferShortRetry false, type 1 with 300000 ms (five minutes) is tried
                // before type 2 with 60000 ms (one minute). With it true the order is swapped, so
                // the flag only matters when both types are allowed.
                if (!s.preferShortRetry) {
                    if (s.allows(1)) {
                        return new FallbackSelection(1, 300000);
                    }
                    else if (s.allows(2)) {
                        return new FallbackSelection(2, 60000);
                    }
                }
                else {
                    if (s.allows(2)) {
                        return new FallbackSelection(2, 60000);
                    }
                    else if (s.allows(1)) {
                        return new FallbackSelection(1, 300000);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getMinimumLoadableRetryCount(int columnCount) {

        // Input 7 gets 6 retries; every other input gets 3.
        if (columnCount == 7) return 6;
        return 3;
    }


    public static long getRetryDelay(LoadErrorInfo fmt) {

        Throwable throwable = (IOException) fmt.exception;
        // Walks the whole cause chain, so a non-retryable error wrapped inside another still stops
        // retries, as does a DataSourceException with reason 2008.
        while(throwable != null) {
            if (throwable instanceof ParserException ||
                    throwable instanceof FileNotFoundException ||
                    throwable instanceof HttpDataSource.CleartextNotPermittedException ||
                    throwable instanceof Loader.UnexpectedLoaderException ||
                    (throwable instanceof DataSourceException && ((DataSourceException)throwable).reason == 2008)) {
                // Long.MIN_VALUE + 1, media3's unset time value, which the loader takes as a
                // request not to retry.
                return -9223372036854775807L;
            }
            throwable = throwable.getCause();
        }

        // Otherwise a linear back-off capped at five seconds: errorCount 1 gives 0 ms, 3 gives
        // 2000 ms, 7 gives min(6000, 5000) = 5000 ms.
        return (long)Math.min((fmt.errorCount - 1) * 1000, 5000);
    }
    /**
     * Both arguments are ignored; every instance built this way has kind 28.
     */
    public PlatformHelper(int ignoredArg0,
                    int ignoredArg1){
        this.kind = 28;
    }
    public PlatformHelper(byte kind){
        this.kind = kind;
    }

    @Override
    public void onTrimMemory(int i) {

    }

    @Override
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {

        // Always a new bitmap of the requested size and config; no pool is kept, and
        // allocateBitmap below behaves the same.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);

        return bitmap;
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        // Frees the bitmap's pixel memory, so it must not be drawn afterwards.
        bitmap.recycle();

    }

    @Override
    public boolean supportsReuse() {

        return  true;
    }

    @Override
    public Class getDataClass() {
        // Matches open and close2, which produce and close ParcelFileDescriptor objects.
        return ParcelFileDescriptor.class;
    }




    @Override
    public void shutdown() {

    }

    @Override
    public String toString() {
        // Only kinds 5, 13 and 17 have fixed names; others fall back to Object.toString.
        switch (kind) {
            case 5:
                return "NoDeclaredBrand";
            case 13:
                return "Arrangement#SpaceAround";
            case 17:
                return "Empty";
            default:
                return super.toString();
        }
    }

    @Override
    public void transformPage(View view, float position) {
        switch (kind){
            default:
                // Cancels the pager's horizontal offset so each page stays in place and only
                // rotates and fades around its top-left corner.
                view.setTranslationX(-position * view.getWidth());
                view.setPivotX(0);
                view.setPivotY(0);
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    view.setRotation(Math.abs(position) * 90.0f);
                    view.setAlpha(1.0f - Math.abs(position));
                } else if (position <= 1.0f) {
                    view.setRotation(0);
                    view.setAlpha(1.0f);
                } else {
                    view.setAlpha(0.0f);
                }
                break;

            case 25:

                view.setTranslationX(-position * view.getWidth());
                // A large camera distance limits the perspective distortion of the rotation about
                // the X axis.
                view.setCameraDistance(20000f);
                // Only the page within half a page of center is visible, so the flipped back of
                // the other page never shows.
                if (position < 0.5 && position > -0.5) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    view.setAlpha(1.0f);
                    // rotationX is 180 × (2 − |position|): 360 at center, so the page looks flat,
                    // and 270 at -0.5. The right-hand page uses the negative value and flips the
                    // other way.
                    view.setRotationX(180 * (1.0f - Math.abs(position) + 1.0f));

                } else if (position <= 1.0f) {
                    view.setAlpha(1.0f);
                    view.setRotationX(-180 * (1.0f - Math.abs(position) + 1.0f));
                } else {
                    view.setAlpha(0.0f);
                }
                break;
        }
    }
    @Override
    public void close2(Object declaredBrand) throws IOException {
        ((ParcelFileDescriptor) declaredBrand).close();
    }


    @Override
    public Object open(File model) throws FileNotFoundException {
        // Read-only mode; a missing file throws FileNotFoundException.
        return ParcelFileDescriptor.open(model, ParcelFileDescriptor.MODE_READ_ONLY);

    }


    @Override
    public void onReset() {


    }

    @Override
    public Bitmap allocateBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,config);
        return bitmap;
    }
    /**
     * Reads a BER length field. It throws ASN1ParseException on EOF, on a value that does not
     * fit an int, and on a zero long-form value; IOExceptions are wrapped the same way.
     */
    public static int readAsn1Length(InputStream input) {
        try {
            int i = input.read();

            if (i < 0) {
                throw new ASN1ParseException("EOF found when length expected.");
            }
            // Short form: a first byte from 0 to 127 is itself the length.
            if (i <= 127) {
                return (int) (i);
            }

            // Long form: the low seven bits count the length bytes that follow, big-endian; e.g.
            // 0x82 0x01 0x00 gives count 2 and length 256.
            int count = (int) (i & 0x7F);
            // More than four length bytes cannot fit an int.
            if (count > 4) {
                throw new ASN1ParseException("Length of the ASN.1 object exceeds the supported range.");
            }
            int length = 0;
            for (int currentByte = 0; currentByte < count; currentByte++) {
                int next = input.read();
                if (next < 0) {
                    throw new ASN1ParseException("EOF found reading length.");
                }
                length = (length << 8) + next;
            }
            // Four bytes with the top bit set, e.g. 0x84 0x80 0x00 0x00 0x00, shift into a
            // negative int.
            if (length < 0) {
                throw new ASN1ParseException("Length of the ASN.1 object exceeds the supported range.");
            }
            // 0x80 alone has count 0, so length stays 0; this also rejects long forms whose bytes
            // are all zero.
            if (length == 0) {
                throw new ASN1ParseException("The indefinite length form is not (yet) supported!");
            }
            return length;
        } catch (IOException e) {
            throw new ASN1ParseException(e, "Unable to read the length of the ASN.1 object.");
        }
    }
    /**
     * Decodes a BER identifier: the top two bits give the class, bit 0x20 gives primitive or
     * constructed, and the low five bits give the tag number. Low bits of 31 mean the number
     * follows in base-128 bytes. E.g. 0x30 gives the universal class, constructed, tag 16.
     */
    public static ASN1Tag readAsn1Tag(InputStream input) {
        try {
            int read = input.read();
            byte firstByte = (byte) read;
            // 0xC0 is an int, so masking the sign-extended byte gives 0, 64, 128 or 192, which is
            // then matched against each class's getValue().
            int constructedTagNumBits = 0xC0 & firstByte;
            ASN1TagClass identifiedClass =null;
            for (ASN1TagClass tagClass : ASN1TagClass.values()) {
                if (tagClass.getValue() == constructedTagNumBits) {
                    identifiedClass = tagClass;
                    break;
                }
            }
            if (identifiedClass == null) {
                throw new IllegalStateException("Could not parse ASN.1 Tag Class (should be impossible)");
            }

            //bit 6 is set if it's a constructed type with tags in its value
            ASN1Encoding type;
            if ((firstByte & 0x20) == 0) {
                type = ASN1Encoding.PRIMITIVE;
            } else {
                type = ASN1Encoding.CONSTRUCTED;
            }

            //the last 5 bits are the type hints
            int tagNum = 0x1F & read;

            if (tagNum <= 30) {
                return ASN1Tag.forTag(identifiedClass, tagNum).asEncoded(type);
            }
            //if the lower bits have all bits set, it's a multipart identifier encoded as VLQ
            tagNum = 0;
            // Each following byte adds seven bits, most significant first, until one lacks the top
            // bit; e.g. 0x1F 0x81 0x01 yields (1 << 7) | 1 = 129.
            int nextRead = input.read();
            byte nextByte = (byte) (nextRead);

            // A first continuation byte whose low seven bits are zero (0x80 or 0x00) is rejected.
            if ((nextByte & 0x7F) == 0) {
                throw new ASN1ParseException("corrupted stream - invalid high tag number found");
            }
            // read() returns -1 at end of stream, which the byte cast turns into a value with the
            // top bit set, so nextRead is checked first and the end is reported below.
            while ((nextRead >= 0) && ((nextByte & 0x80) != 0)) {
                tagNum |= (nextByte & 0x7F);
                tagNum <<= 7;
                nextRead = input.read();
                nextByte = (byte) nextRead;
            }

            if (nextRead < 0) {
                throw new ASN1ParseException("EOF found inside tag value.");
            }
            tagNum |= (nextByte & 0x7F);
            return ASN1Tag.forTag(identifiedClass, tagNum).asEncoded(type);
        } catch (IOException e) {
            throw new ASN1ParseException(e, "Unable to parse ASN.1 tag");
        }
    }
    /**
     * Reads exactly expectedBytes bytes and returns them. A negative count is rejected, and zero
     * returns an empty array without reading.
     */
    public static byte[] readAsn1Value(int expectedBytes, InputStream input) {
        try {

            if (expectedBytes < 0) {
                throw new ASN1ParseException("Invalid length of the ASN.1 object: " + expectedBytes);
            }
            // The buffer is capped at 8192 bytes, so a 20000-byte value is read in pieces of at
            // most 8192, 8192 and 3616; short reads just loop again.
            int chunkSize = Math.min(expectedBytes, 8192);
            ByteArrayOutputStream value = new ByteArrayOutputStream(chunkSize);
            byte[] buffer = new byte[chunkSize];
            int readByteCount = 0;
            int read = 0;
            while (readByteCount < expectedBytes) {
                read = input.read(buffer, 0, Math.min(buffer.length, expectedBytes - readByteCount));
                if (read == -1) {
                    throw new ASN1ParseException("EOF found inside the value of the ASN.1 object.");
                }
                value.write(buffer, 0, read);
                readByteCount += read;
            }
            return value.toByteArray();
        } catch (IOException e) {
            throw new ASN1ParseException(e, "Unable to read the value of the ASN.1 object");
        }


    }

    // The alignment constants above are layout-library values (library-internal): a bias on one
    // or both axes, -1 start or top, 0 center, 1 end or bottom.

    /** A bias on both axes. */
    public static final class TwoAxisBias {
        public final float horizontalBias;
        public final float verticalBias;

        public TwoAxisBias(float horizontalBias, float verticalBias) {
            this.horizontalBias = horizontalBias;
            this.verticalBias = verticalBias;
        }
    }

    /** A horizontal bias. */
    public static final class HorizontalBias {
        public final float bias;

        public HorizontalBias(float bias) {
            this.bias = bias;
        }
    }

    /** A vertical bias. */
    public static final class VerticalBias {
        public final float bias;

        public VerticalBias(float bias) {
            this.bias = bias;
        }
    }

    /** One of three modes, 0 to 2 (library-internal). */
    public static final class ModeOption {
        public final byte mode;

        public ModeOption(byte mode) {
            this.mode = mode;
        }
    }

    /** The default format settings (library-internal). */
    public static final class FormatSpec {
    }

    /** A registry of cache settings (library-internal); none until one is set. */
    public static final class CacheConfig {
    }
}
