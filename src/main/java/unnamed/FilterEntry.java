/*
 * Holds one immutable record of per-image values, where a null value means unknown. The two
 * constructors create records, and copy derives a new record from an existing one without changing
 * it. equals and hashCode compare all 28 fields by value, so two records match only when every
 * value matches.
 */
package unnamed;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A row of photo_metadata: what the metadata scan read from one photo's EXIF/XMP (title, tags,
 * date taken, camera and exposure, size, place, rating), keyed by the photo's imageId.
 */
public final class FilterEntry {
    /**
     * The only field the single-argument constructor fills, so it is the one value an entry always
     * carries when built that way.
     */
    public final String imageId;
    public final String title;
    public final String description;
    /**
     * A raw List. Its elements are not checked here, and equality uses the list's own equals.
     */
    public final List tags;
    /**
     * final fixes only the reference. Date.equals compares the millisecond time value, so two Date
     * objects for the same instant count as equal.
     */
    public final Date dateTaken;
    public final String cameraMake;
    public final String cameraModel;
    public final String lensModel;
    public final String cameraLabel;
    public final String copyright;
    public final String userComment;
    public final String fNumberLabel;
    public final String shutterLabel;
    /**
     * Boxed numbers let null stand for "not read", which stays distinct from a real zero such as
     * ISO 0.
     */
    public final Integer iso;
    public final Double focalLengthMm;
    public final Integer focalLength35mmEq;
    public final Double exposureCompensationEv;
    /**
     * Three states: null when unknown, otherwise true or false.
     */
    public final Boolean flashFired;
    public final String exposureProgram;
    public final String meteringMode;
    public final String whiteBalance;
    public final Integer widthPx;
    public final Integer heightPx;
    public final Double latitude;
    public final Double longitude;
    public final Double altitudeM;
    public final Integer rating;
    public final String label;

    /**
     * Stores every argument as given, without checks or defensive copies, and any argument may be
     * null.
     */
    public FilterEntry(String imageId, String title, String description, List tags, Date dateTaken, String cameraMake, String cameraModel, String lensModel, String cameraLabel, String copyright, String userComment, String fNumberLabel, String shutterLabel, Integer iso, Double focalLengthMm, Integer focalLength35mmEq, Double exposureCompensationEv, Boolean flashFired, String exposureProgram, String meteringMode, String whiteBalance, Integer widthPx, Integer heightPx, Double latitude, Double longitude, Double altitudeM, Integer rating, String label) {
        this.imageId = imageId;
        this.title = title;
        this.description = description;
        this.tags = tags;
        this.dateTaken = dateTaken;
        this.cameraMake = cameraMake;
        this.cameraModel = cameraModel;
        this.lensModel = lensModel;
        this.cameraLabel = cameraLabel;
        this.copyright = copyright;
        this.userComment = userComment;
        this.fNumberLabel = fNumberLabel;
        this.shutterLabel = shutterLabel;
        this.iso = iso;
        this.focalLengthMm = focalLengthMm;
        this.focalLength35mmEq = focalLength35mmEq;
        this.exposureCompensationEv = exposureCompensationEv;
        this.flashFired = flashFired;
        this.exposureProgram = exposureProgram;
        this.meteringMode = meteringMode;
        this.whiteBalance = whiteBalance;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitudeM = altitudeM;
        this.rating = rating;
        this.label = label;
    }

