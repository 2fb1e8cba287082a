/*
 * Implements one Predicate whose test depends on a byte kind: non-zero integers, existing files,
 * hidden state of images, or two kinds of app exit reasons. and, negate and or use the interface's
 * default behavior whatever the kind.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.system.OsConstants;

import com.bravazo.skyfolio.data.SnapImage;

import java.io.File;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final byte kind;

    public FilterPredicate(byte b) {
        this.kind = b;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        int i = this.kind;
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate negate() {
        int i = this.kind;
        return Predicate.super.negate();
    }

    @Override
    public final Predicate or(Predicate predicate) {
        int i = this.kind;
        return Predicate.super.or(predicate);
    }

    /**
     * Kind 0 passes any non-zero Integer, 1 passes existing files, and 4 and every other kind pass
     * images that are not hidden.
     */
    @Override
    public final boolean test(Object obj) {
        boolean z = true;
        switch (this.kind) {
            case 0:
                if (((Integer) obj).intValue() == 0) {
                    z = false;
                }
                break;
            case 1:
                z = ((File) obj).exists();
                break;
            case 2:
                // Reason 6 is ApplicationExitInfo.REASON_ANR, so only exits from an unresponsive
                // app pass.
                if (((ApplicationExitInfo) obj).getReason() != 6) {
                    z = false;
                }
                break;
            case 3:
                ApplicationExitInfo applicationExitInfo = (ApplicationExitInfo) obj;
                // Reason 3 (low memory) passes only with a description containing "OOM"; reason 2
                // (signaled) passes only when the signal was SIGKILL. The non-short-circuit |
                // evaluates both sides.
                z = (applicationExitInfo.getReason() == 3 && applicationExitInfo.getDescription() != null && applicationExitInfo.getDescription().contains("OOM")) | (applicationExitInfo.getReason() == 2 && applicationExitInfo.getStatus() == OsConstants.SIGKILL);
                break;
            case 4:
                z = !((SnapImage) obj).isHidden();
                break;
            default:
                z = !((SnapImage) obj).isHidden();
                break;
        }
        return z;
    }
}
