package unnamed;

import java.util.Date;
import java.util.HashMap;

/** When a media item was taken and uploaded, in epoch milliseconds, read from its map. */
public final class MediaTimestamps {
    private MediaTimestamps() {
    }

    /** The EXIF date first, then the stored taken dates; null when none is set. */
    public static Number getTakenTime(HashMap item) {
        Date date = MediaHelper.getDateValue(item, "date_taken_exif", "date_taken_long", "when_taken", "date_taken");
        return date != null ? date.getTime() : null;
    }

    /** The service's creation date of the file; null when none is set. */
    public static Number getUploadedTime(HashMap item) {
        Date date = MediaHelper.getDateValue(item, "createdDateTime", "created");
        return date != null ? date.getTime() : null;
    }
}
