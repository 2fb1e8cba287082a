/*
 * Static helpers with no shared state, each a thin adapter over the object it is given.
 * Subscription lookups scan a SubscriptionOption's pricing phases or divide a StoreProduct's price
 * over its period. The JSON helpers pair up: readNumber routes decimal text to parseDouble, and
 * parseDouble is the only place NaN and infinities are checked. Several methods take an int mask
 * and an Object after their real arguments: a set mask bit swaps in a default for one argument,
 * and a non-null Object stops the call through ErrorLogger.throwUnsupported.
 */
package unnamed;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.revenuecat.purchases.customercenter.Resumable;
import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.PricingPhase;
import com.revenuecat.purchases.models.RecurrenceMode;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.SubscriptionOption;
import com.revenuecat.purchases.utils.PriceExtensionsKt;
import com.revenuecat.purchases.utils.UrlConnection;
import com.revenuecat.purchases.utils.UrlConnectionFactory;
import com.bravazo.skyfolio.data.SnapAlbum;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function2;

/**
 * Library internals that R8 had merged into MiscHelpersKt: RevenueCat pricing and subscription
 * helpers, Compose text and layout helpers, a JSON number reader, Media3 and WorkManager
 * scheduling glue. Nothing in the app calls them; this copy stays out of the build.
 */
