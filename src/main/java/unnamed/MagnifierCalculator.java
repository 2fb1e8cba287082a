/*
 * One Function1 class with two behaviors chosen by mode. Mode 0 receives a packed size, converts
 * its width and height through the ScaleCurve and stores the packed result in the shared
 * StateHolder. Any other mode receives a Function0 and builds a magnifier element around it,
 * passing a fresh mode-0 instance with the same ScaleCurve and StateHolder as its size callback,
 * so size values handed to that callback land in this state.
 */
package unnamed;

import android.os.Build;

import androidx.compose.foundation.MagnifierElement;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MagnifierCalculator extends Lambda implements Function1 {
    public final byte mode;
    public final ScaleCurve density;
    public final StateHolder state;

    public MagnifierCalculator(ScaleCurve density, StateHolder state, byte mode) {
        super(1);
        this.mode = mode;
        this.density = density;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        StateHolder state = this.state;
        ScaleCurve density = this.density;
        switch (b) {
            case 0:
                long packedSize = ((PackedSize) obj).packed;
                // Width and height are each mapped by toIndex, then packed into one long that is
                // wrapped as a PackedIntSize.
                long jPack = LongBits.pack(density.toIndex(PackedSize.getWidth(packedSize)), density.toIndex(PackedSize.getHeight(packedSize)));
                state.setValue(new PackedIntSize(jPack));
                return VoidResult.INSTANCE;
            default:
                Function0 invokable = (Function0) obj;
                LambdaAdapter lambdaAdapter = new LambdaAdapter(invokable, (byte) 21);
                MagnifierCalculator sizeCallback = new MagnifierCalculator(density, state, (byte) 0);
                Object result;
                if (MagnifierCompat.supportsMagnifier()) {
                    // API level 28 gets its own provider; every other supported level uses the
                    // default one.
                    MagnifierProvider provider = Build.VERSION.SDK_INT == 28 ? Api28MagnifierProvider.INSTANCE : DefaultMagnifierProvider.INSTANCE;
                    result = MagnifierCompat.supportsMagnifier() ? new MagnifierElement(lambdaAdapter, sizeCallback, provider) : DispatcherHolder.INSTANCE;
                } else {
                    // On platforms without the magnifier, the problem is reported through
                    // FeatureChecks and null is returned instead of an element.
                    FeatureChecks.reportUnsupported("Magnifier is only supported on API level 28 and higher.");
                    result = null;
                }
                return result;
        }
    }
}
