/*
 * Independent static helpers; they share no state of their own and act only on the objects passed
 * in. Several are bridges for Kotlin default arguments: a bit set in the mask `i` means the caller
 * left that parameter out, so the bridge puts in the default, while a non-null `obj` marks a super
 * call, which is refused. The two path helpers reuse a scratch `RectF` and radii array stored on
 * the `PathShape`, so repeated calls allocate only on first use. The rest run a callback, compare
 * packages or measure children.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.graphics.RectF;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.revenuecat.purchases.CacheFetchPolicy;
import com.revenuecat.purchases.common.remoteconfig.DefaultRemoteConfigSourceProvider;
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigSourceHandle;
import com.revenuecat.purchases.paywalls.events.PaywallComponentInteractionData;
import com.revenuecat.purchases.paywalls.events.PaywallComponentType;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.components.state.PackageContext;
import com.revenuecat.purchases.ui.revenuecatui.composables.OfferEligibility;
import com.revenuecat.purchases.ui.revenuecatui.data.PaywallState;
import com.revenuecat.purchases.ui.revenuecatui.data.PaywallViewModel;
import com.revenuecat.purchases.ui.revenuecatui.data.PurchasesType;
import com.revenuecat.purchases.ui.revenuecatui.helpers.ResolvedOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Library internals moved out of StaticHelpers verbatim (Compose layout/path helpers, RevenueCat
 * paywall default-argument bridges, coroutine context chaining, MD4 round step, slf4j level check):
 * no app code calls them. Left out of the build.
 */
public abstract class StaticHelpersLibraryCopy {
    /**
     * Invokes the composable lambda with the composer and the boxed `i`, and only then records `z`
     * on the same composer, so the record follows whatever the lambda wrote.
     */
    public static void invokeAndApply(int i, Function2 function2, h01 composer, boolean z) {
        function2.invoke(composer, Integer.valueOf(i));
        composer.recordBoolean(z);
    }

    /**
     * Appends the formatted long first and the separator after it, so repeated calls give value,
     * separator, value, separator.
     */
    public static void appendLongWithSeparator(long j, String str, StringBuilder sb) {
        sb.append((Object) ColorValue.format(j));
        sb.append(str);
    }

    /**
     * Compare-and-set loop that installs `slot2` only while the field is still null. It ends as
     * soon as this thread's swap succeeds or another thread has put in a non-null value, and it
     * never overwrites an existing one.
     */
    public static void assignIfAbsent(Slot slot, Slot slot2) {
        while (!Slot.updater.compareAndSet(slot, null, slot2) && Slot.updater.get(slot) == null) {
        }
    }

