/*
 * Two-argument function that uses a kind byte to pass three captured objects and a flags value to
 * one of nine rendering helpers. Each call expects a Composer2 and a Number, and the Number is
 * unboxed but not used. Every kind except 4 passes changed with bit 0 set through
 * DensityUtils.dpToPx as the last argument. Kind 4 passes changed as an ordinary argument and a
 * fixed 1 through dpToPx.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class FlaggedLambda extends Lambda implements Function2 {
    public final byte kind;
    public final Object content;
    public final Object target;
    public final Object value;
    /**
     * Flags captured at construction. For changed 6, kinds other than 4 pass 6 | 1 = 7 to dpToPx,
     * while an odd value such as 7 stays the same.
     */
    public final int changed;

    /**
     * Fixes kind 4. The int i2 is not stored.
     */
    public FlaggedLambda(FlagItem obj, Object obj2, int i, Object obj3, int i2) {
        super(2);
        this.kind = (byte) 4;
        this.target = obj;
        this.value = obj2;
        this.changed = i;
        this.content = obj3;
    }

    /**
     * Stores obj as value and the block as target, the reverse of the third constructor's order,
     * so that the casts in kinds 2 and 3 match.
     */
    public FlaggedLambda(Object obj, Function0 block, ScreenCoordinator coordinator, int i, byte b) {
        super(2);
        this.kind = b;
        this.value = obj;
        this.target = block;
        this.content = coordinator;
        this.changed = i;
    }

    /**
     * Stores the first argument as target, the second as value and the function as content.
     */
    public FlaggedLambda(Object obj, Object obj2, AnyFunction function, int i, byte b) {
        super(2);
        this.kind = b;
        this.target = obj;
        this.value = obj2;
        this.content = function;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer2 composer = (Composer2) obj;
                ((Number) obj2).intValue();
                int i = this.changed | 1;
                ButtonHelper.renderButton((Function0) this.target, (HelperHolder) this.value, (ColorSpec) this.content, composer, DensityUtils.dpToPx(i));
                return Unit.INSTANCE;
            case 1:
                Composer2 composer2 = (Composer2) obj;
                ((Number) obj2).intValue();
                int i2 = this.changed | 1;
                TextHelper.renderText((TextSource) this.target, (ScreenAction) this.value, (ColorSpec) this.content, composer2, DensityUtils.dpToPx(i2));
                return Unit.INSTANCE;
            case 2:
                Composer2 composer3 = (Composer2) obj;
                ((Number) obj2).intValue();
                int i3 = this.changed | 1;
                s81 menuState = (s81) this.value;
                Function0 block = (Function0) this.target;
                ScreenCoordinator coordinator = (ScreenCoordinator) this.content;
                // Kind 2 inserts EmitterHolder.EMPTY as the third argument, between the block and
                // the coordinator.
                ContextMenuHelper.showMenu(menuState, block, EmitterHolder.EMPTY, coordinator, composer3, DensityUtils.dpToPx(i3));
                return Unit.INSTANCE;
            case 3:
                Composer2 composer4 = (Composer2) obj;
                ((Number) obj2).intValue();
                int i4 = this.changed | 1;
                OffsetResolver.resolve((OffsetTarget) this.value, (Function0) this.target, (ScreenCoordinator) this.content, composer4, DensityUtils.dpToPx(i4));
                return Unit.INSTANCE;
            case 4:
                Composer2 composer5 = (Composer2) obj;
                ((Number) obj2).intValue();
                int c = DensityUtils.dpToPx(1);
                // Only this branch hands the raw changed value, and value and content uncast, to
                // its helper.
                FlagHelper.renderFlag((FlagItem) this.target, this.value, this.changed, this.content, composer5, c);
                return Unit.INSTANCE;
            case 5:
                Composer2 composer6 = (Composer2) obj;
                ((Number) obj2).intValue();
                int i5 = this.changed | 1;
                ((ScreenRequest) this.target).compose(this.value, (ColorSpec) this.content, composer6, DensityUtils.dpToPx(i5));
                return Unit.INSTANCE;
            case 6:
                Composer2 composer7 = (Composer2) obj;
                ((Number) obj2).intValue();
                int i6 = this.changed | 1;
                ScreenHelper.showItem((Bitmap2) this.target, (hu4) this.value, (Function3) this.content, composer7, DensityUtils.dpToPx(i6));
                return Unit.INSTANCE;
            case 7:
                Composer2 composer8 = (Composer2) obj;
                ((Number) obj2).intValue();
                int i7 = this.changed | 1;
                ListHelper.renderList((Bitmap3) this.target, (hu4) this.value, (Function2) this.content, composer8, DensityUtils.dpToPx(i7));
                return Unit.INSTANCE;
            default:
                Composer2 composer9 = (Composer2) obj;
                ((Number) obj2).intValue();
                int i8 = 1 | this.changed;
                RenderState renderState = (RenderState) this.target;
                Object[] os = (Object[]) this.value;
                // The array is cloned on every invocation, so render gets a fresh array and its
                // changes never reach the captured one. The clone is shallow, so the elements
                // themselves are shared.
                renderState.render(os.clone(), (Function1) this.content, composer9, DensityUtils.dpToPx(i8));
                return Unit.INSTANCE;
        }
    }
}
