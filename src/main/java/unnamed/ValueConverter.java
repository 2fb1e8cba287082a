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

/**
 * Two-argument function whose behaviour is picked by kind. Each case casts both arguments to its
 * own types, so a mismatched pairing fails with ClassCastException.
 */
public final class ValueConverter implements Function2 {
    public final byte kind;

    /**
     * The backend argument is not used. This constructor always produces the retry-deadline
     * variant (kind 4).
     */
    public ValueConverter(LegacyBackend legacyBackend) {
        this.kind = (byte) 4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0: {
                CharSequence sequence = (CharSequence) obj;
                int index = (Integer) obj2;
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
                // Joins descriptions with ", ". An empty prefix yields the part alone: "" and x
                // give "x", while "a" and x give "a, x".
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
                // Returns an absolute time, not the delay. Attempt 1 waits 1000 ms and attempt 3
                // waits 4000 ms. Attempt 7 would wait 64000 ms and is capped at 60000. Attempt 0
                // gives 500 ms.
                return TimeSource.DEFAULT.now() + delay;
            }
            case 5: {
                String userId = (String) obj;
                Function2 function2 = (Function2) obj2;
                // These throw NullPointerException before the try, so a null user id or callback
                // is never reported through the callback.
                userId.getClass();
                function2.getClass();
                try {
                    Purchases sharedInstance = Purchases.Companion.getSharedInstance();
                    // When already logged in as this user, only customer info is fetched and the
                    // log-in call is skipped.
                    if (AppUtils.equalsNullable(sharedInstance.getAppUserID(), userId)) {
                        sharedInstance.getCustomerInfo(CacheFetchPolicy.FETCH_CURRENT, new ValueHolder5(function2, (byte) 19));
                    } else {
                        ListenerConversionsKt.logInWith(sharedInstance, userId, new ActionDispatcher(function2, (byte) 16), new LoginErrorCallback(function2, (byte) 0));
                    }
                } catch (Throwable th) {
                    // Any failure, including one from obtaining the shared instance, reaches the
                    // callback as UnknownError with no customer info.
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
                Node2 node = (Node2) obj;
                MapEntryValue mapEntryValue = (MapEntryValue) obj2;
                Map savedValues = mapEntryValue.savedValues;
                SlotMap registries = mapEntryValue.registries;
                Object[] keys = registries.keys;
                Object[] values = registries.values;
                long[] metadata = registries.metadata;
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // Skip groups of eight slots in which no slot is occupied
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Every earlier group scans all 8 slots. For the last group the shift
                            // yields 1, so slotCount is 7 and the loop ends after it.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A control byte below 128 (high bit clear) marks an occupied slot
                                // whose key and value are read.
                                if ((0xffL & word) < 128L) {
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Map saved = ((StateRegistry) values[index]).saveState();
                                    // A registry that saves nothing drops its key, so a stale
                                    // entry from an earlier save does not survive.
                                    if (saved.isEmpty()) {
                                        savedValues.remove(key);
                                    } else {
                                        savedValues.put(key, saved);
                                    }
                                }
                                // Moves the next slot's control byte into the low byte.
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
                // Yields null rather than an empty map when nothing was saved.
                return !savedValues.isEmpty() ? savedValues : null;
            }
            case 8: {
                Node2 node = (Node2) obj;
                return obj2;
            }
            case 9: {
                Node2 node = (Node2) obj;
                AnnotatedText annotatedText = (AnnotatedText) obj2;
                return ListUtils.listOf(annotatedText.text, StateHolder.save(annotatedText.annotations, StateHolder.rangeListSaver, node));
            }
            case 10: {
                Node2 node = (Node2) obj;
                return ((ScalarValue) obj2).value;
            }
            case 11: {
                Node2 node = (Node2) obj;
                ShadowOffset shadowOffset = (ShadowOffset) obj2;
                return ListUtils.listOf(Float.valueOf(shadowOffset.x), Float.valueOf(shadowOffset.y));
            }
            case 12: {
                Node2 node = (Node2) obj;
                LongPair longPair = (LongPair) obj2;
                return ListUtils.listOf(StateHolder.save(new FloatUtils(longPair.first), StateHolder.unitSaver, node), StateHolder.save(new FloatUtils(longPair.second), StateHolder.unitSaver, node));
            }
            case 13: {
                Node2 node = (Node2) obj;
                return ((WeightValue) obj2).value;
            }
            case 14: {
                Node2 node = (Node2) obj;
                UrlLinkAnnotation link = (UrlLinkAnnotation) obj2;
                return ListUtils.listOf(link.url, StateHolder.save(link.styles, StateHolder.linkStylesSaver, node));
            }
            case 15: {
                Node2 node = (Node2) obj;
                return ((LetterSpacing) obj2).value;
            }
            case 16: {
                Node2 node = (Node2) obj;
                List ranges = (List) obj2;
                ArrayList arrayList = new ArrayList<>(ranges.size());
                int size = ranges.size();
                for (int i = 0; i < size; i++) {
                    // One saved entry per range, kept in the original order.
                    arrayList.add(StateHolder.save((AnnotatedRange) ranges.get(i), StateHolder.rangeSaver, node));
                }
                return arrayList;
            }
            case 17: {
                Node2 node = (Node2) obj;
                Flags2 flags2 = (Flags2) obj2;
                // High 32 bits come first, then the low 32 bits. For example, packed
                // 0x0000000300000005 saves as [3, 5].
                return ListUtils.listOf(Integer.valueOf((int) (flags2.packed >> 32)), Integer.valueOf((int) (flags2.packed & 4294967295L)));
            }
            case 18: {
                Node2 node = (Node2) obj;
                ShadowStyle shadow = (ShadowStyle) obj2;
                Object savedColor = StateHolder.save(new ColorValue(shadow.color), StateHolder.colorSaver, node);
                return ListUtils.listOf(savedColor, StateHolder.save(new PackedPoint(shadow.offset), StateHolder.pointSaver, node), shadow.radius);
            }
            case 19: {
                Node2 node = (Node2) obj;
                FloatUtils floatUtils = (FloatUtils) obj2;
                long unspecified = FloatUtils.UNSPECIFIED;
                // The unspecified value is saved as false
                if (floatUtils == null ? false : FloatUtils.matches(floatUtils.packed, unspecified)) {
                    return Boolean.FALSE;
                }
                Float value = FloatUtils.getValue(floatUtils.packed);
                long type = FloatUtils.getType(floatUtils.packed);
                return ListUtils.listOf(value, new UnitType(type));
            }
            case 20: {
                Node2 node = (Node2) obj;
                PackedPoint point = (PackedPoint) obj2;
                // The unspecified point is saved as false
                if (point == null ? false : PackedPoint.matches(point.packed, 9205357640488583168L)) {
                    return Boolean.FALSE;
                }
                Float[] fArr = new Float[2];
                // The packed long holds two float bit patterns: x in the high 32 bits and y in the
                // low 32.
                fArr[0] = Float.valueOf(Float.intBitsToFloat((int) (point.packed >> 32)));
                fArr[1] = Float.valueOf(Float.intBitsToFloat((int) (point.packed & 4294967295L)));
                return ListUtils.listOf(fArr);
            }
            case 21: {
                Node2 node = (Node2) obj;
                List locales = ((LocaleCollection) obj2).locales;
                ArrayList arrayList2 = new ArrayList<>(locales.size());
                int size2 = locales.size();
                for (int i = 0; i < size2; i++) {
                    arrayList2.add(StateHolder.save((LocaleKey) locales.get(i), StateHolder.localeSaver, node));
                }
                return arrayList2;
            }
            case 22: {
                Node2 node = (Node2) obj;
                // Locales are saved as BCP 47 language tags.
                return ((LocaleKey) obj2).locale.toLanguageTag();
            }
            case 23: {
                Node2 node = (Node2) obj;
                SpacingValues spacingValues = (SpacingValues) obj2;
                return ListUtils.listOf(new FloatValue(spacingValues.amount), new ByteValue(spacingValues.mode), new EmptyConverter());
            }
            case 24: {
                Node2 node = (Node2) obj;
                AnnotatedRange annotatedRange = (AnnotatedRange) obj2;
                Object item = annotatedRange.item;
                AnnotationKind annotationKind;
                if (item instanceof ParagraphAttributes) {
                    annotationKind = AnnotationKind.Paragraph;
                } else if (item instanceof FilterValue) {
                    annotationKind = AnnotationKind.Span;
                } else if (item instanceof VerbatimAnnotation) {
                    annotationKind = AnnotationKind.VerbatimTts;
                } else if (item instanceof UrlAnnotation) {
                    annotationKind = AnnotationKind.Url;
                } else if (item instanceof UrlLinkAnnotation) {
                    annotationKind = AnnotationKind.Link;
                } else if (item instanceof ClickableAnnotation) {
                    annotationKind = AnnotationKind.Clickable;
                } else {
                    if (!(item instanceof StringAnnotation)) {
                        // Items of any other type are logged and saved as null.
                        CastLogHelper.unexpectedType();
                        return null;
                    }
                    annotationKind = AnnotationKind.String;
                }
                Object savedItem;
                // Dispatches on ordinal, so AnnotationKind must keep the order Paragraph, Span,
                // VerbatimTts, Url, Link, Clickable, String. Reordering it makes the casts below
                // fail.
                switch (annotationKind.ordinal()) {
                    case 0:
                        savedItem = StateHolder.save((ParagraphAttributes) item, StateHolder.paragraphSaver, node);
                        break;
                    case 1:
                        savedItem = StateHolder.save((FilterValue) item, StateHolder.spanSaver, node);
                        break;
                    case 2:
                        savedItem = StateHolder.save((VerbatimAnnotation) item, StateHolder.verbatimSaver, node);
                        break;
                    case 3:
                        savedItem = StateHolder.save((UrlAnnotation) item, StateHolder.urlSaver, node);
                        break;
                    case 4:
                        savedItem = StateHolder.save((UrlLinkAnnotation) item, StateHolder.linkSaver, node);
                        break;
                    case 5:
                        savedItem = StateHolder.save((ClickableAnnotation) item, StateHolder.clickableSaver, node);
                        break;
                    case 6:
                        savedItem = ((StringAnnotation) item).value;
                        break;
                    default:
                        CastLogHelper.unreachable();
                        return null;
                }
                // Saved as [kind, item, start, end, tag], and restoring depends on this position
                // order.
                return ListUtils.listOf(annotationKind, savedItem, annotatedRange.start, annotatedRange.end, annotatedRange.tag);
            }
            case 25: {
                Node2 node = (Node2) obj;
                ClickableAnnotation clickableAnnotation = (ClickableAnnotation) obj2;
                return ListUtils.listOf(clickableAnnotation.tag, StateHolder.save(clickableAnnotation.styles, StateHolder.linkStylesSaver, node));
            }
            case 26: {
                Node2 node = (Node2) obj;
                return ((VerbatimAnnotation) obj2).verbatim;
            }
            case 27: {
                Node2 node = (Node2) obj;
                return ((UrlAnnotation) obj2).url;
            }
            case 28: {
                Node2 node = (Node2) obj;
                ParagraphAttributes paragraph = (ParagraphAttributes) obj2;
                // Entries are positional. Inserting or reordering one shifts every later index a
                // reader relies on.
                return ListUtils.listOf(new TextAlignValue(paragraph.textAlign), new TextDirectionValue(paragraph.textDirection), StateHolder.save(new FloatUtils(paragraph.lineHeight), StateHolder.unitSaver, node), StateHolder.save(paragraph.indent, StateHolder.indentSaver, node), StateHolder.save(paragraph.platformStyle, PresetTable.platformStyleSaver, node), StateHolder.save(paragraph.spacing, StateHolder.spacingSaver, node), StateHolder.save(new ClampedInt(paragraph.lineBreak), PresetTable.lineBreakSaver, node), new IntHolder(paragraph.hyphens), StateHolder.save(paragraph.motion, PresetTable.motionSaver, node));
            }
            default: {
                Node2 node = (Node2) obj;
                FilterValue filterValue = (FilterValue) obj2;
                // The same positional rule applies here: fourteen entries in fixed order, with the
                // constant -1 in sixth place.
                return ListUtils.listOf(StateHolder.save(new ColorValue(filterValue.color.value()), StateHolder.colorSaver, node), StateHolder.save(new FloatUtils(filterValue.size), StateHolder.unitSaver, node), StateHolder.save(filterValue.weight, StateHolder.weightSaver, node), filterValue.style, filterValue.synthesis, -1, filterValue.featureSettings, StateHolder.save(new FloatUtils(filterValue.letterSpacing), StateHolder.unitSaver, node), StateHolder.save(filterValue.baselineShift, StateHolder.baselineShiftSaver, node), StateHolder.save(filterValue.transform, StateHolder.transformSaver, node), StateHolder.save(filterValue.locales, StateHolder.localeListSaver, node), StateHolder.save(new ColorValue(filterValue.background), StateHolder.colorSaver, node), StateHolder.save(filterValue.decoration, StateHolder.decorationSaver, node), StateHolder.save(filterValue.shadow, StateHolder.shadowSaver, node));
            }
        }
    }

    /**
     * kind selects the case in invoke. Any value outside 0..28 runs the default case.
     */
    public ValueConverter(byte b) {
        this.kind = b;
    }
}
