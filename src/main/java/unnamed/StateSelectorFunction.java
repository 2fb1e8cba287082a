package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateSelectorFunction extends Lambda implements Function0 {
    public final byte mode;
    public final uf4 owner;

    public StateSelectorFunction(uf4 owner, byte mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Mode 0 maps the origin through the attached coordinates. Mode 1 returns owner.o. Any
        // other mode calls owner.i0() and returns Unit.INSTANCE.
        switch (this.mode) {
            case 0: {
                kz3 coordinates = (kz3) owner.m.getValue();
                // Both packed float halves are NaN when no coordinates are attached
                long position = coordinates != null ? coordinates.R(0L) : 9205357640488583168L;
                return new t85(position);
            }
            case 1:
                return new t85(owner.o);
            default:
                owner.i0();
                return Unit.INSTANCE;
        }
    }
}