    /**
     * Chooses a release call from the runtime type of the argument. Anything thrown, checked or
     * not, is rethrown unchanged through `sneakyThrow`, so callers need no `throws` clause.
     */
    public static void closeResource(AutoCloseable autoCloseable) {
        try {
            if (autoCloseable instanceof AutoCloseable) {
                autoCloseable.close();
            } else if (autoCloseable instanceof ExecutorService) {
                ExecutorUtils.shutdown((ExecutorService) autoCloseable);
            } else if (autoCloseable instanceof TypedArray) {
                ((TypedArray) autoCloseable).recycle();
            } else if (autoCloseable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) autoCloseable).release();
            } else if (autoCloseable instanceof MediaDrm) {
                ((MediaDrm) autoCloseable).release();
            } else if (autoCloseable instanceof DrmManagerClient) {
                ((DrmManagerClient) autoCloseable).release();
            } else if (autoCloseable instanceof ContentProviderClient) {
                ((ContentProviderClient) autoCloseable).release();
            } else {
                Guard.fail();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Bit 8 of the mask marks the fourth string as omitted, so it becomes null. For example, mask
     * 8 with `str3` "x" still passes null.
     */
    public static void trackInteractionWithDefaults(PaywallViewModel paywallViewModel, PaywallComponentType paywallComponentType, String str, String str2, String str3, int i, Object obj) {
        if (obj == null) {
            if ((i & 8) != 0) {
                str3 = null;
            }
            paywallViewModel.trackComponentInteraction(paywallComponentType, str, str2, str3);
            return;
        }
        Dispatcher3.throwUnsupported("Super calls with default arguments not supported in this target, function: trackComponentInteraction");
    }

    public static int[] fiveValues() {
        return StringBuilders.buildArray(5);
    }

    public static int[] nineValues() {
        return StringBuilders.buildArray(9);
    }

    /**
     * Applies the predicate to the candidate and unboxes its `Boolean` result.
     */
    public static boolean testPredicate(Candidate candidate, Function1 function1) {
        return (Boolean) function1.invoke(candidate);
    }

    /**
     * Tries three keys in order: the unique id if the package has one, then the package
     * identifier, then the tab index. For example, with no unique id and no package, a tab index
     * of 2 matches only when `i` is 2.
     */
    public static boolean matchesSelectedPackage(PackageContext packageContext, PaywallState.Loaded.Components.SelectedPackageInfo selectedPackageInfo, int i) {
        String packageUniqueId = packageContext.getPackageUniqueId();
        com.revenuecat.purchases.Package rcPackage = packageContext.getRcPackage();
        Integer tabIndex = packageContext.getTabIndex();
        if (packageUniqueId != null) {
            // A null selection compares as null, so it never equals a non-null unique id.
            return packageUniqueId.equals(selectedPackageInfo != null ? selectedPackageInfo.getUniqueId() : null);
        } else if (rcPackage != null) {
            String identifier = rcPackage.getIdentifier();
            String selectedIdentifier = null;
            if (selectedPackageInfo != null) {
                com.revenuecat.purchases.Package selectedPackage = selectedPackageInfo.getRcPackage();
                if (selectedPackage != null) {
                    selectedIdentifier = selectedPackage.getIdentifier();
                }
            }
            // Null-aware equality: a package with a null identifier matches a selection that has
            // no package.
            return AppUtils.equalsNullable(identifier, selectedIdentifier);
        } else return tabIndex != null && tabIndex.intValue() == i;
    }

    /**
     * Asks the provider for its current source for the API purpose.
     */
    public static RemoteConfigSourceHandle getApiConfigSource(DefaultRemoteConfigSourceProvider defaultRemoteConfigSourceProvider) {
        return defaultRemoteConfigSourceProvider.getCurrent(RemoteConfigSourceHandle.Purpose.API);
    }

    public static Object evaluateAndWrap(OperatorEvaluator operatorEvaluator, JsonContext jsonContext, JsonOperator jsonOperator, Object obj, String str) throws LogicException {
        ArrayList resolveArguments = jsonContext.resolveArguments(jsonOperator, obj, str);
        // A single wrappable argument is passed as a `WrappedValue`. Zero, two or more arguments,
        // or a single unwrappable one, are passed as the resolved list itself.
        return operatorEvaluator.evaluate(obj, resolveArguments.size() == 1 && WrappedValue.isWrappable(resolveArguments.get(0)) ? new WrappedValue(resolveArguments.get(0)) : resolveArguments);
    }

    /**
     * Without a package the result is null. With a configured offer that has an option, the result
     * is the identifier joined to the option id by a colon, e.g. "monthly" and "intro" give
     * "monthly:intro". Otherwise it is the plain identifier.
     */
    public static String packageIdWithOffer(PackageContext packageContext) {
        com.revenuecat.purchases.Package rcPackage = packageContext.getRcPackage();
        if (rcPackage == null) {
            return null;
        }
        ResolvedOffer resolvedOffer = packageContext.getResolvedOffer();
        // Any resolved offer other than a `ConfiguredOffer`, null included, is treated as having
        // no option.
        ResolvedOffer.ConfiguredOffer configuredOffer = resolvedOffer instanceof ResolvedOffer.ConfiguredOffer ? (ResolvedOffer.ConfiguredOffer) resolvedOffer : null;
        String id = (configuredOffer == null || configuredOffer.getOption() == null) ? null : configuredOffer.getOption().getId();
        if (id != null) {
            return rcPackage.getIdentifier() + ":" + id;
        }
        return rcPackage.getIdentifier();
    }

    /**
     * Maps the level ordinal to a severity, then asks the logger whether that severity is enabled.
     * For example, `i` 3 gives 20, which checks `isInfoEnabled`.
     */
    public static boolean logAtLevel(Logger5 logger5, int i) {
        // level ordinal to its numeric severity
        int i2;
        if (i == 1) {
            i2 = 40;
        } else if (i == 2) {
            i2 = 30;
        } else if (i == 3) {
            i2 = 20;
        } else if (i == 4) {
            i2 = 10;
        } else if (i == 5) {
            i2 = 0;
        } else {
            throw null;
        }
        boolean enabled;
        if (i2 == 0) {
            enabled = logger5.isTraceEnabled();
        } else if (i2 == 10) {
            enabled = logger5.isDebugEnabled();
        } else if (i2 == 20) {
            enabled = logger5.isInfoEnabled();
        } else if (i2 == 30) {
            enabled = logger5.isWarnEnabled();
        } else if (i2 == 40) {
            enabled = logger5.isErrorEnabled();
        } else {
            throw new IllegalArgumentException("Level [" + (i == 1 ? "ERROR" : i == 2 ? "WARN" : i == 3 ? "INFO" : i == 4 ? "DEBUG" : i == 5 ? "TRACE" : "null") + "] not recognized.");
        }
        return enabled;
    }

    /**
     * Wraps each child in a max-height request and measures them together; the result's height is
     * returned. `i` goes in the first argument of `createConstraints`.
     */
    public static int intrinsicHeightMax(MeasurerPolicy measurerPolicy, hp3 intrinsicMeasureScope, List<? extends gp3> list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new MeasureRequest(list.get(i2), ip3.Max, IntrinsicDimension.Height, (byte) 0));
        }
        return measurerPolicy.measure_3p2s80s(new MeasureContext(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, ConstraintFactory.createConstraints(i, 0, 13)).height();
    }

