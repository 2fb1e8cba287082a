/*
 * Holds one of many unrelated roles in a single object: the byte kind picks the role and value
 * holds that role's state, so each method casts value to the type its role expects and throws
 * ClassCastException on a holder of another kind. The constructors make the pairing: kind 11 gets
 * a depth-ordered EntryList for addNode and removeNode, kinds other than 11, 16 and 26 an
 * AtomicReference whose ConcurrentHashMap appears on the first put, kind 26 a ByteSource for
 * parseCueBoxes, and kind 28 a writer chain over an OutputStream. Kinds 2, 4, 8 and 15 store the
 * bit set, binder, report task or JSON object passed in, and the static parsePathData works on
 * another holder's float buffer.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.textclassifier.TextClassifier;

import androidx.core.widget.NestedScrollView;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.concurrent.ConcurrentHashMap;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.json.JSONObject;
import kotlin.jvm.functions.Function2;

/**
/**
 * Library copies R8 had merged into ValueHolder5, which nothing in the app builds or calls (their
 * constructors are called only from other library copies, or from nowhere): Compose's
 * DepthSortedSet, vector PathParser and font state, Jetty's lazily created attributes map
 * (HttpRequestImpl's session), kotlinx.serialization's element-marker bit set, Media3's
 * Mp4WebvttDecoder, audio-sink listener and Opus sample decoder, appcompat's cascading menu hover
 * listener, NestedScrollView's fling target, Crashlytics' settings continuation, a Play-services
 * binder holder, a text-classifier view bridge and a DCE/RPC packet writer. Moved here from
 * ValueHolder5; this copy stays out of the build.
 */
final class ValueHolder5LibraryCopy implements ValueSupplier, MenuActionListener, TaskContinuation, ByteReader2, StateFactory, Dispatcher2, CueParser, FloatSampler {
    /**
     * Set once by a constructor; toString reads it to choose between the map view (3), the node
     * set (11) and the default text.
     */
    public byte kind;
    /**
     * The role's state, typed only by convention with kind; nothing checks that a method's cast
     * matches the kind it was built with.
     */
    public Object value;


    /**
     * Kind 3 falls into the default branch, which is why the map methods and toString's kind-3
     * case find an AtomicReference here.
     */
    public ValueHolder5LibraryCopy(byte kind) {
        this.kind = kind;
        switch (kind) {
            // The EntryList orders nodes by NodeComparators.BY_DEPTH, which addNode and removeNode
            // rely on.
            case 11:
                value = new EntryList(NodeComparators.BY_DEPTH);
                break;
            case 16:

                value = new LinkedEntryMap(5, 1.0f, false, (byte) 0);
                break;

            case 26:
                value = new ByteSource();
                break;

            default:
                value = new AtomicReference<>();
                break;
        }
    }

    /**
     * The string is not kept; onSettingsLoaded later reads the report task back from value.
     */
    public ValueHolder5LibraryCopy(CrashReportTask reportTask, String s) {
        this.kind = 8;
        this.value = reportTask;
    }

    /**
     * The long is not kept; only the JSON object is stored.
     */
    public ValueHolder5LibraryCopy(JSONObject jsonObject, long l) {
        this.kind = 15;
        this.value = jsonObject;
    }

    /**
     * A fresh, empty BitSet wrapped as a kind-4 JsonContext.
     */
    public static JsonContext newBitSetHolder() {
        return new JsonContext(new BitSet(), (byte) 4);
    }

    /**
     * Takes the bits field of the given JsonContext as value without copying it, so both share one
     * BitSet.
     */
    public ValueHolder5LibraryCopy(JsonContext bitSet) {
        this.kind = 2;
        value = (BitSet) bitSet.bits;
    }

    /**
     * Valid only on a holder whose value was set to a ProviderHandle.
     */
    public ProviderHandle getProvider() {
        return (ProviderHandle) value;
    }

    /**
     * A fixed UUID, the same for every holder.
     */
    public UUID getUuid() {
        return UuidConstants.DEFAULT_UUID;
    }

    /**
     * Constant answers regardless of kind or value.
     */
    public int getType() {
        return 1;
    }

    /**
     * This and the other TabTextView getters and setters below forward to static TabTextView
     * helpers with value as the view, so value must be a TabTextView.
     */
    public TextClassifier getTextClassifier() {
        return TabTextView.getTextClassifier((TabTextView) value);
    }

    @Override
    public int getTrackCount() {
        return 2;
    }


    /**
     * This callback and onIgnored, onStart, onProgress and onUnusedListener below do nothing.
     */
    @Override
    public void onVolumeChanged(int i, float v) {

    }

