/*
 * A segment record that adds a label and an ek3 list of entries to u53. The full constructor
 * passes most values to u53, keeps initUrl as label2 and builds entries from the given list
 * through ek3.n. The short constructor fills in fixed defaults and forwards to it.
 */
package unnamed;

import java.util.List;

public final class Segment2 extends u53 {

    public final ek3 entries;
    public final String label2;

    public Segment2(
            String baseSegmentUrl,
            Segment2 initializationSegment,
            String initUrl,
            long startOffsetUs,
            int discontinuitySequence,
            long discontinuitySequenceNumber,
            z02 format,
            String drmScheme,
            String dataMimeType,
            long baseUrl,
            long durationUs,
            boolean fragments,
            List segments) {
        super(baseSegmentUrl, initializationSegment, startOffsetUs, discontinuitySequence, discontinuitySequenceNumber, format, drmScheme, dataMimeType, baseUrl, durationUs, fragments);
        this.label2 = initUrl;
        this.entries = ek3.n(segments);
    }

    public Segment2(
            String segmentUrl,
    long startOffsetUs,
    long durationUs,
    String rotationDegrees,
    String segmentReference) {
        // Defaults passed on: no initialization segment, an empty label, offset 0, sequence -1,
        // sequence number -9223372036854775807, a null format, no fragments and r96.e as the list.
        // startOffsetUs and durationUs land in the baseUrl and durationUs slots.
        this(
                segmentUrl,
                null,
                "",
                0,
                -1,
                -9223372036854775807L,
                null,
                rotationDegrees,
                segmentReference,
                startOffsetUs,
                durationUs,
                false,
                r96.e);
    }
}
