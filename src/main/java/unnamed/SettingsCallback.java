package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Change callback of a settings switch. Kind 5 (VLC settings): "Use VLC" stores allowVLC and enables the format rows. */
public final class SettingsCallback implements Function1 {
    public final Object host;
    public final byte kind;

    public SettingsCallback(Object host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (this.kind == 5 && this.host instanceof VlcSettingsActivity) {
            VlcSettingsActivity activity = (VlcSettingsActivity) this.host;
            activity.setPreference("allowVLC", (Boolean) value);
            activity.applyVlcState();
        }
        return Unit.INSTANCE;
    }
}