    public void onIgnored(StateEvent event) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int loadTaskId) {

    }

    public void onUnusedListener(StateEvent event) {

    }

    /**
     * Null until putInMap has stored its first entry; every map reader below handles that null.
     */
    public ConcurrentMap getMap() {
        return (ConcurrentMap) ((AtomicReference) value).get();
    }

    /**
     * value must be a ComplexColor whose payload and extra supply the FontState's source and
     * repository.
     */
    @Override
    public Object createState() {
        ComplexColor copy = (ComplexColor) value;

        return new FontState((FontSource) copy.payload, (FontRepository) copy.extra);
    }

    /**
     * Forwards bytes and length together with this holder to MiscHelpersKt.decodeBytes.
     */
    @Override
    public DecodedSample decodeSample(byte[] bytes, int offset, int length) {

        return MiscHelpersKt.decodeBytes(this, bytes, length);
    }

    /**
     * When the node's I() check fails, Errors.illegalState is called with the message before the
     * add is attempted.
     */
    public void addNode(b04 layoutNode) {
        if (!layoutNode.I()) {
            Errors.illegalState("DepthSortedSet.add called on an unattached node");
        }
        ((EntryList) value).add(layoutNode);
    }

    /**
     * Checks.notNull runs before the binder is stored, so a null binder is rejected there rather
     * than stored.
     */
    public ValueHolder5LibraryCopy(BinderWrapper newBinder) {
        this.kind = 4;
        Checks.notNull(newBinder);
        value = newBinder;
    }

    
    /**
     * Clones the BitSet, so the returned holder and this one can change their bits independently.
     */
    public JsonContext copyBitSetHolder() {
        return new JsonContext((BitSet) ((BitSet) value).clone(), (byte) 4);
    }

    /**
     * No-op callbacks: reset and onScrollChanged.
     */
    @Override
    public void reset() {

    }

    @Override
    public void onScrollChanged(int i) {

    }

    /**
     * Continuation run once app settings arrive; value must be the CrashReportTask from the
     * two-argument constructor.
     */
    @Override
    public AsyncResult onSettingsLoaded(Object o) {
        AppSettings settings = (AppSettings) o;
        CrashReportTask reportTask = (CrashReportTask) value;
        CrashController controller = reportTask.controller;
        // Without settings nothing is sent: a warning is logged and an already completed task with
        // a null result is returned.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return ActionBarHelper.completedTask(null);
        }
        ReportFilter filter = CrashController.DEFAULT_FILTER;
        // Starts both sends, submitReports and sendReports on the background worker's executor,
        // and returns one task that completes when both have.
        return ActionBarHelper.allOf(Arrays.asList(new TaskHandle[]{controller.submitReports(),
                controller.reportManager.sendReports(null, (TaskExecutor) controller.backgroundWorker.executor)}));
    }

    /**
     * Returns null both for a missing key and when no entry was ever stored.
     */
    public Object getFromMap(String key) {
        Map map = getMap();
        return map == null ? null : map.get(key);
    }

    /**
     * Gives an empty enumeration rather than null when the map does not exist yet.
     */
    public Enumeration getMapKeys() {
        Map m = getMap();
        return Collections.enumeration(m == null ? Collections.EMPTY_SET : m.keySet());
    }

    /**
     * A zero value is refused and leaves the view untouched; any other value first stops the
     * current animation through reset2, then goes to the view truncated to int.
     */
    @Override
    public boolean offer(float i) {
        if (i == 0) {
            return false;
        }

        reset2();

        NestedScrollView activity = (NestedScrollView) value;

        // The fractional part is dropped here, so 2.9 arrives as 2.
        activity.j((int) i);
        return true;
    }


    // Parses SVG-style path data into a list of path command nodes; the holder's value is the float buffer.
    public static ArrayList parsePathData(ValueHolder5 holder, String pathData) {
        // Precondition: holder.value must be a float array of length at least one, because the
        // first parsed number is stored at index 0 before any growth check.
        ArrayList arrayList = new ArrayList<>();
        int end = pathData.length();
        int index;
        // Trims from both ends every character that compares at or below a space (32), so index
        // and end bound the content.
        for (index = 0; index < end && CompareUtils.compare(pathData.charAt(index), 32) <= 0; index++) {}
        for (; end > index && CompareUtils.compare(pathData.charAt(end - 1), 32) <= 0; end--) {}
        int count = 0;
        // Each pass handles one command letter and its numbers. Example "M10,20L30 40": 'M'
        // collects 10 and 20 and adds a MoveToCommand, the number scan stops at 'L', and the next
        // pass adds LineToCommand(30, 40).
        while (index < end) {
            char command;
            int pos;
            // Skip to the next command letter; 'e' belongs to numbers
            while (true) {
                pos = index + 1;
                command = pathData.charAt(index);
                // OR-ing 0x20 turns an ASCII upper-case letter into lower case, so one range test
                // covers both cases.
                int lower = command | 0x20;
                // The product of (lower - 'z') and (lower - 'a') is at most zero exactly when
                // lower lies between 'a' and 'z'; every other character, such as a digit, is
                // skipped.
                if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                    break;
                }
                // Reaching end without a letter sets command to zero, which ends the outer loop
                // without adding anything.
                if (pos >= end) {
                    command = '\0';
                    break;
                }
                index = pos;
            }
            // index is moved to pos on both branches, so every pass advances and the loop cannot
            // stall.
            if (command != '\0') {
                // Close commands take no numbers; count is reset only for other commands, and the
                // close case never reads it.
                if ((command | 0x20) != 122) {
                    count = 0;
                    while (true) {
                        // Whitespace before each number is skipped here; commas after a number are
                        // skipped later.
                        if (pos < end && CompareUtils.compare(pathData.charAt(pos), 32) <= 0) {
                            pos++;
                            continue;
                        }
                        // Upper 32 bits hold the end index, lower 32 bits the float bits (NaN if no number)
                        long packed;
                        parse: {
                            // At end no number remains: NaN is packed with pos, and the NaN ends
                            // the argument loop.
                            if (pos == end) {
                                packed = (long) pos << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
                            } else {
                                char c = pathData.charAt(pos);
                                // Only a leading minus is treated as a sign; the digits are parsed
                                // unsigned and the sign is applied to the finished float.
                                boolean negative = c == '-';
                                long indexBits;
                                long valueBits;
                                number: {
                                    int digitsStart;
                                    if (negative) {
                                        digitsStart = pos + 1;
                                        // A lone trailing minus yields NaN positioned just past
                                        // it.
                                        if (digitsStart == end) {
                                            packed = (long) digitsStart << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
                                            break parse;
                                        }
                                        c = pathData.charAt(digitsStart);
                                        // A minus followed by something other than a digit or '.'
                                        // is not a number, so NaN is returned at the character
                                        // after the minus.
                                        if ((char) (c - 48) >= '\n' && c != '.') {
                                            indexBits = (long) digitsStart << 32;
                                            valueBits = Float.floatToRawIntBits(Float.NaN);
                                            break number;
                                        }
                                    } else {
                                        digitsStart = pos;
                                    }
                                    // textLength is the full string length, used to avoid reading
                                    // past it, while end is the trimmed bound that stops the scan.
                                    int textLength = pathData.length();
                                    long signBit = 0L;
                                    int intEnd = digitsStart;
                                    long mantissa = 0L;
                                    // Accumulates integer digits; casting c - 48 to char makes any
                                    // non-digit, including those below '0', compare at or above 10
                                    // and stop the loop.
                                    while (intEnd != end) {
                                        int digit = c - 48;
                                        if ((char) digit >= '\n') {
                                            break;
                                        }
                                        mantissa = mantissa * 10L + digit;
                                        if (++intEnd < textLength) {
                                            c = pathData.charAt(intEnd);
                                        } else {
                                            c = '\0';
                                        }
                                    }
                                    // digitCount starts as the number of integer digits and gains
                                    // the fraction digits below.
                                    int digitCount = intEnd - digitsStart;
                                    int fractionEnd;
                                    int fractionStart;
                                    int exponent;
                                    // A '.' starts the fraction; fraction digits extend the same
                                    // mantissa, and their count becomes a negative decimal
                                    // exponent.
                                    if (intEnd != end && c == '.') {
                                        fractionStart = intEnd + 1;
                                        // Parse four fraction digits at a time
                                        for (fractionEnd = fractionStart; end - fractionEnd >= 4; fractionEnd += 4) {
                                            long chunk = pathData.charAt(fractionEnd) | (long) pathData.charAt(fractionEnd + 1) << 16
                                                    | (long) pathData.charAt(fractionEnd + 2) << 32 | (long) pathData.charAt(fractionEnd + 3) << 48;
                                            long offsetChunk = chunk - 13511005043687472L;
                                            int fourDigits;
                                            // When any of the four characters fails the test,
                                            // fourDigits becomes -1 and the loop stops, leaving
                                            // the remaining digits to the one-at-a-time loop
                                            // below.
                                            if (((chunk + 19703549022044230L | offsetChunk) & ~0x7f007f007f007fL) != 0L) {
                                                fourDigits = -1;
                                            } else {
                                                fourDigits = (int) (offsetChunk * 281475406208040961L >>> 48);
                                            }
                                            if (fourDigits < 0) {
                                                break;
                                            }
                                            mantissa = mantissa * 10000L + fourDigits;
                                        }
                                        // Re-reads the character at fractionEnd, since the chunk
                                        // loop may have stopped partway through the digits.
                                        c = fractionEnd < textLength ? pathData.charAt(fractionEnd) : '\0';
                                        while (fractionEnd != end) {
                                            int digit = c - 48;
                                            if ((char) digit >= '\n') {
                                                break;
                                            }
                                            mantissa = mantissa * 10L + digit;
                                            if (++fractionEnd < textLength) {
                                                c = pathData.charAt(fractionEnd);
                                                continue;
                                            }
                                            c = '\0';
                                        }
                                        // exponent is minus the number of fraction digits, and
                                        // subtracting it adds that count to digitCount. Example
                                        // "1.5": mantissa 15, exponent -1, digitCount 2.
                                        exponent = fractionStart - fractionEnd;
                                        digitCount -= exponent;
                                    } else {
                                        fractionEnd = intEnd;
                                        fractionStart = fractionEnd;
                                        exponent = 0;
                                    }
                                    int floatBits;
                                    // No digits at all, as in a lone ".", gives NaN at the current
                                    // position.
                                    if (digitCount == 0) {
                                        indexBits = (long) fractionEnd << 32;
                                        floatBits = Float.floatToRawIntBits(Float.NaN);
                                    } else {
                                        int numberEnd;
                                        int explicitExponent;
                                        // An 'e' or 'E' after the digits starts an explicit
                                        // exponent with an optional sign, which is added to the
                                        // fractional exponent.
                                        if ((c | 0x20) == 101) {
                                            numberEnd = fractionEnd + 1;
                                            char expChar;
                                            if (numberEnd < textLength) {
                                                expChar = pathData.charAt(numberEnd);
                                            } else {
                                                expChar = '\0';
                                            }
                                            boolean negativeExponent = expChar == '-';
                                            if (negativeExponent || expChar == '+') {
                                                numberEnd = fractionEnd + 2;
                                            }
                                            int expDigit = pathData.charAt(numberEnd);
                                            explicitExponent = 0;
                                            while (numberEnd != end) {
                                                expDigit -= 48;
                                                if ((char) expDigit >= '\n') {
                                                    break;
                                                }
                                                // Growth of the explicit exponent stops at 1024, so
                                                // a long run of exponent digits cannot overflow an
                                                // int; the later range checks send such values to
                                                // the slower paths.
                                                if (explicitExponent < 1024) {
                                                    explicitExponent = explicitExponent * 10 + expDigit;
                                                }
                                                expDigit = ++numberEnd < textLength ? (int) pathData.charAt(numberEnd) : 0;
                                            }
                                            if (negativeExponent) {
                                                explicitExponent = -explicitExponent;
                                            }
                                            exponent += explicitExponent;
                                        } else {
                                            numberEnd = fractionEnd;
                                            explicitExponent = 0;
                                        }
                                        // Too many digits: keep only the leading significant ones
                                        boolean truncated;
                                        // A mantissa of up to 19 digits stays below 2^64 as an
                                        // unsigned long; longer inputs are re-read here.
                                        if (digitCount > 19) {
                                            char digitChar = pathData.charAt(digitsStart);
                                            int scan = digitsStart;
                                            // Leading zeros and the point do not count as
                                            // significant digits and are subtracted from
                                            // digitCount.
                                            while (numberEnd != end && (digitChar == '0' || digitChar == '.')) {
                                                if (digitChar == '0') {
                                                    digitCount--;
                                                }
                                                scan++;
                                                if (scan < textLength) {
                                                    digitChar = pathData.charAt(scan);
                                                } else {
                                                    digitChar = '\0';
                                                }
                                            }
                                            // Still too long: the mantissa is rebuilt from the
                                            // leading digits until it reaches a fixed bound, and
                                            // the exponent records how many digits were left out.
                                            if (digitCount > 19) {
                                                char nextDigit = pathData.charAt(digitsStart);
                                                mantissa = 0L;
                                                // XOR-ing the sign bit before Long.compare makes
                                                // this an unsigned comparison of the mantissa.
                                                while (digitsStart != intEnd && Long.compare(mantissa ^ 0x8000000000000000L,
                                                        -8223372036854775808L) < 0) {
                                                    mantissa = mantissa * 10L + (nextDigit - 48);
                                                    digitsStart++;
                                                    nextDigit = digitsStart < textLength ? pathData.charAt(digitsStart) : '\0';
                                                }
                                                // The bound was reached within the integer digits,
                                                // so the integer digits left over become the
                                                // exponent.
                                                if (Long.compare(mantissa ^ 0x8000000000000000L, -8223372036854775808L) >= 0) {
                                                    exponent = intEnd - digitsStart + explicitExponent;
                                                } else {
                                                    // Otherwise accumulation continues into the fraction
                                                    // digits, and the exponent counts the fraction
                                                    // position where it stopped.
                                                    char fractionDigit = pathData.charAt(fractionStart);
                                                    int fractionIndex = fractionStart;
                                                    while (fractionIndex != fractionEnd && Long.compare(mantissa ^ 0x8000000000000000L,
                                                            -8223372036854775808L) < 0) {
                                                        mantissa = mantissa * 10L + (fractionDigit - 48);
                                                        fractionIndex++;
                                                        fractionDigit = fractionIndex < textLength ? pathData.charAt(fractionIndex) : '\0';
                                                    }
                                                    exponent = fractionStart - fractionIndex + explicitExponent;
                                                }
                                                truncated = true;
                                            } else {
                                                truncated = false;
                                            }
                                        } else {
                                            truncated = false;
                                        }
                                        // Fast path: a mantissa under a small bound, not
                                        // truncated, with exponent in -10..10 is converted with a
                                        // single float multiply or divide. Example "1.5": 15 /
                                        // powersOfTen[1].
                                        if (-10 <= exponent && exponent < 11 && !truncated
                                                && Long.compare(mantissa ^ 0x8000000000000000L, -9223372036837998592L) <= 0) {
                                            float fl = mantissa;
                                            float[] powers = FloatParseTables.powersOfTen;
                                            float result;
                                            if (exponent < 0) {
                                                result = fl / powers[-exponent];
                                            } else {
                                                result = fl * powers[exponent];
                                            }
                                            if (negative) {
                                                result = -result;
                                            }
                                            indexBits = (long) numberEnd << 32;
                                            floatBits = Float.floatToRawIntBits(result);
                                        } else if (mantissa == 0L) {
                                            indexBits = (long) numberEnd << 32;
                                            floatBits = Float.floatToRawIntBits(negative ? -0.0F : 0.0F);
                                        } else if (-126 <= exponent && exponent < 128) {
                                            // The table is indexed with an offset of 325 added to
                                            // the decimal exponent.
                                            long power = FloatParseTables.mantissas[exponent + 325];
                                            int leadingZeros = Long.numberOfLeadingZeros(mantissa);
                                            // Shifting left by the leading-zero count puts the
                                            // mantissa's top bit at bit 63; that shift is taken
                                            // back out of the binary exponent below.
                                            long shifted = mantissa << leadingZeros;
                                            long shiftedLow = shifted & 0xffffffffL;
                                            long shiftedHigh = shifted >>> 32;
                                            long powerLow = power & 0xffffffffL;
                                            long powerHigh = power >>> 32;
                                            // Forms the upper 64 bits of the 128-bit product of
                                            // the shifted mantissa and the table entry from 32-bit
                                            // halves, since Java's long multiply keeps only the
                                            // lower 64.
                                            long cross = powerHigh * shiftedLow;
                                            long product = shiftedHigh * powerHigh
                                                    + (shiftedHigh * powerLow + (shiftedLow * powerLow >>> 32) + (cross & 0xffffffffL) >>> 32)
                                                    + (cross >>> 32);
                                            // upperBit records whether the product's top bit is
                                            // set; the significand shift of 9 or 10 and the
                                            // exponent shift are adjusted by it.
                                            int upperBit = (int) (product >>> 63);
                                            long significand = product >>> upperBit + 9;
                                            int shift = leadingZeros + (upperBit ^ 1);
                                            long lowBits = product & 0x1ffL;
                                            // Low nine bits that are all ones, or all zero on a
                                            // halfway pattern, leave the rounding undecided; those
                                            // cases use Float.parseFloat instead.
                                            if (lowBits != 511L && (lowBits != 0L || (3L & significand) != 1L)) {
                                                long rounded = significand + 1L >>> 1;
                                                // Rounding can carry into a new top bit; the
                                                // significand is then reset and the exponent shift
                                                // lowered by one.
                                                if (rounded >= 9007199254740992L) {
                                                    shift--;
                                                    rounded = 4503599627370496L;
                                                }
                                                long fraction = rounded & ~0x10000000000000L;
                                                long biasedExponent = (exponent * 217706L >> 16) + 1087L - shift;
                                                // Only a normal double exponent is assembled
                                                // directly; a result outside that range goes to
                                                // Float.parseFloat. The double is then narrowed to
                                                // float.
                                                if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                                    long bits = fraction | biasedExponent << 52;
                                                    if (negative) {
                                                        signBit = Long.MIN_VALUE;
                                                    }
                                                    float f = (float) Double.longBitsToDouble(bits | signBit);
                                                    indexBits = (long) numberEnd << 32;
                                                    floatBits = Float.floatToRawIntBits(f);
                                                } else {
                                                    float parseFloat = Float.parseFloat(pathData.substring(pos, numberEnd));
                                                    indexBits = (long) numberEnd << 32;
                                                    floatBits = Float.floatToRawIntBits(parseFloat);
                                                }
                                            } else {
                                                float parseFloat = Float.parseFloat(pathData.substring(pos, numberEnd));
                                                indexBits = (long) numberEnd << 32;
                                                floatBits = Float.floatToRawIntBits(parseFloat);
                                            }
                                        } else {
                                            float parseFloat = Float.parseFloat(pathData.substring(pos, numberEnd));
                                            indexBits = (long) numberEnd << 32;
                                            floatBits = Float.floatToRawIntBits(parseFloat);
                                        }
                                    }
                                    valueBits = floatBits;
                                }
                                packed = indexBits | valueBits & 0xffffffffL;
                            }
                        }
                        // Unpacks the result: the upper 32 bits give where parsing stopped, the
                        // lower 32 bits the float.
                        pos = (int) (packed >>> 32);
                        float parsed = Float.intBitsToFloat((int) (packed & 0xffffffffL));
                        // Only real numbers are stored; a NaN means the arguments of this command
                        // have ended.
                        if (!Float.isNaN(parsed)) {
                            float[] arrayOfFloat = (float[]) holder.value;
                            int nextCount = count + 1;
                            arrayOfFloat[count] = parsed;
                            // Once the stored count reaches the array length, the array is
                            // replaced by one twice the new count and the values are copied.
                            // Example: a 4-slot buffer holding its 4th value grows to 8 slots.
                            if (nextCount >= arrayOfFloat.length) {
                                System.arraycopy(arrayOfFloat, 0, holder.value = new float[nextCount * 2], 0, arrayOfFloat.length);
                            }
                            count = nextCount;
                        }
                        // Commas between numbers are skipped, so "10,20" and "10 20" give the same
                        // arguments.
                        for (; pos < end && pathData.charAt(pos) == ','; pos++) {}
                        // The argument loop ends at end or at the first position that holds no
                        // number.
                        if (pos >= end || Float.isNaN(parsed)) {
                            break;
                        }
                    }
                }
                // Re-read after parsing because the buffer may have been replaced while growing.
                float[] arrayOfFloat = (float[]) holder.value;
                // Each case consumes arguments in fixed groups and drops a partial last group; for
                // example 'L' with three numbers adds one LineToCommand and ignores the third.
                switch (command) {
                    case 'A': {
                        // For arcs the fourth and fifth values are flags: any nonzero value, NaN
                        // included, becomes true.
                        int last = count - 7;
                        for (int j = 0; j <= last; j += 7) {
                            arrayList.add(new ArcToCommand(arrayOfFloat[j], arrayOfFloat[j + 1], arrayOfFloat[j + 2],
                                    Float.compare(arrayOfFloat[j + 3], 0.0F) != 0,
                                    Float.compare(arrayOfFloat[j + 4], 0.0F) != 0,
                                    arrayOfFloat[j + 5], arrayOfFloat[j + 6]));
                        }
                        break;
                    }
                    case 'C': {
                        int last = count - 6;
                        for (int j = 0; j <= last; j += 6) {
                            arrayList.add(new CurveToCommand(arrayOfFloat[j], arrayOfFloat[j + 1], arrayOfFloat[j + 2],
                                    arrayOfFloat[j + 3], arrayOfFloat[j + 4], arrayOfFloat[j + 5]));
                        }
                        break;
                    }
                    case 'H': {
                        int last = count - 1;
                        for (int j = 0; j <= last; j++) {
                            arrayList.add(new HorizontalToCommand(arrayOfFloat[j]));
                        }
                        break;
                    }
                    case 'L': {
                        int last = count - 2;
                        for (int j = 0; j <= last; j += 2) {
                            arrayList.add(new LineToCommand(arrayOfFloat[j], arrayOfFloat[j + 1]));
                        }
                        break;
                    }
                    // The first pair moves; any further pairs become line commands, and a move
                    // with fewer than two numbers adds nothing.
                    case 'M': {
                        int last = count - 2;
                        if (last >= 0) {
                            arrayList.add(new MoveToCommand(arrayOfFloat[0], arrayOfFloat[1]));
                            for (int j = 2; j <= last; j += 2) {
                                arrayList.add(new LineToCommand(arrayOfFloat[j], arrayOfFloat[j + 1]));
                            }
                        }
                        break;
                    }
                    case 'Q': {
                        int last = count - 4;
                        for (int j = 0; j <= last; j += 4) {
                            arrayList.add(new QuadToCommand(arrayOfFloat[j], arrayOfFloat[j + 1], arrayOfFloat[j + 2], arrayOfFloat[j + 3]));
                        }
                        break;
                    }
                    case 'S': {
                        int last = count - 4;
                        for (int j = 0; j <= last; j += 4) {
                            arrayList.add(new SmoothCurveToCommand(arrayOfFloat[j], arrayOfFloat[j + 1], arrayOfFloat[j + 2], arrayOfFloat[j + 3]));
                        }
                        break;
                    }
                    case 'T': {
                        int last = count - 2;
                        for (int j = 0; j <= last; j += 2) {
                            arrayList.add(new SmoothQuadToCommand(arrayOfFloat[j], arrayOfFloat[j + 1]));
                        }
                        break;
                    }
                    case 'V': {
                        int last = count - 1;
                        for (int j = 0; j <= last; j++) {
                            arrayList.add(new VerticalToCommand(arrayOfFloat[j]));
                        }
                        break;
                    }
                    // Both cases add the same shared CloseCommand.INSTANCE.
                    case 'Z':
                    case 'z': {
                        arrayList.add(CloseCommand.INSTANCE);
                        break;
                    }
                    case 'a': {
                        int last = count - 7;
                        for (int j = 0; j <= last; j += 7) {
                            arrayList.add(new RelativeArcToCommand(arrayOfFloat[j], arrayOfFloat[j + 1], arrayOfFloat[j + 2],
                                    Float.compare(arrayOfFloat[j + 3], 0.0F) != 0,
                                    Float.compare(arrayOfFloat[j + 4], 0.0F) != 0,
                                    arrayOfFloat[j + 5], arrayOfFloat[j + 6]));
                        }
                        break;
                    }
                    case 'c': {
                        int last = count - 6;
                        for (int j = 0; j <= last; j += 6) {
                            arrayList.add(new RelativeCurveToCommand(arrayOfFloat[j], arrayOfFloat[j + 1], arrayOfFloat[j + 2],
                                    arrayOfFloat[j + 3], arrayOfFloat[j + 4], arrayOfFloat[j + 5]));
                        }
                        break;
                    }
                    case 'h': {
                        int last = count - 1;
                        for (int j = 0; j <= last; j++) {
                            arrayList.add(new RelativeHorizontalToCommand(arrayOfFloat[j]));
                        }
                        break;
                    }
                    case 'l': {
                        int last = count - 2;
                        for (int j = 0; j <= last; j += 2) {
                            arrayList.add(new RelativeLineToCommand(arrayOfFloat[j], arrayOfFloat[j + 1]));
                        }
                        break;
                    }
                    case 'm': {
                        int last = count - 2;
                        if (last >= 0) {
                            arrayList.add(new RelativeMoveToCommand(arrayOfFloat[0], arrayOfFloat[1]));
                            for (int j = 2; j <= last; j += 2) {
                                arrayList.add(new RelativeLineToCommand(arrayOfFloat[j], arrayOfFloat[j + 1]));
                            }
                        }
                        break;
                    }
                    case 'q': {
                        int last = count - 4;
                        for (int j = 0; j <= last; j += 4) {
                            arrayList.add(new RelativeQuadToCommand(arrayOfFloat[j], arrayOfFloat[j + 1], arrayOfFloat[j + 2], arrayOfFloat[j + 3]));
                        }
                        break;
                    }
                    case 's': {
                        int last = count - 4;
                        for (int j = 0; j <= last; j += 4) {
                            arrayList.add(new RelativeSmoothCurveToCommand(arrayOfFloat[j], arrayOfFloat[j + 1], arrayOfFloat[j + 2], arrayOfFloat[j + 3]));
                        }
                        break;
                    }
                    case 't': {
                        int last = count - 2;
                        for (int j = 0; j <= last; j += 2) {
                            arrayList.add(new RelativeSmoothQuadToCommand(arrayOfFloat[j], arrayOfFloat[j + 1]));
                        }
                        break;
                    }
                    case 'v': {
                        int last = count - 1;
                        for (int j = 0; j <= last; j++) {
                            arrayList.add(new RelativeVerticalToCommand(arrayOfFloat[j]));
                        }
                        break;
                    }
                    // A letter with no case, such as 'b', throws, so a malformed path fails
                    // instead of being partly drawn.
                    default:
                        throw new IllegalArgumentException("Unknown command for: " + command);
                }
                // Parsing resumes where the number scan stopped, which is the next command letter
                // or end.
                index = pos;
            } else {
                index = pos;
            }
        }
        return arrayList;
    }

    /**
     * value must be a MenuPopup; the listener schedules the submenu change that follows a hover.
     */
    @Override
    public void onMenuChanged(MenuHost menuHost, MenuItemHolder menuItem) {

        MenuPopup menuPopup = (MenuPopup) value;

        Handler handler = menuPopup.handler;
        // A null token removes every pending callback and message, cancelling any earlier hover's
        // scheduled work.
        handler.removeCallbacksAndMessages(null);
        ArrayList list = menuPopup.shownMenus;
        int size = list.size();

        int i = 0;
        // Looks for the shown menu whose menu is menuHost; i is -1 when none matches, and the
        // method then returns with nothing scheduled.
        while (true) {

            if (i >= size) {
                i = -1;
                break;
            }
            if (menuHost == ((ShownMenu) list.get(i)).menu) {
                break;
            }
            i++;
        }
        if (i == -1) return;
        ShownMenu nextMenu;
        // The menu shown after the hovered one, or null when it is the last.
        if (i + 1 < list.size()) {
            nextMenu = (ShownMenu) list.get(i + 1);
        } else {
            nextMenu = null;
        }
        // The runnable fires 200 ms of uptime later.
        long postAtTime = SystemClock.uptimeMillis() + 200L;

        DetectionRunnable runnable = new DetectionRunnable(this, nextMenu, menuItem, menuHost, (byte) 1);

        // menuHost is the token, so onMenuItemAction can remove exactly this menu's pending
        // runnable.
        handler.postAtTime(runnable, menuHost, postAtTime);
    }

    /**
     * value must be the kind-26 ByteSource, which is reused for each call. Every top-level box
     * starts with an 8-byte header of size and type.
     */
    @Override
    public void parseCueBoxes(byte[] data, int offset, int length, ParseOptions outputOptions, ConsumerTask output) {
        ByteSource parsableByteArray = (ByteSource) value;

        // The readable limit is offset + length, and reading starts at offset.
        parsableByteArray.setData(data, length + offset);
        parsableByteArray.setPosition(offset);
        ArrayList<CueEntry> cues = new ArrayList<>();
        while (parsableByteArray.bytesLeft() > 0) {
            // Fewer than 8 bytes left cannot hold a header, and checkArgument is called with a
            // false condition.
            ListUtils.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", parsableByteArray.bytesLeft() >= 8);
            int atomSize = parsableByteArray.readInt();
            // Only boxes of this one type are read as cues; the header's size covers the 8 header
            // bytes, hence the atomSize - 8 used for the children and for skipping.
            if (parsableByteArray.readInt() == 1987343459) {
                // parsable is a WebVTT Cue box
                int limit2 = atomSize - 8;
                CharSequence text = null;
                CueBuilder timingBuilder = null;

                // Walks the child boxes inside the cue box. Example: a 24-byte cue box leaves 16
                // bytes; a 16-byte child uses 8 for its header and 8 for its payload, leaving 0.
                while (limit2 > 0) {
                    ListUtils.checkArgument("Incomplete vtt cue box header found.", limit2 >= 8);
                    int boxSize = parsableByteArray.readInt();
                    int boxType = parsableByteArray.readInt();
                    limit2 -= 8;
                    int payloadLength = boxSize - 8;
                    byte[] bArr = parsableByteArray.data;
                    int i = parsableByteArray.position;
                    String str = BuildFlags.TAG;

                    // Each child's payload is decoded as UTF-8 and skipped whatever its type, so
                    // unknown children are passed over.
                    String boxPayload = new String(bArr, i, payloadLength, StandardCharsets.UTF_8);
                    parsableByteArray.skipBytes(payloadLength);
                    limit2 -= payloadLength;
                    // One child type carries the cue settings and another the cue text; when
                    // either appears more than once, the last one wins.
                    if (boxType == 1937011815) {
                        CueInfoBuilder timingBuilder1 = new CueInfoBuilder();
                        CueTextParser.parseSettings(boxPayload, timingBuilder1);
                        timingBuilder = timingBuilder1.toBuilder();
                    } else if (boxType == 1885436268) {
                        text = CueTextParser.parseText(null, boxPayload.trim(), Collections.EMPTY_LIST);
                    }
                }

                // A cue without a text child gets empty text.
                if (text == null) {
                    text = "";
                }

                CueEntry cue = null;
                // Text is placed on the builder made from the settings, and alignment is cleared
                // before the cue is built.
                if (timingBuilder != null) {
                    timingBuilder.text = text;
                    timingBuilder.alignment = null;
                    cue = timingBuilder.build();
                } else {

                    // Without settings, a cue is built from the text alone.
                    Pattern pattern = CueTextParser.HEADER_PATTERN;

                    CueInfoBuilder builder = new CueInfoBuilder();
                    builder.text = text;
                    cue = builder.toBuilder().build();

                }
                cues.add(cue);
            } else {
                // Ignore any other box
                parsableByteArray.skipBytes(atomSize - 8);
            }
        }
        // The decoded cues are handed on as one TimedCues whose two time fields hold the same
        // fixed constant.
        output.accept(new TimedCues(-9223372036854775807L, -9223372036854775807L, cues));
    }

    /**
     * Stops the view's running animation through abortAnimation; offer calls this before each new
     * value.
     */
    @Override
    public void reset2() {

        ((NestedScrollView) value).d.abortAnimation();
    }

    /**
     * The negated vertical scroll factor of the NestedScrollView in value.
     */
    @Override
    public float current() {
        return -((NestedScrollView) value).getVerticalScrollFactorCompat();
    }

    /**
     * Same check as addNode; returns whether the set held the node.
     */
    public boolean removeNode(b04 layoutNode) {
        if (!layoutNode.I()) {
            Errors.illegalState("DepthSortedSet.remove called on an unattached node");
        }
        return ((EntryList) value).remove(layoutNode);
    }

    /**
     * Does nothing when the map has not been created yet.
     */
    public void removeFromMap(String s) {
        Map map = getMap();
        if (map != null) {
            map.remove(s);
        }
    }

    /**
     * A null value removes the key instead of storing it, since ConcurrentHashMap rejects null
     * values.
     */
    public void putInMap(Object value, String key) {
        Map map;

        if (value == null) {
            removeFromMap(key);
        } else {
            // Creates the map lazily without a lock: the thread whose compareAndSet installs its
            // new map stores the entry in it and returns.
            while (true) {
                map = getMap();


                if (map != null) break;


                map = new ConcurrentHashMap();

                AtomicReference atomicReference = (AtomicReference) this.value;

                // A failed compareAndSet means another thread installed a map first; the inner
                // loop exits and the outer loop re-reads that map.
                do {

                    if (atomicReference.compareAndSet(null, map)) {
                        map.put(key, value);
                        return;
                    }
                } while (atomicReference.get() == null);
            }
            // The map already existed, so the entry goes straight into it.
            map.put(key, value);
        }
    }

    /**
     * Kind 3 shows the map, "{}" before any put; kind 11 shows the node set; every other kind uses
     * Object's text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 3: {
                ConcurrentMap map = getMap();
                return map == null ? "{}" : map.toString();
            }
            case 11: {
                return ((EntryList) value).toString();
            }
            default:
                return super.toString();

        }
    }

    /**
     * Cancels only the callbacks posted with this menuHost as token by onMenuChanged.
     */
    @Override
    public void onMenuItemAction(MenuHost menuHost, MenuItem menuItem) {
        ((MenuPopup) value).handler.removeCallbacksAndMessages(menuHost);
    }

    public int getDuration() {
        return TabTextView.getDuration((TabTextView) value);
    }

    public int getWidth() {
        return TabTextView.getWidth((TabTextView) value);
    }

    public int getHeight() {
        return TabTextView.getHeight((TabTextView) value);
    }

    public int[] getSize() {
        return TabTextView.getSize((TabTextView) value);
    }

    public int getPosition() {
        return TabTextView.getPosition((TabTextView) value);
    }

    public ExtraInfo getNothing() {
        return null;
    }

    /**
     * value must be a CodecAudioRenderer. The error is logged, then reported through the
     * renderer's event dispatcher.
     */
    public void onAudioSinkError(Exception exc) {
        Log2.error("MediaCodecAudioRenderer", "Audio sink error", exc);
        CodecAudioRenderer renderer = (CodecAudioRenderer) value;
        TypedHolder dispatcher = renderer.eventDispatcher;

        Handler handler = (Handler) dispatcher.handler;

        // With no handler the error is only logged and no event is posted.
        if (handler != null) {

            handler.post(new EventRunnable(dispatcher, exc, (byte) 1));
        }
    }

    public void setTextClassifierRange(int i, int i2, int i3, int i4) {
        TabTextView.setTextClassifierRange((TabTextView) value, i, i2, i3, i4);
    }

    public void setTextClassifierIndices(int[] iArr, int i) {
        TabTextView.setTextClassifierIndices((TabTextView) value, iArr, i);
    }

    public void setTextClassifierInt(int i) {
        TabTextView.setTextClassifierInt((TabTextView) value, i);
    }

    public void setTextClassifier(TextClassifier textClassifier) {
        TabTextView.setTextClassifier((TabTextView) value, textClassifier);
    }

    /**
     * These writers forward to the BufferedOutput that the OutputStream constructor builds.
     */
    public void writeByte2(int v) throws IOException {

        ((BufferedOutput) value).writeByte(v);
    }

    public void writeInt2(int v) throws IOException {
        ((BufferedOutput) value).writeInt(v);
    }

    public void writeShort2(int v) throws IOException {
        ((BufferedOutput) value).writeShort(v);
    }

    /**
     * Writes pass from the BufferedOutput through a DataOutputStream and a kind-1 ModeOutputStream
     * into the given stream.
     */
    public ValueHolder5LibraryCopy(OutputStream outputStream) {
        this.kind = 28;
        ModeOutputStream op = new ModeOutputStream(outputStream, (byte) 1);
        value = new BufferedOutput(new DataOutputStream(op));
    }
}
