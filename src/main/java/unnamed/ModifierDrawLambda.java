/*
 * Function1 whose mode picks what value is used for. Mode 0 draws, and value is the color for a
 * blend-mode filter. Any other mode stores value in a semantics builder under Keys.KEY.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ModifierDrawLambda extends Lambda implements Function1 {
    public final byte mode;
    public final long value;

    public ModifierDrawLambda(long j, byte b) {
        super(1);
        this.mode = b;
        this.value = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                DrawScope drawScope = (DrawScope) obj;
                // The radius is half of SizeUtils.getRadius applied to the draw owner's size, and
                // the same radius sizes the bitmap and the ImageEffect.
                float radius = SizeUtils.getRadius(drawScope.owner.getSize()) / 2.0F;
                BitmapImage bitmapImage = BitmapUtils.createBitmap(drawScope, radius);
                BlendModeColorFilter blendModeColorFilter = new BlendModeColorFilter(this.value, 5);

                // Returns whatever drawScope.apply returns, not Unit.
                return drawScope.apply(new ImageEffect(radius, bitmapImage, blendModeColorFilter));
            default:
                // Throws ClassCastException unless the argument is a Builder that is also a
                // Bundle2.
                Builder semantics = (Builder) obj;
                Key2 key2 = Keys.KEY;
                ValueEntry entry = new ValueEntry(Mode.Cursor, this.value, 2, true);

                ((Bundle2) semantics).put(key2, entry);
                return Unit.INSTANCE;
        }
    }
}
