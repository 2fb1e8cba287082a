/*
 * Groups serialization and Parcel-reading helpers in one abstract class, with a few unrelated
 * static utilities. As an encoder it refuses every primitive and string write through
 * rejectUnsupported, and each indexed field write first goes through requireField and then the
 * matching value method, so a subclass overrides only the writes it supports. acceept_encode
 * instead writes an object into a statement prepared from getNamespace and closes it. The static
 * readers walk a Parcel made of sized fields: readSize takes each payload size from the field's
 * header int, optional fields of size zero read as null, and variable-length readers jump to the
 * field's end afterwards. The remaining statics clamp values into ranges, build stepped or
 * half-open ranges, wrap providers, copy cache entries and hand log records to an executor.
 */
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
 * Library copy (kotlinx-serialization's AbstractEncoder, Play services' SafeParcelReader, Kotlin
 * ranges, DataStore preferences, Dagger providers and logging internals, R8-merged into
 * AbstractParcelCodec): no app code calls them; it stays left out of the build.
 */
public abstract class AbstractParcelCodecLibraryCopy implements ConverterRegistry, Encoder, CompositeEncoder {
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked, and where no checked exception is expected T is inferred as
        // RuntimeException, so a checked throwable leaves the method without a throws clause at
        // the call site.
        throw (T) th;
    }


    public static final SelectorCallback DEFAULT_CALLBACK = new SelectorCallback((byte) 8);
    public static final SelectorAction DEFAULT_ACTION = new SelectorAction((byte) 2);

    @Override
    public boolean isEncodable(SerialDescriptor desc, int index) {
        // Any descriptor that passes Units.checkSupported gets true, so no element is skipped on
        // this path.
        Units.checkSupported(desc);
        return true;
    }

    @Override
    public CompositeEncoder withField(SerialDescriptor desc) {
        // getClass() here is only a null check: a null descriptor throws NullPointerException
        // before this encoder is returned.
        desc.getClass();
        return this;
    }

    @Override
    public CompositeEncoder nestedObject(SerialDescriptor desc, int index) {
        desc.getClass();
        // Nested objects reuse withField and so, by default, this same encoder instance; no
        // separate scope state is created.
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

    @Override
    public void encodeNull() {
        // Default encoders do not write nulls; a subclass that accepts them must override this.
        throw new SerializationException("'null' is not supported by default");
    }

    @Override
    public void encodeObject(ObjectSerializer serializer, Object obj) {
        serializer.getClass();
        // Only the serializer is null-checked; obj is passed through as it is, so a null value is
        // left to the serializer.
        serializer.serialize(this, obj);
    }

    @Override
    public void encodeBoolean(boolean boolVal) {
        // Each primitive encode method funnels into rejectUnsupported and throws until a subclass
        // overrides it; the primitive is boxed, so the message names the boxed type.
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
        str.getClass();
        rejectUnsupported(str);
    }

    public void rejectUnsupported(Object value) {
        // For example, encodeInt(5) on a subclass Foo gives "Non-serializable <name of Integer> is
        // not supported by <name of Foo> encoder"; a null value would fail earlier, inside
        // value.getClass().
        String valueType = TypeResolver.nameOf(value.getClass());
        String className = TypeResolver.nameOf(getClass());
        throw new SerializationException("Non-serializable " + valueType + " is not supported by " + className + " encoder");
    }

    public void acceept_encode(ScopeDispenser connection, Object obj) {
        connection.getClass();
        // A null object is a no-op: no statement is prepared, so nothing has to be closed.
        if (obj == null) {
            return;
        }
        SqlStatement statement = connection.prepare(getNamespace());
        try {
            encodeContent(statement, obj);
            statement.step();
        } catch (Throwable th) {
            // On failure the statement is closed with the throwable passed along, and the original
            // throwable is then rethrown from the try; on success it is closed once below with
            // null.
            try {
                throw th;
            } finally {
                closeWithSuppression(statement, th);
            }
        }
        closeWithSuppression(statement, null);
    }

    public void addPolarPoint(ArcPathBuilder path, float radius, float angle) {
        // x = angle * radius, for example radius 2 and angle 3 give 6; sin(90°) is 1 and sin(0°)
        // is 0, so the line ends at about (6, 0).
        float x = angle * radius;
        path.reset(x, 180.0f, 90.0f);
        path.lineTo((float) (Math.sin(Math.toRadians(90.0d)) * x), (float) (Math.sin(Math.toRadians(0.0d)) * x));
    }

    public abstract void encodeContent(SqlStatement statement, Object obj);

    public abstract String getNamespace();

    @Override
    public void encodeBooleanField(SerialDescriptor desc, int index, boolean BooleanVal) {
        desc.getClass();
        // requireField is a public, overridable hook that only null-checks here, and it runs
        // before the value is written, so a subclass can act per field before the write.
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

    @Override
    public void encodeIntField(SerialDescriptor desc, int intVal) {
        desc.getClass();
        // Takes no index and goes straight to rejectUnsupported, so an override of encodeInt or
        // requireField does not change what this method does.
        rejectUnsupported(intVal);
    }

    /**
     * The index comes first in this signature, unlike the other field methods.
     */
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

    @Override
    public void encodeOptionalObjectField(SerialDescriptor desc, int index, ObjectSerializer serializer, Object obj) {
        desc.getClass();
        serializer.getClass();
        requireField(desc, index);
        SerialDescriptor descriptor = serializer.getDescriptor();
        // A nullable descriptor lets even a null obj reach encodeObject; otherwise null goes to
        // encodeNull, which throws unless overridden.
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
        // Returns whatever withContext gives for the element descriptor, by default this same
        // encoder.
        return withContext(desc.getElement(index));
    }

    /**
     * Reads the header, takes the size, and records the position after readSize, so both the short
     * and the extended size forms give the right start; it returns the absolute end of the
     * object's data.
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
        // For example, start 100 and length 40 give end 140, which must not pass dataSize(); a
        // huge extended length wraps the int sum below start and is caught by the first test.
        if (size < dataBefore || size > in.dataSize()) {
            throw new ParcelReadException("Size read is invalid start=" + dataBefore + " end=" + size, in);
        }
        return size;
    }

    public static void validateSizeValue(Parcel in, int size, int expected) {
        // Compares a size that has already been read; expected 4 and got 8 give "Expected size 4
        // got 8 (0x8)".
        if (size != expected) {
            String hexString = Integer.toHexString(size);
            StringBuilder sbAppend = new StringBuilder().append("Expected size ").append(expected).append(" got ").append(size);
            throw new ParcelReadException(StringBuilders.appendAndBuild(sbAppend, " (0x", hexString, ")"), in);
        }
    }

    public static void validateFieldSize(Parcel in, int fieldId, int expectedSize) {
        // Reading the size may consume one more int when the header uses the extended form, so
        // this must run before the payload is read.
        int length = readSize(in, fieldId);
        if (length != expectedSize) {
            String hexString = Integer.toHexString(length);
            StringBuilder sbAppend = new StringBuilder().append("Expected size ").append(expectedSize).append(" got ").append(length);
            throw new ParcelReadException(StringBuilders.appendAndBuild(sbAppend, " (0x", hexString, ")"), in);
        }
    }

    public static void enforceNoOverread(Parcel in, int endPosition) {
        // Any mismatch throws, whether reading stopped short of the end or went past it.
        if (in.dataPosition() != endPosition) {
            // The literal "Overread allowed size end=" is 26 characters, so the builder is sized
            // for it plus the digits of endPosition.
            int capacity = String.valueOf(endPosition).length() + 26;
            String diff = CommonHelpers.buildMessage(endPosition, "Overread allowed size end=", new StringBuilder(capacity));
            throw new ParcelReadException(diff, in);
        }
    }

    public static boolean readBoolean(Parcel in, int fieldId) {
        validateFieldSize(in, fieldId, 4);
        // The size must be exactly 4; any nonzero stored int reads as true.
        return in.readInt() != 0;
    }

    public static Boolean readBooleanObject(Parcel in, int fieldId) {
        int length = readSize(in, fieldId);
        // A size of zero marks an absent optional value and gives null; any other size must be 4.
        if (length == 0) {
            return null;
        }
        validateSizeValue(in, length, 4);
        return Boolean.valueOf(in.readInt() != 0);
    }

    public static byte readByte(Parcel in, int fieldId) {
        validateFieldSize(in, fieldId, 4);
        // The byte is stored as a whole int and truncated by the cast, so 0x1FF reads as -1.
        return (byte) in.readInt();
    }

    public static IBinder readBinder(Parcel in, int fieldId) {
        int len = readSize(in, fieldId);
        int pos = in.dataPosition();
        // A size of zero returns null without moving the cursor further; otherwise the cursor is
        // set to pos + len after reading, so it lands at the field's end whatever the Parcel call
        // consumed.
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

    public static void skipField(Parcel in, int index) {
        int len = readSize(in, index);
        // Skips the payload without reading it, for fields the caller does not handle.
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

    public static byte[][] readByteArrayArray(Parcel in, int index) {
        int len = readSize(in, index);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        // The element count is read first and then each array in turn; a negative count throws
        // NegativeArraySizeException at the array creation.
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
        // The creator reads from the shared cursor; resetting to pos + len afterwards keeps the
        // next field aligned even if it read less than the field size.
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

    public static int readSize(Parcel in, int header) {
        // a high half of 0xFFFF means the size follows as a separate int
        if ((header & ~0xffff) != -65536) {
            // Example: header 0x00080002 gives size 8; header 0xFFFF0002 masks to 0xFFFF0000,
            // which is -65536, so the size is the next int. The char cast keeps the short form
            // within 0 to 65535.
            return (char) (header >> 16);
        }
        return in.readInt();
    }

    public static int coerceInIntRange(int i, TextRange range) {
        int last = range.last;
        int first = range.first;
        if ((Object) range instanceof RangeMarker) {
            RangeMarker rangeMarker = (RangeMarker) (Object) range;
            throw null;
        }
        // An empty range throws; otherwise the value is clamped, so for 1..10, -3 gives 1, 15
        // gives 10 and 7 stays 7.
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
        }
        if (i < first) {
            return first;
        }
        return i > last ? last : i;
    }

    public static long coerceInLongRange(long j, LongRange longRange) {
        if ((Object) longRange instanceof RangeMarker) {
            RangeMarker rangeMarker = (RangeMarker) (Object) longRange;
            throw null;
        }
        if (longRange.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + longRange + ".");
        }
        // Same clamping as the int form, with the bounds read as boxed Numbers from start() and
        // endInclusive().
        if (j < ((Number) longRange.start()).longValue()) {
            return ((Number) longRange.start()).longValue();
        }
        return j > ((Number) longRange.endInclusive()).longValue() ? ((Number) longRange.endInclusive()).longValue() : j;
    }

    public static IntProgression withStep(int i, TextRange range) {
        range.getClass();
        // The step must be positive; its sign is flipped when the range's own step is not
        // positive, so a range 10 down to 1 with withStep(3) gives IntProgression(10, 1, -3).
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

    public static TextRange untilRange(int i, int i2) {
        // i2 - 1 would wrap to Integer.MAX_VALUE at MIN_VALUE, so that case returns the empty
        // range; otherwise untilRange(0, 5) gives 0..4 with step 1.
        if (i2 <= Integer.MIN_VALUE) {
            return TextRange.EMPTY;
        }
        return new TextRange(i, i2 - 1, 1);
    }

    public static Comparable coerceInComparable(Integer value, Integer minimumValue, Integer maximumValue) {
        if (minimumValue != null && maximumValue != null) {
            // With both bounds present, min greater than max goes to ThrowHelpers.throwMessage
            // with the message parts; the null return is reached only if that call returns.
            if (minimumValue.compareTo(maximumValue) > 0) {
                ThrowHelpers.throwMessage("Cannot coerce value to an empty range: maximum ", maximumValue, " is less than minimum ", minimumValue, 46);
                return null;
            }
            // With bounds 0 and 10, 12 gives 10 and -1 gives 0; when only one bound is given, only
            // that one is checked, and with none the value is returned as it is.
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

    public static Provider3 wrapIfNeeded(Provider3 provider) {
        // Providers that already are either memoizing type are returned unchanged, so a provider
        // is never wrapped twice here.
        if ((provider instanceof MemoizingSupplier2) || (provider instanceof MemoizingSupplier)) {
            return provider;
        }
        // Serializable providers get MemoizingSupplier and all others MemoizingSupplier2.
        if ((provider instanceof Serializable)) {
            return new MemoizingSupplier(provider);
        }
        return new MemoizingSupplier2(provider);
    }

    public static final Object getCopyOrDefault(CacheTransaction state, StringWrapper key, Serializable defaultVal) {
        state.getClass();
        key.getClass();
        Object value = state.entries.get(key);
        if (value instanceof byte[]) {
            byte[] bArr = (byte[]) value;
            // Byte arrays are copied with Arrays.copyOf, so the caller cannot change the stored
            // entry through the returned array.
            value = Arrays.copyOf(bArr, bArr.length);
        }
        // A missing key and a stored null both give defaultVal.
        if (value == null) {
            return defaultVal;
        }
        return value;
    }

    public static final void logOnExecutor(Level level, Executor executor, Exception exception, String message, Object... args) {
        LogRecord logRecord = new LogRecord(level, exception, message, args);
        int mode = TraceSettings.mode;
        TraceContext currentTrace = TraceRegistry.current();
        TraceSpan span = currentTrace.span;
        // The record is built on the calling thread and keeps the current span, or a new one from
        // SpanFactory when there is none or it is NONE; only then is the task posted to the
        // executor.
        TraceSpan parentSpan = span == null || span == TraceSpans.NONE ? SpanFactory.create(currentTrace) : span;
        TaskHandle handle = new TaskHandle();
        executor.execute(new ExecutorTask(handle, parentSpan, logRecord));
    }
}
