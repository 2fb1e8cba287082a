package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Row action of the VLC settings. Kind 1: the "Get VLC" row opens VLC's page in the app store
 * (Amazon's store on Amazon builds).
 */
public final class InsetsApplier implements Function0 {
    public final Object host;
    public final byte kind;

    public InsetsApplier(Object host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 1 && this.host instanceof VlcSettingsActivity) {
            openVlcStorePage((VlcSettingsActivity) this.host);
        }
        return Unit.INSTANCE;
    }

    private static void openVlcStorePage(VlcSettingsActivity activity) {
        String url = WebLinkHelper.isAmazonBuild ? "amzn://apps/android?p=org.videolan.vlc" : "market://details?id=org.videolan.vlc";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger6.info("No app store for the VLC page", e);
        }
    }
}
