/*
 * Immutable value for a frame with the id MLLT. It holds the reference spacing in MPEG frames,
 * bytes and milliseconds, plus two deviation arrays. Equality compares the three counts and both
 * arrays element by element, and the hash mixes the same five values.
 */
package unnamed;

import java.util.Arrays;

public final class MpegLocationLookupTableFrame extends Frame {
    public final int bytesBetweenReferences;
    public final int[] bytesDeviations;
    public final int millisecondsBetweenReferences;
    public final int[] millisecondsDeviations;
    public final int mpegFramesBetweenReferences;

    public MpegLocationLookupTableFrame(int mpegFramesBetweenReferences, int bytesBetweenReferences, int millisecondsBetweenReferences, int[] bytesDeviations, int[] millisecondsDeviations) {
        super("MLLT");
        this.mpegFramesBetweenReferences = mpegFramesBetweenReferences;
        this.bytesBetweenReferences = bytesBetweenReferences;
        this.millisecondsBetweenReferences = millisecondsBetweenReferences;
        // The arrays are stored without copying, so later writes by the caller change what equals
        // and hashCode see.
        this.bytesDeviations = bytesDeviations;
        this.millisecondsDeviations = millisecondsDeviations;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, and null is rejected.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MpegLocationLookupTableFrame mpegLocationLookupTableFrame = (MpegLocationLookupTableFrame) obj;
        if (this.mpegFramesBetweenReferences != mpegLocationLookupTableFrame.mpegFramesBetweenReferences || this.bytesBetweenReferences != mpegLocationLookupTableFrame.bytesBetweenReferences || this.millisecondsBetweenReferences != mpegLocationLookupTableFrame.millisecondsBetweenReferences || !Arrays.equals(this.bytesDeviations, mpegLocationLookupTableFrame.bytesDeviations) || !Arrays.equals(this.millisecondsDeviations, mpegLocationLookupTableFrame.millisecondsDeviations)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A chain with multiplier 31 seeded by 17, where 527 is 17 * 31. Each of the three ints is
        // folded in, then each array's Arrays.hashCode.
        return Arrays.hashCode(this.millisecondsDeviations) + ((Arrays.hashCode(this.bytesDeviations) + ((((((this.mpegFramesBetweenReferences + 527) * 31) + this.bytesBetweenReferences) * 31) + this.millisecondsBetweenReferences) * 31)) * 31);
    }
}
