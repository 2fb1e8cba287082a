package unnamed;

import android.content.ContentProviderClient;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;

import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.WizardActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

/**
 * Base encoder that rejects every value by default, so a subclass overrides only the encode
 * methods for the kinds it supports. It also holds static helpers for reading size-prefixed fields
 * from a Parcel, closing resources and clamping values.
 */
public abstract class AbstractParcelCodec implements ConverterRegistry, Encoder, CompositeEncoder {

    public static final SelectorCallback DEFAULT_CALLBACK = new SelectorCallback((byte) 8);
    public static final SelectorAction DEFAULT_ACTION = new SelectorAction((byte) 2);

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast is erased at runtime, so any checked exception passes through undeclared. The
        // return type lets callers write "throw rethrow(th)" so the compiler sees the branch end.
        throw (T) th;
    }

    public abstract View findViewById(int i);

    public abstract boolean hasCapability();

    /**
     * Always true once checkSupported returns without throwing.
     */
    @Override
    public boolean isEncodable(SerialDescriptor desc, int index) {
        Units.checkSupported(desc);
        return true;
    }

    @Override
    public CompositeEncoder withField(SerialDescriptor desc) {
        // getClass() is used only to throw NullPointerException for a null descriptor.
        desc.getClass();
        return this;
    }

    @Override
    public CompositeEncoder nestedObject(SerialDescriptor desc, int index) {
        desc.getClass();
        return withField(desc);
    }

    @Override
    public Encoder withContext(SerialDescriptor desc) {
        desc.getClass();
        return this;
    }

    @Override
    public void acceptField(SerialDescriptor desc) {
        desc.getClass();
    }

    public void requireField(SerialDescriptor desc, int index) {
        desc.getClass();
    }

    /**
     * Null is refused unless a subclass overrides this.
     */
    @Override
    public void encodeNull() {
        throw new SerializationException("'null' is not supported by default");
    }

    @Override
    public void encodeObject(ObjectSerializer serializer, Object obj) {
        serializer.getClass();
        serializer.serialize(this, obj);
    }

    @Override
    public void encodeBoolean(boolean boolVal) {
        rejectUnsupported(boolVal);
    }

    @Override
    public void encodeByte(byte b) {
        rejectUnsupported(b);
    }

    @Override
    public void encodeShort(short s) {
        rejectUnsupported(s);
    }

    @Override
    public void encodeChar(char ch) {
        rejectUnsupported(ch);
    }

    @Override
    public void encodeInt(int intVal) {
        rejectUnsupported(intVal);
    }

    @Override
    public void encodeLong(long longVal) {
        rejectUnsupported(longVal);
    }

    @Override
    public void encodeFloat(float floatVal) {
        rejectUnsupported(floatVal);
    }

    @Override
    public void encodeDouble(double doubleVal) {
        rejectUnsupported(doubleVal);
    }

    @Override
    public void encodeString(String str) {
        // A null string fails here with NullPointerException, before the unsupported-type error.
        str.getClass();
        rejectUnsupported(str);
    }

    /**
     * Always throws. value must be non-null, and primitives arrive boxed, so the message names the
     * wrapper type.
     */
    public void rejectUnsupported(Object value) {
        String valueType = TypeResolver.nameOf(value.getClass());
        String className = TypeResolver.nameOf(getClass());
        throw new SerializationException("Non-serializable " + valueType + " is not supported by " + className + " encoder");
    }

    /**
     * A null obj is a no-op and prepares no statement. Content is bound before step() runs the
     * statement. On failure the original throwable is rethrown and the statement is still closed,
     * with close errors suppressed onto it. On success it is closed with a null cause.
     */
    public void acceept_encode(ScopeDispenser connection, Object obj) {
        connection.getClass();
        if (obj == null) {
            return;
        }
        SqlStatement statement = connection.prepare(getNamespace());
        try {
            encodeContent(statement, obj);
            statement.step();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                closeWithSuppression(statement, th);
            }
        }
        closeWithSuppression(statement, null);
    }

    /**
     * x = angle * radius. Since sin(90°) = 1 and sin(0°) = 0, the line goes to (x, 0). For
     * example, radius 2 and angle 3 give lineTo(6, 0).
     */
    public void addPolarPoint(ArcPathBuilder path, float radius, float angle) {
        float x = angle * radius;
        path.reset(x, 180.0f, 90.0f);
        path.lineTo((float) (Math.sin(Math.toRadians(90.0d)) * x), (float) (Math.sin(Math.toRadians(0.0d)) * x));
    }

    public abstract void encodeContent(SqlStatement statement, Object obj);

    public abstract String getNamespace();

    @Override
    public void encodeBooleanField(SerialDescriptor desc, int index, boolean BooleanVal) {
        desc.getClass();
        requireField(desc, index);
        encodeBoolean(BooleanVal);
    }

    @Override
    public void encodeByteField(ArrayTypeName desc, int index, byte b) {
        requireField(desc, index);
        encodeByte(b);
    }

    @Override
    public void encodeShortField(ArrayTypeName desc, int index, short s) {
        requireField(desc, index);
        encodeShort(s);
    }

    @Override
    public void encodeCharField(ArrayTypeName desc, int index, char c) {
        requireField(desc, index);
        encodeChar(c);
    }

    /**
     * Unlike the other field methods, this does not go through requireField or encodeInt, so an
     * override of encodeInt does not change its outcome.
     */
    @Override
    public void encodeIntField(SerialDescriptor desc, int intVal) {
        desc.getClass();
        rejectUnsupported(intVal);
    }

    @Override
    public void encodeIndexedInt(int index, int intValue, SerialDescriptor descriptor) {
        descriptor.getClass();
        requireField(descriptor, index);
        encodeInt(intValue);
    }

    @Override
    public void encodeLongField(SerialDescriptor desc, int index, long longVal) {
        desc.getClass();
        requireField(desc, index);
        encodeLong(longVal);
    }

    @Override
    public void encodeFloatField(SerialDescriptor desc, int index, float floatVal) {
        desc.getClass();
        requireField(desc, index);
        encodeFloat(floatVal);
    }

    @Override
    public void encodeDoubleField(SerialDescriptor descriptor, int index, double value) {
        descriptor.getClass();
        requireField(descriptor, index);
        encodeDouble(value);
    }

    @Override
    public void encodeStringField(SerialDescriptor desc, int index, String str) {
        desc.getClass();
        str.getClass();
        requireField(desc, index);
        encodeString(str);
    }

    @Override
    public void encodeObjectField(SerialDescriptor desc, int index, ObjectSerializer serializer, Object obj) {
        desc.getClass();
        serializer.getClass();
        requireField(desc, index);
        encodeObject(serializer, obj);
    }

    /**
     * A nullable descriptor hands null to the serializer to handle. Otherwise a null value goes to
     * encodeNull, which throws unless overridden.
     */
    @Override
    public void encodeOptionalObjectField(SerialDescriptor desc, int index, ObjectSerializer serializer, Object obj) {
        desc.getClass();
        serializer.getClass();
        requireField(desc, index);
        SerialDescriptor descriptor = serializer.getDescriptor();
        if (descriptor.isNullable()) {
            encodeObject(serializer, obj);
        } else if (obj == null) {
            encodeNull();
        } else {
            encodeObject(serializer, obj);
        }
    }

    @Override
    public Encoder encodeNested(ArrayTypeName desc, int index) {
        requireField(desc, index);
        return withContext(desc.getElement(index));
    }

    /**
     * Returns the absolute position where the object ends, which must later be passed to
     * enforceNoOverread. For example, if the position after the size is 12 and the length is 40,
     * this returns 52.
     */
    public static int readHeaderEnd(Parcel in) {
        int header = in.readInt();
        int length = readSize(in, header);
        int dataBefore = in.dataPosition();
        // the low 16 bits of the header carry the object header id
        if ((char) header != '\u4f45') {
            String hexString = Integer.toHexString(header);
            throw new ParcelReadException("Expected object header. Got 0x".concat(String.valueOf(hexString)), in);
        }
        int size = dataBefore + length;
        // The first test catches a length large enough to wrap the int sum below the start. The
        // second rejects an end past the parcel's data.
        if (size < dataBefore || size > in.dataSize()) {
            throw new ParcelReadException("Size read is invalid start=" + dataBefore + " end=" + size, in);
        }
        return size;
    }

    /**
     * Same check as validateFieldSize, but for a size the caller has already read, as the nullable
     * readers do.
     */
    public static void validateSizeValue(Parcel in, int size, int expected) {
        if (size != expected) {
            String hexString = Integer.toHexString(size);
            StringBuilder sbAppend = new StringBuilder().append("Expected size ").append(expected).append(" got ").append(size);
            throw new ParcelReadException(StringBuilders.appendAndBuild(sbAppend, " (0x", hexString, ")"), in);
        }
    }

    /**
     * Reads the size itself and fails unless it equals expectedSize. For example, a size of 8
     * where 4 was expected gives "Expected size 4 got 8 (0x8)".
     */
    public static void validateFieldSize(Parcel in, int fieldId, int expectedSize) {
        int length = readSize(in, fieldId);
        if (length != expectedSize) {
            String hexString = Integer.toHexString(length);
            StringBuilder sbAppend = new StringBuilder().append("Expected size ").append(expectedSize).append(" got ").append(length);
            throw new ParcelReadException(StringBuilders.appendAndBuild(sbAppend, " (0x", hexString, ")"), in);
        }
    }

    /**
     * After all fields are read, the position must equal the end from readHeaderEnd exactly, so
     * both reading short and reading past it fail. The 26 is the length of the message prefix, so
     * the builder holds that prefix plus the digits of endPosition.
     */
    public static void enforceNoOverread(Parcel in, int endPosition) {
        if (in.dataPosition() != endPosition) {
            int capacity = String.valueOf(endPosition).length() + 26;
            String diff = CommonHelpers.buildMessage(endPosition, "Overread allowed size end=", new StringBuilder(capacity));
            throw new ParcelReadException(diff, in);
        }
    }

    /**
     * Fixed 4-byte slot. Any nonzero int reads as true.
     */
    public static boolean readBoolean(Parcel in, int fieldId) {
        validateFieldSize(in, fieldId, 4);
        return in.readInt() != 0;
    }

    /**
     * A size of 0 means the field holds null. Any other size must be exactly 4, otherwise this
     * throws.
     */
    public static Boolean readBooleanObject(Parcel in, int fieldId) {
        int length = readSize(in, fieldId);
        if (length == 0) {
            return null;
        }
        validateSizeValue(in, length, 4);
        return Boolean.valueOf(in.readInt() != 0);
    }

    /**
     * Only the low 8 bits of the stored int are kept. For example, 0x1FF becomes -1.
     */
    public static byte readByte(Parcel in, int fieldId) {
        validateFieldSize(in, fieldId, 4);
        return (byte) in.readInt();
    }

    /**
     * This position-then-jump pattern is shared by all the object readers below. A size of 0
     * returns null and consumes nothing more. After the read, the position is forced to pos + len,
     * so padding or trailing data inside the field is skipped whatever the parcel call itself
     * consumed.
     */
    public static IBinder readBinder(Parcel in, int fieldId) {
        int len = readSize(in, fieldId);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        IBinder val = in.readStrongBinder();
        in.setDataPosition(pos + len);
        return val;
    }

    public static double readDouble(Parcel in, int fieldId) {
        validateFieldSize(in, fieldId, 8);
        return in.readDouble();
    }

    public static float readFloat(Parcel in, int fieldId) {
        validateFieldSize(in, fieldId, 4);
        return in.readFloat();
    }

    public static Float readFloatObject(Parcel in, int fieldId) {
        int length = readSize(in, fieldId);
        if (length == 0) {
            return null;
        }
        validateSizeValue(in, length, 4);
        return Float.valueOf(in.readFloat());
    }

    public static int readInt(Parcel in, int fieldId) {
        validateFieldSize(in, fieldId, 4);
        return in.readInt();
    }

    public static Integer readIntegerObject(Parcel in, int fieldId) {
        int length = readSize(in, fieldId);
        if (length == 0) {
            return null;
        }
        validateSizeValue(in, length, 4);
        return Integer.valueOf(in.readInt());
    }

    public static long readLong(Parcel in, int fieldId) {
        validateFieldSize(in, fieldId, 8);
        return in.readLong();
    }

    /**
     * Moves past a field by its declared size without interpreting it.
     */
    public static void skipField(Parcel in, int index) {
        int len = readSize(in, index);
        in.setDataPosition(in.dataPosition() + len);
    }

    public static Bundle readBundle(Parcel in, int index) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        Bundle val = in.readBundle();
        in.setDataPosition(pos + len);
        return val;
    }

    public static byte[] readByteArray(Parcel in, int index) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        byte[] val = in.createByteArray();
        in.setDataPosition(pos + len);
        return val;
    }

    /**
     * The field holds an element count followed by that many byte arrays. A negative count fails
     * at the array allocation with NegativeArraySizeException.
     */
    public static byte[][] readByteArrayArray(Parcel in, int index) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        int length = in.readInt();
        byte[][] val = new byte[length][];
        for (int i = 0; i < length; i++) {
            val[i] = in.createByteArray();
        }
        in.setDataPosition(pos + len);
        return val;
    }

    public static int[] readIntArray(Parcel in, int index) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        int[] val = in.createIntArray();
        in.setDataPosition(pos + len);
        return val;
    }

    public static long[] readLongArray(Parcel in, int index) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        long[] val = in.createLongArray();
        in.setDataPosition(pos + len);
        return val;
    }

    public static Parcelable readParcelable(Parcel in, int index, Parcelable.Creator creator) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        Parcelable val = (Parcelable) creator.createFromParcel(in);
        in.setDataPosition(pos + len);
        return val;
    }

    public static String readString(Parcel in, int index) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        String val = in.readString();
        in.setDataPosition(pos + len);
        return val;
    }

    public static ArrayList<String> readStringArrayList(Parcel in, int index) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        ArrayList<String> val = in.createStringArrayList();
        in.setDataPosition(pos + len);
        return val;
    }

    public static <T> T[] readTypedArray(Parcel in, int index, Parcelable.Creator<T> creator) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        T[] val = (T[]) in.createTypedArray(creator);
        in.setDataPosition(pos + len);
        return val;
    }

    public static <T> ArrayList<T> readTypedArrayList(Parcel in, int index, Parcelable.Creator<T> creator) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        ArrayList<T> val = in.createTypedArrayList(creator);
        in.setDataPosition(pos + len);
        return val;
    }

    /**
     * The high 16 bits of a field header hold the size. If they are all ones (0xFFFF0000 after
     * masking), the real size is the next int in the parcel and gets consumed here. For example,
     * header 0x00080003 gives 8 without reading, while header 0xFFFF0003 reads the following int.
     * The inline size is unsigned, 0..65534.
     */
    public static int readSize(Parcel in, int header) {
        // a high half of 0xFFFF means the size follows as a separate int
        if ((header & ~0xffff) != -65536) {
            return (char) (header >> 16);
        }
        return in.readInt();
    }

    /**
     * With e == null, the resource is closed and any close failure propagates unchecked via
     * rethrow. With e != null, a close failure is attached to e as suppressed, so the original
     * throwable stays the one reported. A null resource is a no-op.
     */
    public static final void closeWithSuppression(AutoCloseable closeable, Throwable e) {
        try {
            if (closeable != null) {
                if (e == null) {
                    if (closeable instanceof AutoCloseable) {
                        closeable.close();
                        return;
                    }
                    if (closeable instanceof ExecutorService) {
                        ExecutorCloser.close((ExecutorService) closeable);
                        return;
                    }
                    if (closeable instanceof TypedArray) {
                        ((TypedArray) closeable).recycle();
                        return;
                    }
                    if (closeable instanceof MediaMetadataRetriever) {
                        ((MediaMetadataRetriever) closeable).release();
                        return;
                    }
                    if (closeable instanceof MediaDrm) {
                        ((MediaDrm) closeable).release();
                        return;
                    }
                    if (closeable instanceof DrmManagerClient) {
                        ((DrmManagerClient) closeable).release();
                        return;
                    }
                    if (closeable instanceof ContentProviderClient) {
                        ((ContentProviderClient) closeable).release();
                        return;
                    }
                    ThrowHelpers.throwUnsupported();
                    return;
                }
                try {
                    CommonHelpers.closeResource(closeable);
                    return;
                } catch (Throwable closeException) {
                    AppUtils.addSuppressedCompat(e, closeException);
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Android log tags are limited to 23 characters. A longer tag is cut to the text after its
     * last '.' or '$'. With neither present, start becomes 0 and the whole tag is kept. The result
     * is then truncated to 23. For example, "x.y.ThisIsAVeryLongTagName" (26 chars) becomes
     * "ThisIsAVeryLongTagName" (22).
     */
    public static String shortenLogTag(String tag) {
        if (tag.length() > 23) {
            int length = tag.length();
            int start = -1;
            for (int i = length - 1; i >= 0; i--) {
                char ch = tag.charAt(i);
                if (ch == '.' || ch == '$') {
                    start = i;
                    break;
                }
            }
            start++;
            tag = tag.substring(start);
        }
        String textA = "".concat(tag);
        return textA.substring(0, Math.min(textA.length(), 23));
    }

    /**
     * Lists at most three enabled settings, one per line, each ending in "\n". The order of the
     * checks decides which three win once more are enabled.
     */
    public static String buildMetaFieldsText(IAPActivity activity) {
        Resources resources = activity.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String text = "";
        int length;
        if (prefs.getBoolean("sleep", false)) {
            text = StringBuilders.join("", resources.getString(2131953575), "\n");
            length = 1;
        } else {
            length = 0;
        }
        if (prefs.getBoolean("startOnBootNew", false)) {
            text = StringBuilders.join(text, resources.getString(2131953264), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        // The rotation line is added only when the stored value, default "0", does not start with
        // "0" according to IntParser.startsWith.
        if (!IntParser.startsWith(prefs.getString("rotatetv", "0"), "0", false)) {
            text = StringBuilders.join(text, resources.getString(2131953160), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        if (prefs.getBoolean("slideshowMetaLocation", false)) {
            text = StringBuilders.join(text, resources.getString(2131953389), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaDateTaken", false)) {
            text = StringBuilders.join(text, resources.getString(2131953385), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaTimeTaken", false)) {
            text = StringBuilders.join(text, resources.getString(2131953400), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaTitle", false)) {
            text = StringBuilders.join(text, resources.getString(2131953402), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaDescription", false)) {
            text = StringBuilders.join(text, resources.getString(2131953387), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaTags", false)) {
            text = StringBuilders.join(text, resources.getString(2131953398), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaCamera", false)) {
            text = StringBuilders.join(text, resources.getString(2131953381), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaLens", false)) {
            text = StringBuilders.join(text, resources.getString(2131953394), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaISOCombined", false)) {
            text = StringBuilders.join(text, resources.getString(2131953392), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        // length is not incremented here, but the count still cannot pass three, because the final
        // map entry returns right after appending.
        if (prefs.getBoolean("slideshowMetaCopyright", false)) {
            text = StringBuilders.join(text, resources.getString(2131953383), "\n");
            if (length + 1 >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMap", false)) {
            return StringBuilders.join(text, resources.getString(2131953396), "\n");
        }
        return text;
    }

    /**
     * A range where minimum equals maximum is allowed and returns that value. Only minimum >
     * maximum throws. For example, coerceInDouble(15, 0, 10) gives 10.
     */
    public static double coerceInDouble(double value, double minimumValue, double maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static float coerceInFloat(float value, float minimumValue, float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static int coerceInInt(int i, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return i < minimumValue ? minimumValue : i > maximumValue ? maximumValue : i;
    }

    public static int coerceInIntRange(int i, TextRange range) {
        int last = range.last;
        int first = range.first;
        if ((Object) range instanceof RangeMarker) {
            RangeMarker rangeMarker = (RangeMarker) (Object) range;
            throw null;
        }
        // An empty range has no value to clamp to, so it throws instead of returning first or
        // last.
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
        }
        if (i < first) {
            return first;
        }
        return i > last ? last : i;
    }

    public static long coerceInLong(long j, long minimumValue, long maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        }
        return j < minimumValue ? minimumValue : j > maximumValue ? maximumValue : j;
    }

    public static long coerceInLongRange(long j, LongRange longRange) {
        if ((Object) longRange instanceof RangeMarker) {
            RangeMarker rangeMarker = (RangeMarker) (Object) longRange;
            throw null;
        }
        if (longRange.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + longRange + ".");
        }
        if (j < ((Number) longRange.start()).longValue()) {
            return ((Number) longRange.start()).longValue();
        }
        return j > ((Number) longRange.endInclusive()).longValue() ? ((Number) longRange.endInclusive()).longValue() : j;
    }

    /**
     * step must be positive. The result keeps the range's direction: a range with a non-positive
     * step gets a negated step. For example, a range with step -1 and i = 2 yields step -2.
     */
    public static IntProgression withStep(int i, TextRange range) {
        range.getClass();
        if (i <= 0) {
            throw new IllegalArgumentException(("Step must be positive, was: " + i + '.').toString());
        }
        int first = range.first;
        int last = range.last;
        int step = range.step;
        if (step <= 0) {
            i = -i;
        }
        return new IntProgression(first, last, i);
    }

    /**
     * The upper bound is exclusive, so untilRange(0, 5) is 0..4. i2 == Integer.MIN_VALUE is
     * handled first, because i2 - 1 would wrap to Integer.MAX_VALUE.
     */
    public static TextRange untilRange(int i, int i2) {
        if (i2 <= Integer.MIN_VALUE) {
            return TextRange.EMPTY;
        }
        return new TextRange(i, i2 - 1, 1);
    }

    /**
     * A null bound leaves that side unbounded. With both bounds set, minimum must not exceed
     * maximum.
     */
    public static Comparable coerceInComparable(Integer value, Integer minimumValue, Integer maximumValue) {
        if (minimumValue != null && maximumValue != null) {
            if (minimumValue.compareTo(maximumValue) > 0) {
                ThrowHelpers.throwMessage("Cannot coerce value to an empty range: maximum ", maximumValue, " is less than minimum ", minimumValue, 46);
                return null;
            }
            if (value.compareTo(minimumValue) >= 0) {
                if (value.compareTo(maximumValue) <= 0) {
                    return value;
                }
                return maximumValue;
            }
            return minimumValue;
        }
        if (minimumValue != null && value.compareTo(minimumValue) < 0) {
            return minimumValue;
        }
        if (maximumValue != null && value.compareTo(maximumValue) > 0) {
            return maximumValue;
        }
        return value;
    }

    /**
     * Maps to android.util.Log priorities: SEVERE and above to ERROR (6), WARNING to WARN (5) and
     * INFO to INFO (4). CONFIG and FINE map to DEBUG (3), and FINER, FINEST and below map to
     * VERBOSE (2).
     */
    public static int toAndroidLogPriority(Level level) {
        int intValue = level.intValue();
        if (intValue >= Level.SEVERE.intValue()) {
            return 6;
        }
        if (intValue >= Level.WARNING.intValue()) {
            return 5;
        }
        if (intValue >= Level.INFO.intValue()) {
            return 4;
        }
        return intValue >= Level.FINE.intValue() ? 3 : 2;
    }

    public static String castCategoryName() {
        String sb = null;
        StringBuilder builder = new StringBuilder("com.google.android.gms.cast.CATEGORY_CAST/");
        Locale locale = Locale.ROOT;
        String applicationId = "00000000".toUpperCase(locale);
        if (applicationId.matches("[A-F0-9]+")) {
            return StringBuilders.appendSuffix(builder, applicationId, "///ALLOW_IPV6");
        }
        Preconditions2.logError("Invalid application ID: 00000000");
        return sb;
    }

    /**
     * A missing or unrecognised job value gets the same title as "slideshow_personal". For some
     * jobs the title depends on whether the device is a TV or tablet.
     */
    public static String getJobTitle(IAPActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String job = prefs.getString("user_job", "slideshow_personal");
        if (AppUtils.equalsNullable(job, "slideshow_personal")) {
            boolean amazonBuild = WebLinkHelper.isAmazonBuild;
            return MultiModeHelper.isTvOrTablet(activity) ? activity.getString(2131952393) : activity.getString(2131952392);
        }
        if (AppUtils.equalsNullable(job, "slideshow_signage")) {
            return activity.getString(2131952391);
        }
        if (AppUtils.equalsNullable(job, "slideshow_presentation")) {
            return activity.getString(2131952390);
        }
        if (AppUtils.equalsNullable(job, "browse")) {
            boolean amazonBuild = WebLinkHelper.isAmazonBuild;
            return MultiModeHelper.isTvOrTablet(activity) ? activity.getString(2131952386) : activity.getString(2131952385);
        }
        if (AppUtils.equalsNullable(job, "cast")) {
            return activity.getString(2131952387);
        }
        if (AppUtils.equalsNullable(job, "offline")) {
            return activity.getString(2131952389);
        }
        if (AppUtils.equalsNullable(job, "upload")) {
            return activity.getString(2131952395);
        }
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        return MultiModeHelper.isTvOrTablet(activity) ? activity.getString(2131952393) : activity.getString(2131952392);
    }

    /**
     * If the trimmed settings text is empty, a fallback line is used in its place. A closing line
     * is always appended after "\n".
     */
    public static String buildSummaryText(IAPActivity activity, boolean includeHeader) {
        String text;
        if (includeHeader) {
            text = StringBuilders.withNewline(activity.getResources().getString(2131952363), "\n");
        } else {
            text = "";
        }
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        String metaText = StringUtils.trim(buildMetaFieldsText(activity)).toString();
        String line = metaText.length() == 0 ? StringBuilders.concatText(text, activity.getResources().getString(2131952335)) : text.concat(metaText);
        return StringBuilders.join(line, "\n", activity.getResources().getString(2131951803));
    }

    /**
     * Writes defaults only for the keys named in the current job's branch, and other keys keep
     * their values. An unrecognised job writes nothing. apply() commits asynchronously.
     */
    public static void applyJobDefaults(WizardActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        String jobValue = prefs.getString("user_job", "slideshow_personal");
        if (AppUtils.equalsNullable(jobValue, "slideshow_personal")) {
            editor.putString("cropToFill", "size");
            editor.putString("slideBackground", "blur");
            editor.putString("slideshowBackground", "blur");
            editor.putBoolean("slideshowMuteVideos", false);
        } else if (AppUtils.equalsNullable(jobValue, "slideshow_signage")) {
            editor.putBoolean("slideshowMuteVideos", true);
            editor.putString("cropToFill", "never");
        } else if (AppUtils.equalsNullable(jobValue, "slideshow_presentation")) {
            editor.putBoolean("slideshowMuteVideos", false);
            editor.putString("cropToFill", "never");
        } else if (AppUtils.equalsNullable(jobValue, "browse")) {
            editor.putString("cropToFill", "size");
            editor.putString("slideBackground", "blur");
            editor.putString("slideshowBackground", "blur");
        } else if (AppUtils.equalsNullable(jobValue, "cast")) {
            editor.putString("slideBackground", "black");
            editor.putString("cropToFill", "never");
        } else if (AppUtils.equalsNullable(jobValue, "offline")) {
            editor.putString("cropToFill", "size");
            editor.putString("slideBackground", "blur");
            editor.putString("slideshowBackground", "blur");
        } else if (AppUtils.equalsNullable(jobValue, "upload")) {
            editor.putString("cropToFill", "size");
            editor.putString("slideBackground", "blur");
            editor.putString("slideshowBackground", "blur");
        }
        editor.apply();
    }

    /**
     * Providers that are already wrapped come back unchanged, so repeated calls never wrap twice.
     * Serializable providers get MemoizingSupplier, and all others get MemoizingSupplier2.
     */
    public static Provider3 wrapIfNeeded(Provider3 provider) {
        if ((provider instanceof MemoizingSupplier2) || (provider instanceof MemoizingSupplier)) {
            return provider;
        }
        if ((provider instanceof Serializable)) {
            return new MemoizingSupplier(provider);
        }
        return new MemoizingSupplier2(provider);
    }

    /**
     * A stored byte array is returned as a copy, so callers cannot change the cached bytes. A
     * missing entry returns defaultVal.
     */
    public static final Object getCopyOrDefault(CacheTransaction state, StringWrapper key, Serializable defaultVal) {
        state.getClass();
        key.getClass();
        Object value = state.entries.get(key);
        if (value instanceof byte[]) {
            byte[] bArr = (byte[]) value;
            value = Arrays.copyOf(bArr, bArr.length);
        }
        if (value == null) {
            return defaultVal;
        }
        return value;
    }

    /**
     * The trace span is read on the calling thread before the hand-off, so the task runs under the
     * caller's span. If there is none, or it is NONE, a new one is created from the current trace.
     */
    public static final void logOnExecutor(Level level, Executor executor, Exception exception, String message, Object... args) {
        LogRecord logRecord = new LogRecord(level, exception, message, args);
        int mode = TraceSettings.mode;
        TraceContext currentTrace = TraceRegistry.current();
        TraceSpan span = currentTrace.span;
        TraceSpan parentSpan = span == null || span == TraceSpans.NONE ? SpanFactory.create(currentTrace) : span;
        TaskHandle handle = new TaskHandle();
        executor.execute(new ExecutorTask(handle, parentSpan, logRecord));
    }
}
