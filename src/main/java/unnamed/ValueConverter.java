/*
 * Packs many two-argument functions into one class, each selected by kind: index-based character
 * reads, a comma-joined description, a retry deadline, a RevenueCat log-in or customer-info fetch,
 * and a family of savers. The savers turn text-style values into lists of plain values with a
 * scope argument. Savers holds one ValueConverter per saver kind, and its save method routes
 * nested values back into invoke under other kinds, so a paragraph or span is flattened
 * recursively. Savers.save turns a null nested value into false before it reaches a saver.
 */
package unnamed;

import com.revenuecat.purchases.CacheFetchPolicy;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.bravazo.sharedlibrary.IAPActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValueConverter implements Function2 {
    public final byte kind;

    /**
     * Whatever backend is passed, this converter always runs kind 4, the retry deadline.
     */
    public ValueConverter(LegacyBackend legacyBackend) {
        this.kind = (byte) 4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        // Every kind above 28 falls into the default branch, which is the span saver;
        // Savers.spanSaver uses 29 to reach it.
        switch (b) {
            case 0: {
                CharSequence sequence = (CharSequence) obj;
                int index = (Integer) obj2;
                // Returns the boxed character; an index outside the sequence throws from charAt.
                return sequence.charAt(index);
            }
            case 1: {
                TextSource source = (TextSource) obj;
                int index = (Integer) obj2;
                return source.text.charAt(index);
            }
            case 2: {
                String prefix = (String) obj;
                DescriptionPart part = (DescriptionPart) obj2;
                // An empty prefix yields just the part's text. Prefix "a" with part "b" gives "a,
                // b", so folding parts builds a comma-separated list.
                return prefix.length() == 0 ? part.toString() : new StringBuilder(prefix).append(", ").append(part).toString();
            }
            case 3: {
                EventSource source = (EventSource) obj;
                EventPayload payload = (EventPayload) obj2;
                return unit;
            }
            case 4: {
                RetryState retryState = (RetryState) obj;
                int attempt = (Integer) obj2;
                // Exponential backoff starting at one second, capped at one minute
                long delay = Math.min((long) (Math.pow(2.0, attempt - 1) * 1000.0), 60000L);
                // The result is an absolute wall-clock time in milliseconds, not a delay.
                return System.currentTimeMillis() + delay;
            }
            case 5: {
                String userId = (String) obj;
                Function2 function2 = (Function2) obj2;
                // The getClass calls throw NullPointerException at once if either argument is
                // null.
                userId.getClass();
                function2.getClass();
                try {
                    Purchases sharedInstance = Purchases.Companion.getSharedInstance();
                    // When the current app user already matches, the current customer info is
                    // fetched; otherwise the SDK logs in as userId first. Either way the callback
                    // receives the customer info or an error.
                    if (AppUtils.equalsNullable(sharedInstance.getAppUserID(), userId)) {
                        sharedInstance.getCustomerInfo(CacheFetchPolicy.FETCH_CURRENT, new ValueHolder5(function2, (byte) 19));
                    } else {
                        ListenerConversionsKt.logInWith(sharedInstance, userId, new ActionDispatcher(function2, (byte) 16), new LoginErrorCallback(function2, (byte) 0));
                    }
                } catch (Throwable th) {
                    // Any throw, including one from getSharedInstance, reaches the callback as an
                    // UnknownError carrying the throwable's message, with null customer info.
                    function2.invoke(null, new PurchasesError(PurchasesErrorCode.UnknownError, th.getMessage()));
                }
                return unit;
            }
            case 6: {
                CustomerInfo customerInfo = (CustomerInfo) obj;
                PurchasesError purchasesError = (PurchasesError) obj2;
                int state = IAPActivity.state;
                return unit;
            }
            case 7: {
                SaverScope node = (SaverScope) obj;
                MapEntryValue mapEntryValue = (MapEntryValue) obj2;
                // savedValues is updated in place and returned as the same map, so entries for
                // keys that are not registries stay as they were.
                Map savedValues = mapEntryValue.savedValues;
                SlotMap registries = mapEntryValue.registries;
                Object[] keys = registries.keys;
                Object[] values = registries.values;
                long[] metadata = registries.metadata;
                // Each long in metadata covers eight slots; when the array has fewer than two
                // longs, no slot is visited and only the existing savedValues decide the result.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // Skip groups of eight slots in which no slot is occupied
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // For every group before the last, group - lastGroup is negative, so
                            // the shift yields 0 and all 8 slots are scanned. The last group
                            // yields 1 and scans 7. With three metadata longs, group 0 scans 8
                            // slots and group 1 scans 7.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A slot is visited only when its control byte, the lowest byte of
                                // the shifted word, has its high bit clear (value below 128).
                                if ((0xffL & word) < 128L) {
                                    // Keys, values and control bytes share one index: group times
                                    // 8 plus the slot.
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Map saved = ((StateRegistry) values[index]).saveState();
                                    // An empty saved state removes the key instead of storing an
                                    // empty map.
                                    if (saved.isEmpty()) {
                                        savedValues.remove(key);
                                    } else {
                                        savedValues.put(key, saved);
                                    }
                                }
                                // Shifting by 8 brings the next slot's control byte into the low
                                // byte.
                                word >>= 8;
                            }
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                // Null stands for nothing to save when no entries remain.
                return !savedValues.isEmpty() ? savedValues : null;
            }
            case 8: {
                SaverScope node = (SaverScope) obj;
                // Returns the value unchanged. Several Savers entries use this kind, so colors,
                // link styles, platform styles, line breaks and motion are stored as given.
                return obj2;
            }
            case 9: {
                SaverScope node = (SaverScope) obj;
                AnnotatedText annotatedText = (AnnotatedText) obj2;
                // Saves the text and its annotation list; the list goes through kind 16, which
                // saves each range with kind 24.
                return ListUtils.listOf(annotatedText.text, Savers.save(annotatedText.annotations, Savers.rangeListSaver, node));
            }
            case 10: {
                SaverScope node = (SaverScope) obj;
                return ((ScalarValue) obj2).value;
            }
            case 11: {
                SaverScope node = (SaverScope) obj;
                ShadowOffset shadowOffset = (ShadowOffset) obj2;
                return ListUtils.listOf(Float.valueOf(shadowOffset.x), Float.valueOf(shadowOffset.y));
            }
            case 12: {
                SaverScope node = (SaverScope) obj;
                LongPair longPair = (LongPair) obj2;
                // Each packed long is wrapped as a unit value and saved with kind 19, so an
                // unspecified unit becomes false.
                return ListUtils.listOf(Savers.save(new FloatUtils(longPair.first), Savers.unitSaver, node), Savers.save(new FloatUtils(longPair.second), Savers.unitSaver, node));
            }
            case 13: {
                SaverScope node = (SaverScope) obj;
                return ((WeightValue) obj2).value;
            }
            case 14: {
                SaverScope node = (SaverScope) obj;
                LinkStyleAnnotation link = (LinkStyleAnnotation) obj2;
                return ListUtils.listOf(link.url, Savers.save(link.styles, Savers.linkStylesSaver, node));
            }
            case 15: {
                SaverScope node = (SaverScope) obj;
                return ((LetterSpacing) obj2).value;
            }
            case 16: {
                SaverScope node = (SaverScope) obj;
                List ranges = (List) obj2;
                ArrayList arrayList = new ArrayList<>(ranges.size());
                int size = ranges.size();
                for (int i = 0; i < size; i++) {
                    // Each range is saved with kind 24, in list order and one-to-one.
                    arrayList.add(Savers.save((AnnotatedRange) ranges.get(i), Savers.rangeSaver, node));
                }
                return arrayList;
            }
            case 17: {
                SaverScope node = (SaverScope) obj;
                Flags2 flags2 = (Flags2) obj2;
                // Splits the packed long into its high and low 32 bits; packed 0x0000000300000005
                // saves as [3, 5].
                return ListUtils.listOf(Integer.valueOf((int) (flags2.packed >> 32)), Integer.valueOf((int) (flags2.packed & 4294967295L)));
            }
            case 18: {
                SaverScope node = (SaverScope) obj;
                ShadowStyle shadow = (ShadowStyle) obj2;
                Object savedColor = Savers.save(new ColorValue(shadow.color), Savers.colorSaver, node);
                // Saves a three-item list: the color (through kind 8, unchanged), the offset
                // (through kind 20) and the radius as a float.
                return ListUtils.listOf(savedColor, Savers.save(new PackedPoint(shadow.offset), Savers.pointSaver, node), shadow.radius);
            }
            case 19: {
                SaverScope node = (SaverScope) obj;
                FloatUtils floatUtils = (FloatUtils) obj2;
                long unspecified = FloatUtils.UNSPECIFIED;
                // The unspecified value is saved as false
                if (floatUtils == null ? false : FloatUtils.matches(floatUtils.packed, unspecified)) {
                    return Boolean.FALSE;
                }
                // For a specified value, the low 32 bits are read as float bits and bits 32 to 39
                // as the type. With type bits 0x100000000 and the bits of 2.0f, the result is
                // [2.0, UnitType(0x100000000)].
                Float value = FloatUtils.getValue(floatUtils.packed);
                long type = FloatUtils.getType(floatUtils.packed);
                return ListUtils.listOf(value, new UnitType(type));
            }
            case 20: {
                SaverScope node = (SaverScope) obj;
                PackedPoint point = (PackedPoint) obj2;
                // The unspecified point is saved as false
                if (point == null ? false : PackedPoint.matches(point.packed, 9205357640488583168L)) {
                    return Boolean.FALSE;
                }
                Float[] fArr = new Float[2];
                // The high 32 bits hold the first float and the low 32 bits the second, each read
                // as raw float bits.
                fArr[0] = Float.valueOf(Float.intBitsToFloat((int) (point.packed >> 32)));
                fArr[1] = Float.valueOf(Float.intBitsToFloat((int) (point.packed & 4294967295L)));
                return ListUtils.listOf(fArr);
            }
            case 21: {
                SaverScope node = (SaverScope) obj;
                List locales = ((LocaleCollection) obj2).locales;
                ArrayList arrayList2 = new ArrayList<>(locales.size());
                int size2 = locales.size();
                for (int i = 0; i < size2; i++) {
                    // Each locale is saved with kind 22, which gives its language tag, so the list
                    // keeps the locales' order.
                    arrayList2.add(Savers.save((LocaleItem) locales.get(i), Savers.localeSaver, node));
                }
                return arrayList2;
            }
            case 22: {
                SaverScope node = (SaverScope) obj;
                // Uses the standard BCP 47 form, so Locale("en", "US") saves as "en-US".
                return ((LocaleItem) obj2).locale.toLanguageTag();
            }
            case 23: {
                SaverScope node = (SaverScope) obj;
                SpacingValues spacingValues = (SpacingValues) obj2;
                // The third entry is always an EmptyConverter, which fixes the list at three
                // items.
                return ListUtils.listOf(new SavedFloat(spacingValues.amount), new ByteValue(spacingValues.mode), new EmptyConverter());
            }
            case 24: {
                SaverScope node = (SaverScope) obj;
                AnnotatedRange annotatedRange = (AnnotatedRange) obj2;
                Object item = annotatedRange.item;
                AnnotationKind annotationKind;
                // The item's class picks its annotation kind, and that kind is saved first so the
                // item can be told apart later. Any class outside these seven throws
                // IllegalArgumentException.
                if (item instanceof ParagraphAttributes) {
                    annotationKind = AnnotationKind.Paragraph;
                } else if (item instanceof FilterValue) {
                    annotationKind = AnnotationKind.Span;
                } else if (item instanceof VerbatimAnnotation) {
                    annotationKind = AnnotationKind.VerbatimTts;
                } else if (item instanceof UrlAnnotation) {
                    annotationKind = AnnotationKind.Url;
                } else if (item instanceof LinkStyleAnnotation) {
                    annotationKind = AnnotationKind.Link;
                } else if (item instanceof ClickableAnnotation) {
                    annotationKind = AnnotationKind.Clickable;
                } else {
                    if (!(item instanceof StringAnnotation)) {
                        SaverChecks.unexpectedType();
                        return null;
                    }
                    annotationKind = AnnotationKind.String;
                }
                Object savedItem;
                // The ordinal cases follow AnnotationKind's declaration order; reordering the enum
                // would route items to the wrong saver.
                switch (annotationKind.ordinal()) {
                    case 0:
                        savedItem = Savers.save((ParagraphAttributes) item, Savers.paragraphSaver, node);
                        break;
                    case 1:
                        savedItem = Savers.save((FilterValue) item, Savers.spanSaver, node);
                        break;
                    case 2:
                        savedItem = Savers.save((VerbatimAnnotation) item, Savers.verbatimSaver, node);
                        break;
                    case 3:
                        savedItem = Savers.save((UrlAnnotation) item, Savers.urlSaver, node);
                        break;
                    case 4:
                        savedItem = Savers.save((LinkStyleAnnotation) item, Savers.linkSaver, node);
                        break;
                    case 5:
                        savedItem = Savers.save((ClickableAnnotation) item, Savers.clickableSaver, node);
                        break;
                    case 6:
                        savedItem = ((StringAnnotation) item).value;
                        break;
                    default:
                        SaverChecks.unreachable();
                        return null;
                }
                // The saved list is always five entries: kind, saved item, start, end, tag.
                return ListUtils.listOf(annotationKind, savedItem, annotatedRange.start, annotatedRange.end, annotatedRange.tag);
            }
            case 25: {
                SaverScope node = (SaverScope) obj;
                ClickableAnnotation clickableAnnotation = (ClickableAnnotation) obj2;
                return ListUtils.listOf(clickableAnnotation.tag, Savers.save(clickableAnnotation.styles, Savers.linkStylesSaver, node));
            }
            case 26: {
                SaverScope node = (SaverScope) obj;
                return ((VerbatimAnnotation) obj2).verbatim;
            }
            case 27: {
                SaverScope node = (SaverScope) obj;
                return ((UrlAnnotation) obj2).url;
            }
            case 28: {
                SaverScope node = (SaverScope) obj;
                ParagraphAttributes paragraph = (ParagraphAttributes) obj2;
                // The nine paragraph attributes are saved in a fixed order: alignment, direction,
                // line height, indent, platform style, spacing, line break, hyphens and motion.
                return ListUtils.listOf(new TextAlignValue(paragraph.textAlign), new TextDirectionValue(paragraph.textDirection), Savers.save(new FloatUtils(paragraph.lineHeight), Savers.unitSaver, node), Savers.save(paragraph.indent, Savers.indentSaver, node), Savers.save(paragraph.platformStyle, Savers.platformStyleSaver, node), Savers.save(paragraph.spacing, Savers.spacingSaver, node), Savers.save(new ClampedInt(paragraph.lineBreak), Savers.lineBreakSaver, node), new IntHolder(paragraph.hyphens), Savers.save(paragraph.motion, Savers.motionSaver, node));
            }
            default: {
                SaverScope node = (SaverScope) obj;
                FilterValue filterValue = (FilterValue) obj2;
                // The span list has fourteen positions in this fixed order, with the literal -1
                // always in the seventh. Moving an entry shifts every later position.
                return ListUtils.listOf(Savers.save(new ColorValue(filterValue.color.value()), Savers.colorSaver, node), Savers.save(new FloatUtils(filterValue.size), Savers.unitSaver, node), Savers.save(filterValue.weight, Savers.weightSaver, node), filterValue.style, filterValue.synthesis, -1, filterValue.featureSettings, Savers.save(new FloatUtils(filterValue.letterSpacing), Savers.unitSaver, node), Savers.save(filterValue.baselineShift, Savers.baselineShiftSaver, node), Savers.save(filterValue.transform, Savers.transformSaver, node), Savers.save(filterValue.locales, Savers.localeListSaver, node), Savers.save(new ColorValue(filterValue.background), Savers.colorSaver, node), Savers.save(filterValue.decoration, Savers.decorationSaver, node), Savers.save(filterValue.shadow, Savers.shadowSaver, node));
            }
        }
    }

    public ValueConverter(byte b) {
        this.kind = b;
    }

    /**
     * Reports a log-in to the callback: the customer info first and no error (the RevenueCat
     * log-in's success listener; kind 16 of ActionDispatcher is its error listener).
     */
    public static final class LoginErrorCallback implements Function2 {
        public final Function2 callback;
        public final byte kind;

        public LoginErrorCallback(Function2 callback, byte kind) {
            this.callback = callback;
            this.kind = kind;
        }

        @Override
        public Object invoke(Object customerInfo, Object created) {
            // Only the customer info is passed on, with a null error; the second argument is not
            // forwarded.
            callback.invoke(customerInfo, null);
            return Unit.INSTANCE;
        }
    }

    // Kinds 1 to 4 and 7 to 28 are library internals (text-sequence access, event and retry
    // plumbing, and the text-style savers of a UI toolkit); these small types stand for the
    // values they read.

    /** The backend kind 4 is made for (library-internal). */
    public interface LegacyBackend {
    }

    /** Text read by index (library-internal). */
    public static final class TextSource {
        public CharSequence text;
    }

    /** One part of a description (library-internal). */
    public interface DescriptionPart {
    }

    /** An event's source (library-internal). */
    public interface EventSource {
    }

    /** An event's payload (library-internal). */
    public interface EventPayload {
    }

    /** A retry's state (library-internal). */
    public interface RetryState {
    }

    /** Where saved values go (library-internal). */
    public interface SaverScope {
    }

    /** A slot map's keys, values and control words (library-internal). */
    public static final class SlotMap {
        public Object[] keys;
        public Object[] values;
        public long[] metadata;
    }

    /** Saved values and the registries that fill them (library-internal). */
    public static final class MapEntryValue {
        public Map savedValues;
        public SlotMap registries;
    }

    /** A registry that saves its state (library-internal). */
    public interface StateRegistry {
        Map saveState();
    }

    /** Saves a value through a saver; a null value is saved as false (library-internal). */
    public static final class Savers {
        public static final ValueConverter rangeListSaver = new ValueConverter((byte) 16);
        public static final ValueConverter unitSaver = new ValueConverter((byte) 19);
        /**
         * Color, link-style, platform-style, line-break and motion savers all use kind 8, which
         * returns its value unchanged.
         */
        public static final ValueConverter linkStylesSaver = new ValueConverter((byte) 8);
        public static final ValueConverter rangeSaver = new ValueConverter((byte) 24);
        public static final ValueConverter colorSaver = new ValueConverter((byte) 8);
        public static final ValueConverter pointSaver = new ValueConverter((byte) 20);
        public static final ValueConverter localeSaver = new ValueConverter((byte) 22);
        public static final ValueConverter localeListSaver = new ValueConverter((byte) 21);
        public static final ValueConverter paragraphSaver = new ValueConverter((byte) 28);
        /**
         * Kind 29 has no case of its own and reaches invoke's default branch, the span saver.
         */
        public static final ValueConverter spanSaver = new ValueConverter((byte) 29);
        public static final ValueConverter verbatimSaver = new ValueConverter((byte) 26);
        public static final ValueConverter urlSaver = new ValueConverter((byte) 27);
        public static final ValueConverter linkSaver = new ValueConverter((byte) 14);
        public static final ValueConverter clickableSaver = new ValueConverter((byte) 25);
        public static final ValueConverter indentSaver = new ValueConverter((byte) 12);
        public static final ValueConverter spacingSaver = new ValueConverter((byte) 23);
        public static final ValueConverter weightSaver = new ValueConverter((byte) 13);
        public static final ValueConverter baselineShiftSaver = new ValueConverter((byte) 15);
        public static final ValueConverter transformSaver = new ValueConverter((byte) 11);
        public static final ValueConverter decorationSaver = new ValueConverter((byte) 10);
        public static final ValueConverter shadowSaver = new ValueConverter((byte) 18);
        public static final ValueConverter platformStyleSaver = new ValueConverter((byte) 8);
        public static final ValueConverter lineBreakSaver = new ValueConverter((byte) 8);
        public static final ValueConverter motionSaver = new ValueConverter((byte) 8);

        public static Object save(Object value, ValueConverter saver, SaverScope scope) {
            // The scope goes first and the value second, matching the order in which invoke reads
            // its two arguments.
            return value == null ? Boolean.FALSE : saver.invoke(scope, value);
        }
    }

    /** Fails on a value a saver cannot take (library-internal). */
    public static final class SaverChecks {
        public static void unexpectedType() {
            // Always throws, so the return after a call to it is never reached.
            throw new IllegalArgumentException("Unexpected annotation type");
        }

        public static void unreachable() {
            // Always throws; it is reached only through an annotation-kind ordinal with no
            // matching case.
            throw new IllegalStateException("unreachable");
        }
    }

    /** Annotated text: its string and annotation ranges (library-internal). */
    public static final class AnnotatedText {
        public String text;
        public List annotations;
    }

    /** A single saved scalar (library-internal). */
    public static final class ScalarValue {
        public Object value;
    }

    /** A two-float transform (library-internal). */
    public static final class ShadowOffset {
        public float x;
        public float y;
    }

    /** Two packed units (library-internal). */
    public static final class LongPair {
        public long first;
        public long second;
    }

    /** A packed unit value: type in the high bits, float value in the low 32 (library-internal). */
    public static final class FloatUtils {
        /**
         * A packed value equal to this constant is saved as false by kind 19.
         */
        public static final long UNSPECIFIED = 0L;
        public final long packed;

        public FloatUtils(long packed) {
            this.packed = packed;
        }

        public static boolean matches(long first, long second) {
            return first == second;
        }

        public static Float getValue(long packed) {
            // Reads only the low 32 bits, as a float's bit pattern.
            return Float.intBitsToFloat((int) (packed & 0xffffffffL));
        }

        public static long getType(long packed) {
            // Keeps only bits 32 to 39; all other bits are cleared, so the float value does not
            // affect the type.
            return packed & 0xff00000000L;
        }
    }

    /** A unit's type (library-internal). */
    public static final class UnitType {
        public final long type;

        public UnitType(long type) {
            this.type = type;
        }
    }

    /** A saved weight (library-internal). */
    public static final class WeightValue {
        public int value;
    }

    /** A link with its styles (library-internal). */
    public static final class LinkStyleAnnotation {
        public String url;
        public Object styles;
    }

    /** A saved float (library-internal). */
    public static final class LetterSpacing {
        public float value;
    }

    /** An annotation over a text range (library-internal). */
    public static final class AnnotatedRange {
        public Object item;
        public int start;
        public int end;
        public String tag;
    }

    /** Packed flags (library-internal). */
    public static final class Flags2 {
        public long packed;
    }

    /** A shadow (library-internal). */
    public static final class ShadowStyle {
        public long color;
        public long offset;
        public float radius;
    }

    /** A packed color (library-internal). */
    public static final class ColorValue {
        public final long value;

        public ColorValue(long value) {
            this.value = value;
        }
    }

    /** A point packed as two float bit patterns (library-internal). */
    public static final class PackedPoint {
        public final long packed;

        public PackedPoint(long packed) {
            this.packed = packed;
        }

        public static boolean matches(long first, long second) {
            return first == second;
        }
    }

    /** A list of locales (library-internal). */
    public static final class LocaleCollection {
        public List locales;
    }

    /** One locale (library-internal). */
    public static final class LocaleItem {
        public java.util.Locale locale;
    }

    /** Line spacing: an amount and a mode (library-internal). */
    public static final class SpacingValues {
        public float amount;
        public byte mode;
    }

    /** A saved float (library-internal). */
    public static final class SavedFloat {
        public final float value;

        public SavedFloat(float value) {
            this.value = value;
        }
    }

    /** A saved byte (library-internal). */
    public static final class ByteValue {
        public final byte value;

        public ByteValue(byte value) {
            this.value = value;
        }
    }

    /** An empty saved slot (library-internal). */
    public static final class EmptyConverter {
    }

    /** The kinds of annotations a range may hold, in saved order (library-internal). */
    public enum AnnotationKind {
        /**
         * The order of these constants must match the ordinal cases in kind 24, and it is the
         * order in which the instanceof checks classify an item.
         */
        Paragraph, Span, VerbatimTts, Url, Link, Clickable, String
    }

    /** A color with its packed value (library-internal). */
    public interface ColorSource {
        long value();
    }

    /** Paragraph attributes (library-internal). */
    public static final class ParagraphAttributes {
        public int textAlign;
        public int textDirection;
        public long lineHeight;
        public Object indent;
        public Object platformStyle;
        public Object spacing;
        public int lineBreak;
        public int hyphens;
        public Object motion;
    }

    /** Span attributes (library-internal). */
    public static final class FilterValue {
        public ColorSource color;
        public long size;
        public Object weight;
        public Object style;
        public Object synthesis;
        public String featureSettings;
        public long letterSpacing;
        public Object baselineShift;
        public Object transform;
        public Object locales;
        public long background;
        public Object decoration;
        public Object shadow;
    }

    /** A text-to-speech verbatim annotation (library-internal). */
    public static final class VerbatimAnnotation {
        public String verbatim;
    }

    /** A URL annotation (library-internal). */
    public static final class UrlAnnotation {
        public String url;
    }

    /** A clickable annotation with its styles (library-internal). */
    public static final class ClickableAnnotation {
        public String tag;
        public Object styles;
    }

    /** A string annotation (library-internal). */
    public static final class StringAnnotation {
        public String value;
    }

    /** A saved text alignment (library-internal). */
    public static final class TextAlignValue {
        public final int value;

        public TextAlignValue(int value) {
            this.value = value;
        }
    }

    /** A saved text direction (library-internal). */
    public static final class TextDirectionValue {
        public final int value;

        public TextDirectionValue(int value) {
            this.value = value;
        }
    }

    /** A saved int (library-internal). */
    public static final class IntHolder {
        public final int value;

        public IntHolder(int value) {
            this.value = value;
        }
    }

    /** A line-break setting (library-internal). */
    public static final class ClampedInt {
        public final int value;

        public ClampedInt(int value) {
            this.value = value;
        }
    }
}
