package unnamed;

import android.graphics.Typeface;

import com.revenuecat.purchases.ui.revenuecatui.components.properties.FileTypefaceLoader;
import com.revenuecat.purchases.ui.revenuecatui.components.properties.LocalFileFontKt;

import java.io.File;

/**
 * Moved verbatim from GestureHelpers: the library roles it played (a Dispatcher2 dismiss callback,
 * Media3's Id3Decoder frame predicate rejecting picture frames, RevenueCat's file typeface loader);
 * no app code uses them. Left out of the build.
 */
public final class GestureHelpersLibraryCopy implements Dispatcher2, FrameIdMatcher, FileTypefaceLoader {

    public final byte variant;

    public GestureHelpersLibraryCopy(byte variant) {
        this.variant = variant;
    }

    @Override
    public final void onDismiss(AlertDialog2 dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Variant 16 matches nothing. When first is 2, only three characters are compared and fifth is
     * ignored.
     */
    @Override
    public final boolean matchesVariant(int first, int second, int third, int fourth, int fifth) {
        switch (variant) {
            case 16:
                return false;
            default:
                // Rejects picture frames: "PIC" when first is 2, "APIC" otherwise
                if (first == 2) {
                    return (second != 80) || (third != 73) || (fourth != 67);
                } else {
                    return (second != 65) || (third != 80) || (fourth != 73) || (fifth != 67);
                }
        }
    }

    @Override
    public final Typeface load(File file) {
        return LocalFileFontKt.a(file);
    }
}