    /**
     * Same as the max-height helper, but asks for the max width, puts `i` in the second argument
     * of `createConstraints` and returns the width.
     */
    public static int intrinsicWidthMax(MeasurerPolicy measurerPolicy, hp3 intrinsicMeasureScope, List<? extends gp3> list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new MeasureRequest(list.get(i2), ip3.Max, IntrinsicDimension.Width, (byte) 0));
        }
        return measurerPolicy.measure_3p2s80s(new MeasureContext(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, ConstraintFactory.createConstraints(0, i, 7)).width();
    }

    /**
     * Min-height counterpart: same constraints as the max-height helper, but the requests ask for
     * the minimum.
     */
    public static int intrinsicHeightMin(MeasurerPolicy measurerPolicy, hp3 intrinsicMeasureScope, List<? extends gp3> list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new MeasureRequest(list.get(i2), ip3.Min, IntrinsicDimension.Height, (byte) 0));
        }
        return measurerPolicy.measure_3p2s80s(new MeasureContext(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, ConstraintFactory.createConstraints(i, 0, 13)).height();
    }

    /**
     * Min-width counterpart: same constraints as the max-width helper, but the requests ask for
     * the minimum.
     */
    public static int intrinsicWidthMin(MeasurerPolicy measurerPolicy, hp3 intrinsicMeasureScope, List<? extends gp3> list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new MeasureRequest(list.get(i2), ip3.Min, IntrinsicDimension.Width, (byte) 0));
        }
        return measurerPolicy.measure_3p2s80s(new MeasureContext(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, ConstraintFactory.createConstraints(0, i, 7)).width();
    }

    /**
     * The package's own eligibility wins; the given fallback is used only when it is null.
     */
    public static OfferEligibility eligibilityOrDefault(PackageContext packageContext, OfferEligibility offerEligibility) {
        OfferEligibility offerEligibility2 = packageContext.getOfferEligibility();
        return offerEligibility2 != null ? offerEligibility2 : offerEligibility;
    }

    /**
     * Returns `context` unchanged when `other` is the NONE holder, so chaining it adds no wrapper
     * layer.
     */
    public static hu4 chainUnlessNone(hu4 context, hu4 other) {
        return other == DispatcherHolder.NONE ? context : new CombinedDispatcher(context, other);
    }

    /**
     * Wraps the type and the three strings in an interaction record whose remaining fields are
     * null and hands it to the view model.
     */
    public static void trackInteraction(PaywallViewModel paywallViewModel, PaywallComponentType paywallComponentType, String str, String str2, String str3) {
        paywallViewModel.trackComponentInteraction(new PaywallComponentInteractionData(paywallComponentType, str, str2, str3, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524272, null));
    }

    /**
     * All four edges are checked for NaN before the shared bounds are touched. The rectangle is
     * then copied into the reused `RectF` and added counter-clockwise.
     */
    public static void addRectPath(dj5 path, Rect2 rect) {
        PathShape pathShape = (PathShape) path;
        float left = rect.left;
        float bottom = rect.bottom;
        float right = rect.right;
        float top = rect.top;
        if (Float.isNaN(left) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
            PathSupport.fail("Invalid rectangle, make sure no value is NaN");
        }
        RectF bounds = pathShape.rect;
        // Allocated on first use and kept on the shape, so later calls reuse it.
        if (bounds == null) {
            bounds = new RectF();
            pathShape.rect = bounds;
        }
        bounds.set(left, top, right, bottom);
        pathShape.path.addRect(pathShape.rect, PathSupport.toPlatformDirection(PathDirection.CounterClockwise));
    }

    /**
     * Corner radii are written into the reused eight-float array in the order the platform expects
     * for `addRoundRect`: top-left, top-right, bottom-right, bottom-left, each as an x then y
     * pair.
     */
    public static void addRoundRectPath(dj5 path, RoundedRect roundedRect) {
        PathShape pathShape = (PathShape) path;
        RectF bounds = pathShape.rect;
        if (bounds == null) {
            bounds = new RectF();
            pathShape.rect = bounds;
        }
        float left = roundedRect.left;
        long bottomLeft = roundedRect.bottomLeftRadius;
        long bottomRight = roundedRect.bottomRightRadius;
        long topRight = roundedRect.topRightRadius;
        long topLeft = roundedRect.topLeftRadius;
        bounds.set(left, roundedRect.top, roundedRect.right, roundedRect.bottom);
        float[] radii = pathShape.radii;
        if (radii == null) {
            radii = new float[8];
            pathShape.radii = radii;
        }
        // each corner radius packs x in the high and y in the low 32 bits
        radii[0] = Float.intBitsToFloat((int) (topLeft >> 32));
        // The mask keeps the low 32 bits only, so the sign bits that the cast would bring in are
        // dropped before reinterpreting them as a float.
        radii[1] = Float.intBitsToFloat((int) (topLeft & 0xffffffffL));
        radii[2] = Float.intBitsToFloat((int) (topRight >> 32));
        radii[3] = Float.intBitsToFloat((int) (topRight & 0xffffffffL));
        radii[4] = Float.intBitsToFloat((int) (bottomRight >> 32));
        radii[5] = Float.intBitsToFloat((int) (bottomRight & 0xffffffffL));
        radii[6] = Float.intBitsToFloat((int) (bottomLeft >> 32));
        radii[7] = Float.intBitsToFloat((int) (bottomLeft & 0xffffffffL));
        pathShape.path.addRoundRect(pathShape.rect, pathShape.radii, PathSupport.toPlatformDirection(PathDirection.CounterClockwise));
    }

    /**
     * Bit 1 of the mask means the fetch policy was omitted, so the library default policy replaces
     * it.
     */
    public static Object awaitCustomerInfoWithDefaults(PurchasesType purchasesType, CacheFetchPolicy cacheFetchPolicy, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            if ((i & 1) != 0) {
                cacheFetchPolicy = CacheFetchPolicy.Companion.default_();
            }
            return purchasesType.awaitCustomerInfo(cacheFetchPolicy, continuation);
        }
        Dispatcher3.throwUnsupported("Super calls with default arguments not supported in this target, function: awaitCustomerInfo");
        return null;
    }

    /**
     * Bit 1 of the mask means the result was omitted, so the paywall closes with a null result.
     */
    public static void closePaywallWithDefaults(PaywallViewModel paywallViewModel, PaywallResult paywallResult, int i, Object obj) {
        if (obj == null) {
            if ((i & 1) != 0) {
                paywallResult = null;
            }
            paywallViewModel.closePaywall(paywallResult);
            return;
        }
        Dispatcher3.throwUnsupported("Super calls with default arguments not supported in this target, function: closePaywall");
    }

    /**
     * Adds the three ints, wrapping on overflow, and rotates the sum left by `i4` bits through
     * `Digest128.rotateLeft`.
     */
    public static int hashCombine(int i, int i2, int i3, int i4) {
        return Digest128.rotateLeft((i + i2) + i3, i4);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
