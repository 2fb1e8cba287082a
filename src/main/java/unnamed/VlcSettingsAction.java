package unnamed;

import android.content.Intent;

import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The video settings' VLC row: opens the VLC player settings. */
public final class VlcSettingsAction implements Function0 {
    public final VideoSettingsActivity activity;
    public final byte kind;

    public VlcSettingsAction(VideoSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        this.activity.startActivity(new Intent(this.activity, VlcSettingsActivity.class));
        return Unit.INSTANCE;
    }
}
