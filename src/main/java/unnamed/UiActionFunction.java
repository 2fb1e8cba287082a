/*
 * A single Function1 class whose thirty shared instances, ACTION_0 to ACTION_29, each run a
 * different one-argument action selected by the opcode byte in invoke. Many cases only cast the
 * argument and return Unit, TRUE or FALSE as fixed callbacks. Others resolve composition-local
 * values such as Resources or styles, put flags on a builder, post or dispose work, build a layout
 * result or convert a colour. Every instance passes arity 1 to the Lambda base.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UiActionFunction extends Lambda implements Function1 {
    /**
     * Each constant holds no state beyond its opcode, so callers can share these instances freely.
     */
    public static final UiActionFunction ACTION_0 = new UiActionFunction(1, (byte) 0);
    public static final UiActionFunction ACTION_1 = new UiActionFunction(1, (byte) 1);
    public static final UiActionFunction ACTION_2 = new UiActionFunction(1, (byte) 2);
    public static final UiActionFunction ACTION_3 = new UiActionFunction(1, (byte) 3);
    public static final UiActionFunction ACTION_4 = new UiActionFunction(1, (byte) 4);
    public static final UiActionFunction ACTION_5 = new UiActionFunction(1, (byte) 5);
    public static final UiActionFunction ACTION_6 = new UiActionFunction(1, (byte) 6);
    public static final UiActionFunction ACTION_7 = new UiActionFunction(1, (byte) 7);
    public static final UiActionFunction ACTION_8 = new UiActionFunction(1, (byte) 8);
    public static final UiActionFunction ACTION_9 = new UiActionFunction(1, (byte) 9);
    public static final UiActionFunction ACTION_10 = new UiActionFunction(1, (byte) 10);
    public static final UiActionFunction ACTION_11 = new UiActionFunction(1, (byte) 11);
    public static final UiActionFunction ACTION_12 = new UiActionFunction(1, (byte) 12);
    public static final UiActionFunction ACTION_13 = new UiActionFunction(1, (byte) 13);
    public static final UiActionFunction ACTION_14 = new UiActionFunction(1, (byte) 14);
    public static final UiActionFunction ACTION_15 = new UiActionFunction(1, (byte) 15);
    public static final UiActionFunction ACTION_16 = new UiActionFunction(1, (byte) 16);
    public static final UiActionFunction ACTION_17 = new UiActionFunction(1, (byte) 17);
    public static final UiActionFunction ACTION_18 = new UiActionFunction(1, (byte) 18);
    public static final UiActionFunction ACTION_19 = new UiActionFunction(1, (byte) 19);
    public static final UiActionFunction ACTION_20 = new UiActionFunction(1, (byte) 20);
    public static final UiActionFunction ACTION_21 = new UiActionFunction(1, (byte) 21);
    public static final UiActionFunction ACTION_22 = new UiActionFunction(1, (byte) 22);
    public static final UiActionFunction ACTION_23 = new UiActionFunction(1, (byte) 23);
    public static final UiActionFunction ACTION_24 = new UiActionFunction(1, (byte) 24);
    public static final UiActionFunction ACTION_25 = new UiActionFunction(1, (byte) 25);
    public static final UiActionFunction ACTION_26 = new UiActionFunction(1, (byte) 26);
    public static final UiActionFunction ACTION_27 = new UiActionFunction(1, (byte) 27);
    public static final UiActionFunction ACTION_28 = new UiActionFunction(1, (byte) 28);
    public static final UiActionFunction ACTION_29 = new UiActionFunction(1, (byte) 29);
    public final byte opcode;

    public UiActionFunction(int i, byte b) {
        super(i);
        this.opcode = b;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        // The switch is the only dispatch. Adding an action means adding a constant and a case
        // that casts to the argument type it expects.
        switch (this.opcode) {
            case 0:
                // Cases that only cast still throw ClassCastException for a wrong argument type,
                // so each instance must receive the type its case names.
                Configuration configuration = (Configuration) obj;
                return Unit.INSTANCE;
            // Opcodes 1 and 2 ignore their argument and answer TRUE and FALSE respectively.
            case 1:
                FocusHolder2 focusHolder2 = (FocusHolder2) obj;
                return Boolean.TRUE;
            case 2:
                StateEvent stateEvent = (StateEvent) obj;
                return Boolean.FALSE;
            case 3:
                ContextHolder contextHolder = (ContextHolder) obj;
                ResourceKey resourceKey = CompositionLocals.configurationLocal;
                LocalValueScope localValueScope = (LocalValueScope) contextHolder;
                // Calling getClass() throws NullPointerException on a null holder before any local
                // is resolved.
                localValueScope.getClass();
                ContextResolver.resolve(localValueScope, resourceKey);
                // The configuration local is resolved first and its value dropped; the context
                // local is then resolved and its Resources returned.
                return ((Context) ContextResolver.resolve((LocalValueScope) contextHolder, CompositionLocals.contextLocal)).getResources();
            case 4:
                Builder builder = (Builder) obj;
                TrackMarker[] trackMarkerArr = ActionRegistry.trackMarkers;
                ((Bundle2) builder).put(KeyB.presenceFlagKey, Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                ((Number) obj).longValue();
                return Unit.INSTANCE;
            case 6:
                ((Number) obj).longValue();
                return Unit.INSTANCE;
            case 7:
                PlaceableScope placeableScope = (PlaceableScope) obj;
                return Unit.INSTANCE;
            case 8:
                Builder builder2 = (Builder) obj;
                TrackMarker[] trackMarkerArr2 = ActionRegistry.trackMarkers;
                ((Bundle2) builder2).put(KeyB.markerFlagKey, Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                PlaceableScope placeableScope2 = (PlaceableScope) obj;
                return Unit.INSTANCE;
            case 10:
                HandlerHost handlerHost = (HandlerHost) obj;
                // Opcode 10 posts a task built from the host's queue to the host's handler, so the
                // work runs later on that handler's thread, not inline.
                handlerHost.getHandler().post(new PostTask(handlerHost.queue, (byte) 3));
                return Unit.INSTANCE;
            case 11:
                PlaceableScope placeableScope3 = (PlaceableScope) obj;
                return Unit.INSTANCE;
            case 12:
                Builder builder3 = (Builder) obj;
                return Unit.INSTANCE;
            case 13:
                View view = (View) obj;
                return Unit.INSTANCE;
            case 14:
                LayoutHost layoutHost = (LayoutHost) obj;
                // Opcode 14 builds fresh spec objects on every call: two from 220/90 settings,
                // combined, and a 90/0 minimum. Nothing is cached.
                return new LayoutResult(SpecBuilder.of(SetUtils.newWithDefaults(220, 90, null, 4), 2).combine(SpecBuilder.max(SetUtils.newWithDefaults(220, 90, null, 4), 4)), SpecBuilder.min(SetUtils.newWithDefaults(90, 0, null, 6), 2));
            case 15:
                // Opcodes 15, 16, 17 and 20 return their argument. Opcodes 16 and 17 first unbox
                // it as a Boolean, and 20 casts it to Holder, so other types throw.
                return obj;
            case 16:
                ((Boolean) obj).booleanValue();
                return obj;
            case 17:
                ((Boolean) obj).booleanValue();
                return obj;
            case 18:
                Builder builder4 = (Builder) obj;
                return Unit.INSTANCE;
            case 19:
                PlaceableScope placeableScope4 = (PlaceableScope) obj;
                return Unit.INSTANCE;
            case 20:
                return (Holder) obj;
            case 21:
                ((DestroyableComponent) obj).onDestroy();
                return Unit.INSTANCE;
            case 22:
                SubscriptionEntry subscriptionEntry = (SubscriptionEntry) obj;
                return Unit.INSTANCE;
            case 23:
                ((SyncCallback2) (CallbackHandle) obj).dispose();
                return Unit.INSTANCE;
            case 24:
                PlaceableScope placeableScope5 = (PlaceableScope) obj;
                return Unit.INSTANCE;
            case 25:
                PlaceableScope placeableScope6 = (PlaceableScope) obj;
                return Unit.INSTANCE;
            case 26:
                ContextHolder contextHolder2 = (ContextHolder) obj;
                ResourceKey contextKey = CompositionLocals.contextLocal;
                LocalValueScope localValueScope2 = (LocalValueScope) contextHolder2;
                localValueScope2.getClass();
                Object styles;
                // TV devices (leanback) get the shared default styles
                if (!((Context) ContextResolver.resolve(localValueScope2, contextKey)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    // Devices without the leanback feature get StyleDefaults.settings.
                    FeatureFlags2.INSTANCE.getClass();
                    styles = StyleDefaults.settings;
                } else {
                    styles = SharedDefaults2.defaultStyles;
                }
                return styles;
            case 27:
                // Opcode 27 delegates to ActionRegistry.run, passing 0 as the second argument.
                ActionRegistry.run((Builder) obj, 0);
                return Unit.INSTANCE;
            case 28:
                // Opcode 28 converts the packed colour to the target colour space and unpacks the
                // channels. Note the order: the ColorTuple takes alpha first, then red, green and
                // blue.
                long jConvert = ColorValue.convert(((ColorValue) obj).value, ColorSpace3.colorSpace);
                float red = ColorValue.red(jConvert);
                float green = ColorValue.green(jConvert);
                float blue = ColorValue.blue(jConvert);
                float alpha = ColorValue.alpha(jConvert);
                return new ColorTuple(alpha, red, green, blue);
            // Reached by opcode 29 and by any opcode outside 0 to 28.
            default:
                ((Number) obj).longValue();
                return Unit.INSTANCE;
        }
    }
}