    /** An entry for a photo with nothing read yet: every value unknown, no tags. */
    public FilterEntry(String imageId) {
        // tags gets an empty list rather than null. By the List.equals contract this entry then
        // equals one built with any other empty list, but not one built with null tags.
        this(imageId, null, null, Collections.emptyList(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * A copy with the date, camera, lens, size and place values replaced. Each value whose bit is
     * set in mask (bit 4 date, 5-8 make/model/lens/camera label, 21-25 width, height, latitude,
     * longitude, altitude) keeps the entry's own value instead.
     */
    public static FilterEntry copy(FilterEntry entry, Date dateTaken, String cameraMake, String cameraModel, String lensModel, String cameraLabel, Integer widthPx, Integer heightPx, Double latitude, Double longitude, Double altitudeM, int mask) {
        // Example: mask = (1 << 4) | (1 << 21) = 2097168 keeps the entry's dateTaken and widthPx
        // and takes the other eight passed values. With mask 0, all ten passed values are used,
        // and a null argument overwrites a known value with null. Bits other than 4–8 and 21–25
        // have no effect.
        return new FilterEntry(entry.imageId, entry.title, entry.description, entry.tags,
                (mask & (1 << 4)) != 0 ? entry.dateTaken : dateTaken,
                (mask & (1 << 5)) != 0 ? entry.cameraMake : cameraMake,
                (mask & (1 << 6)) != 0 ? entry.cameraModel : cameraModel,
                (mask & (1 << 7)) != 0 ? entry.lensModel : lensModel,
                (mask & (1 << 8)) != 0 ? entry.cameraLabel : cameraLabel,
                entry.copyright, entry.userComment, entry.fNumberLabel, entry.shutterLabel, entry.iso,
                entry.focalLengthMm, entry.focalLength35mmEq, entry.exposureCompensationEv, entry.flashFired,
                entry.exposureProgram, entry.meteringMode, entry.whiteBalance,
                (mask & (1 << 21)) != 0 ? entry.widthPx : widthPx,
                (mask & (1 << 22)) != 0 ? entry.heightPx : heightPx,
                (mask & (1 << 23)) != 0 ? entry.latitude : latitude,
                (mask & (1 << 24)) != 0 ? entry.longitude : longitude,
                (mask & (1 << 25)) != 0 ? entry.altitudeM : altitudeM,
                entry.rating, entry.label);
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut, which also makes an entry equal to itself.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can break symmetry.
        if (!(other instanceof FilterEntry)) {
            return false;
        }
        FilterEntry o = (FilterEntry) other;
        // Objects.equals treats two nulls as equal. The Double fields use Double.equals, so NaN
        // equals NaN, while 0.0 and -0.0 differ.
        return Objects.equals(imageId, o.imageId) && Objects.equals(title, o.title) && Objects.equals(description, o.description)
                && Objects.equals(tags, o.tags) && Objects.equals(dateTaken, o.dateTaken) && Objects.equals(cameraMake, o.cameraMake)
                && Objects.equals(cameraModel, o.cameraModel) && Objects.equals(lensModel, o.lensModel) && Objects.equals(cameraLabel, o.cameraLabel)
                && Objects.equals(copyright, o.copyright) && Objects.equals(userComment, o.userComment) && Objects.equals(fNumberLabel, o.fNumberLabel)
                && Objects.equals(shutterLabel, o.shutterLabel) && Objects.equals(iso, o.iso) && Objects.equals(focalLengthMm, o.focalLengthMm)
                && Objects.equals(focalLength35mmEq, o.focalLength35mmEq) && Objects.equals(exposureCompensationEv, o.exposureCompensationEv)
                && Objects.equals(flashFired, o.flashFired) && Objects.equals(exposureProgram, o.exposureProgram) && Objects.equals(meteringMode, o.meteringMode)
                && Objects.equals(whiteBalance, o.whiteBalance) && Objects.equals(widthPx, o.widthPx) && Objects.equals(heightPx, o.heightPx)
                && Objects.equals(latitude, o.latitude) && Objects.equals(longitude, o.longitude) && Objects.equals(altitudeM, o.altitudeM)
                && Objects.equals(rating, o.rating) && Objects.equals(label, o.label);
    }

    @Override
    public int hashCode() {
        // Hashes the same 28 fields that equals compares, so equal entries always get equal
        // hashes, and null fields hash as 0.
        return Objects.hash(imageId, title, description, tags, dateTaken, cameraMake, cameraModel, lensModel, cameraLabel, copyright,
                userComment, fNumberLabel, shutterLabel, iso, focalLengthMm, focalLength35mmEq, exposureCompensationEv, flashFired,
                exposureProgram, meteringMode, whiteBalance, widthPx, heightPx, latitude, longitude, altitudeM, rating, label);
    }
}