public abstract class MiscHelpersKtLibraryCopy {
    /**
     * The registry receives a new WrappedListener around the listener, not the listener itself.
     */
    public static void registerWrapped(SourceListener listener, ListenerRegistry registry) {
        registry.add(new WrappedListener(listener));
    }
    /**
     * Queues the task as an ExecuteTask (kind 3) on the executor held by the worker's
     * WorkTaskExecutor and returns once it is queued. getClass is a null check on worker, and a
     * task executor of any other type fails the cast with ClassCastException.
     */
    public static final void executeOnWorker(TaskRunner worker, TargetWrapper2 task) {
        worker.getClass();
        WorkTaskExecutor taskExecutor = (WorkTaskExecutor) worker.taskExecutor;
        taskExecutor.executor.execute(new ExecuteTask(worker, task, null, (byte) 3));
    }
    /**
     * Both dispatch methods pass the task straight to taskExecutor.run; this one fixes the
     * priority argument at -512, and runWithPriority takes it from the caller.
     */
    public static final void runWithDefaultPriority(TaskRunner taskExecutor, TargetWrapper2 task) {
        taskExecutor.run(task, -512);
    }
    public static final void runWithPriority(TaskRunner taskExecutor, TargetWrapper2 task, int priorityClass) {
        taskExecutor.run(task, priorityClass);
    }
    /**
     * StringUtils2.toKind maps visibility to a kind. Kind 0 detaches the view from its parent, and
     * kinds 1, 2 and 3 set VISIBLE (0), GONE (8) and INVISIBLE (4). Any other kind leaves the view
     * as it is. Verbose logs are written only when ModelSource.isLoggable(2) holds.
     */
    public static final void applyVisibility(View view, int visibility) {
        view.getClass();
        int kind = StringUtils2.toKind(visibility);
        // Kind 0 does nothing when the view has no parent or its parent is not a ViewGroup.
        if (kind == 0) {
            ViewParent parent = view.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                if (ModelSource.isLoggable(2)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("SpecialEffectsController: Removing view ");
                    sb.append(view);
                    sb.append(" from container ");
                    sb.append(viewGroup);
                    Log.v("FragmentManager", sb.toString());
                }
                viewGroup.removeView(view);
                return;
            }
            return;
        }
        if (kind == 1) {
            if (ModelSource.isLoggable(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            view.setVisibility(0);
            return;
        }
        if (kind == 2) {
            if (ModelSource.isLoggable(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
            }
            view.setVisibility(8);
            return;
        }
        if (kind != 3) {
            return;
        }
        if (ModelSource.isLoggable(2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
        }
        view.setVisibility(4);
    }
    /**
     * Kind 1 takes the reader's own number, and kind 2 wraps the raw text in StringNumber. Kind 3
     * picks Long or Double from the text, and any other kind goes through NumberParser. A parse
     * failure becomes JsonParseException with code 6 and the reader's path, so the message points
     * at the bad value.
     */
    public static final Number readNumber(int kind, JsonReader2 jsonReader) throws CodedIOException {
        if (kind == 1) return jsonReader.nextNumber();

        if (kind == 2) return new StringNumber(jsonReader.nextString());

        if (kind != 3) {
            String stringValue = jsonReader.nextString();
            try {
                return NumberParser.parse(stringValue);
            } catch (NumberFormatException cause) {
                StringBuilder sbJ = StringUtils2.concat("Cannot parse ", stringValue, "; at path ");
                sbJ.append(jsonReader.getPath(true));
                throw new JsonParseException(sbJ.toString(), cause, (byte) 6);
            }
        }
        String stringValue2 = jsonReader.nextString();
        // In kind 3, text containing '.' (char 46) is always a Double, so "2.0" gives 2.0, not 2.
        // Other text tries Long first: "12" gives 12L. "1e3" and "9223372036854775808" both fail
        // Long.parseLong and fall back to parseDouble, giving 1000.0 and about 9.22e18.
        Number number;
        if (stringValue2.indexOf(46) >= 0) {
            number = parseDouble(stringValue2, jsonReader);
        } else {
            try {
                number = Long.parseLong(stringValue2);
            } catch (NumberFormatException cause) {
                number = parseDouble(stringValue2, jsonReader);
            }
        }
        return number;
    }
    /**
     * Double.valueOf accepts "NaN" and "Infinity". Those results, and overflow such as "1e400"
     * that becomes infinity, are thrown as CodedIOException unless the reader's lenient field is
     * 1. Text that Double cannot read becomes JsonParseException with code 6.
     */
    public static Double parseDouble(String input, JsonReader2 jsonReader) throws CodedIOException {
        try {
            double dDoubleValue = Double.valueOf(input).doubleValue();
            if ((Double.isInfinite(dDoubleValue) || Double.isNaN(dDoubleValue)) && jsonReader.lenient != 1) {
                throw new CodedIOException("JSON forbids NaN and infinities: " + dDoubleValue + "; at path " + jsonReader.getPath(true));
            }
            return Double.valueOf(dDoubleValue);
        } catch (NumberFormatException cause) {
            StringBuilder sbJ = StringUtils2.concat("Cannot parse ", input, "; at path ");
            sbJ.append(jsonReader.getPath(true));
            throw new JsonParseException(sbJ.toString(), cause, (byte) 6);
        }
    }
    /**
     * Each key and value is cast to String and List as its entry is passed on, so an entry of any
     * other type fails with ClassCastException at that point.
     */
    public static final void forEachEntry(EntryHolder multiMap, Function2 function2) {
        Iterator it = ((Set) multiMap.entries()).iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            function2.invoke((String) entry.getKey(), (List) entry.getValue());
        }
    }
    /**
     * Returns the first pricing phase whose price is exactly 0 micros, or null. With phases priced
     * 0, 0 and 4990000 micros it returns the first.
     */
    public static final PricingPhase findFreePhase(SubscriptionOption subscriptionOption) {
        Iterator it = ((Iterable) CollectionUtils.asList(subscriptionOption.getPricingPhases())).iterator();
        Object phase;
        while (true) {
            if (!it.hasNext()) {
                phase = null;
                break;
            }
            phase = it.next();
            if (((PricingPhase) phase).getPrice().getAmountMicros() == 0) {
                break;
            }
        }
        return (PricingPhase) phase;
    }
    /**
     * Returns the first phase priced above 0 micros, or null; with phases priced 0, 0 and 4990000
     * micros it returns the third. A negative amount matches neither this method nor
     * findFreePhase.
     */
    public static final PricingPhase findPaidPhase(SubscriptionOption subscriptionOption) {
        Iterator it = ((Iterable) CollectionUtils.asList(subscriptionOption.getPricingPhases())).iterator();
        Object phase;
        while (true) {
            if (!it.hasNext()) {
                phase = null;
                break;
            }
            phase = it.next();
            if (((PricingPhase) phase).getPrice().getAmountMicros() > 0) {
                break;
            }
        }
        return (PricingPhase) phase;
    }
    /**
     * Runs a RoomQueryTask (kind 8) for the observer's id and generation through IoUtils.execute
     * on the holder's owner, with flags true and false, and casts the result to ObserverEntry. The
     * getClass calls fail fast with NullPointerException on a null holder or id.
     */
    public static final ObserverEntry findAlbum(ConnectionHolder2 connectionHolder2, PlaybackEvent observer) {
        String str = observer.id;
        int i = observer.generation;
        connectionHolder2.getClass();
        str.getClass();
        return (ObserverEntry) IoUtils.execute(connectionHolder2.owner, true, false, new RoomQueryTask(str, i, (byte) 8));
    }
    /**
     * Returns null when the product has no period; otherwise PriceExtensionsKt spreads the
     * product's price over that period in the given locale. The week, month and year variants
     * below follow the same pattern, and each throws on a null locale.
     */
    public static final Price getPricePerDayOrNull(StoreProduct storeProduct, Locale currencyLocale) {
        currencyLocale.getClass();
        Period period = storeProduct.getPeriod();
        if (period != null) {
            return PriceExtensionsKt.pricePerDay(storeProduct.getPrice(), period, currencyLocale);
        }
        return null;
    }
    public static final Price getPricePerMonthOrNull(StoreProduct storeProduct, Locale currencyLocale) {
        currencyLocale.getClass();
        Period period = storeProduct.getPeriod();
        if (period != null) {
            return PriceExtensionsKt.pricePerMonth(storeProduct.getPrice(), period, currencyLocale);
        }
        return null;
    }
    public static final Price getPricePerWeekOrNull(StoreProduct storeProduct, Locale currencyLocale) {
        currencyLocale.getClass();
        Period period = storeProduct.getPeriod();
        if (period != null) {
            return PriceExtensionsKt.pricePerWeek(storeProduct.getPrice(), period, currencyLocale);
        }
        return null;
    }
    public static final Price getPricePerYearOrNull(StoreProduct storeProduct, Locale currencyLocale) {
        currencyLocale.getClass();
        Period period = storeProduct.getPeriod();
        if (period != null) {
            return PriceExtensionsKt.pricePerYear(storeProduct.getPrice(), period, currencyLocale);
        }
        return null;
    }
    /**
     * False when there is no full-price phase; otherwise true only if that phase's recurrence mode
     * is NON_RECURRING.
     */
    public static boolean isNonRecurring(SubscriptionOption subscriptionOption) {
        PricingPhase fullPricePhase = subscriptionOption.getFullPricePhase();
        return (fullPricePhase != null ? fullPricePhase.getRecurrenceMode() : null) == RecurrenceMode.NON_RECURRING;
    }
    /**
     * A non-null obj stops the call through ErrorLogger.throwUnsupported before any connection is
     * made. Otherwise bit 8 of i replaces method with "GET", so a call with i = 8 ignores method
     * entirely; the other arguments pass through unchanged.
     */
    public static UrlConnection createConnectionOrDefault(UrlConnectionFactory urlConnectionFactory, String urlString, int timeoutInMillis, int maxRequestsPerHost, String method, int i, Object obj) throws IOException {
        if (obj == null) {
            return urlConnectionFactory.createConnection(urlString, timeoutInMillis, maxRequestsPerHost, (i & 8) != 0 ? "GET" : method);
        }
        ErrorLogger.throwUnsupported("Super calls with default arguments not supported in this target, function: createConnection");
        return null;
    }
    /**
     * Bit 1 of i forces z to true before resumable.invoke. A non-null obj stops the call without
     * invoking.
     */
    public static void invokeResumable(Resumable resumable, boolean z, int i, Object obj) {
        if (obj != null) {
            ErrorLogger.throwUnsupported("Super calls with default arguments not supported in this target, function: invoke");
            return;
        }
        if ((i & 1) != 0) {
            z = true;
        }
        resumable.invoke(z);
    }
    /**
     * Bit 2 of i replaces f with 0.0F, so i = 2 applies alpha at 0 whatever f was.
     */
    public static void applyAlpha(MediaItemList mediaItemList, Alpha alpha, float f, int i) {
        if ((i & 2) != 0) {
            f = 0.0F;
        }
        mediaItemList.apply(alpha, f);
    }
    /**
     * Order matters here: the skipping flag is set before the group starts, and build reads the
     * result after both.
     */
    public static final Object readWith(ComposerImpl composerImpl, boolean z, int i) {
        composerImpl.setSkipping(z);
        composerImpl.startGroup(i);
        return composerImpl.build();
    }
    /**
     * Bit 1 of i replaces currencyLocale with Locale.getDefault(), and getClass then checks that
     * the replacement is not null. A non-null obj stops the call via throwUnsupported.
     */
    public static final Price pricePerMonthOrDefault(StoreProduct product, Locale currencyLocale, int i, Object obj) {
        if (obj == null) {
            if ((i & 1) != 0) {
                currencyLocale = Locale.getDefault();
                currencyLocale.getClass();
            }
            return product.pricePerMonth(currencyLocale);
        }
        ErrorLogger.throwUnsupported("Super calls with default arguments not supported in this target, function: pricePerMonth");
        return null;
    }
    // Compose TextForegroundStyle.merge and a protobuf/Guava byte-list decoder (their only callers,
    // ColorStyle and ValueHolder5LibraryCopy, are library copies); appcompat ToolbarActionBar's
    // menu-visibility dispatch that R8 reduced to a throw (ToolbarActionBar is a library copy).
    public static final TextForeground mergeConstraints(TextForeground other, TextForeground baseForeground) {
        // When both sides are solid, color always comes from baseForeground. Alpha also comes from
        // baseForeground unless it is NaN, in which case other's alpha is used. For example, a
        // base alpha of NaN with other's alpha at 0.5 gives the base color at 0.5.
        boolean z = baseForeground instanceof SolidForeground;
        if (z && (other instanceof SolidForeground)) {
            SolidForeground solidForeground = (SolidForeground) baseForeground;
            float fAlpha = solidForeground.alpha;
            LongForeground color = solidForeground.color;
            if (!Float.isNaN(fAlpha)) {
                other = baseForeground;
            }
            float fAlpha2 = ((SolidForeground) other).alpha;
            return new SolidForeground(color, fAlpha2);
        }
        // When only one side is solid, that side is returned. When neither is, the base is mapped
        // with a DispatchingAction (kind 19) that holds other.
        if (z && !(other instanceof SolidForeground)) {
            return baseForeground;
        }
        if (!z && (other instanceof SolidForeground)) {
            return other;
        }
        return baseForeground.map(new DispatchingAction(other, (byte) 19));
    }
    /**
     * Decodes the first i bytes of bArr from offset 0 with DecodeOptions.DEFAULT, and the
     * Initializer (kind 16) collects the output into the list builder. Bytes wraps the built list,
     * and bytes past i are never read.
     */
    public static Bytes decodeBytes(ByteDecoder byteDecoder, byte[] bArr, int i) {
        ListBuilder listBuilderCreate = BundleList.create();
        byteDecoder.decode(bArr, 0, i, DecodeOptions.DEFAULT, new Initializer(listBuilderCreate, (byte) 16));
        return new Bytes(listBuilderCreate.build());
    }
    public static void ensureNonNull(Object file) {
        if(file == null) return;
        ExceptionThrower.throwError();
     }
}
