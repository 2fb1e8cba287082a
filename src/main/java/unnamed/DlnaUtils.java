package unnamed;

import java.net.URI;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.ModelDetails;

/**
 * DLNA server helpers: which server software a device runs, and the stored connection record.
 * (The first commit's serialization-flow helper here was a library internal with no caller in the
 * app.)
 */
public abstract class DlnaUtils {
    /**
     * Builds one lowercase string from the device's model URL, manufacturer and model name (nulls
     * skipped) and matches keywords in a fixed order, so the first hit wins. For "emby-jellyfin"
     * the result is 1, not 5. Returns 0 when nothing matches.
     */
    public static int detectDeviceType(DeviceDetails details) {
        ModelDetails model = details.getModelDetails();
        URI uRI = model != null ? model.getModelURI() : null;
        String lowerCase = uRI != null ? uRI.toString().toLowerCase(Locale.ROOT) : "";
        String str = details.getManufacturerDetails() != null ? details.getManufacturerDetails().getManufacturer() : null;
        if (str != null) {
            lowerCase = lowerCase + str.toLowerCase(Locale.ROOT);
        }
        String str2 = model != null ? model.getModelName() : null;
        if (str2 != null) {
            lowerCase = lowerCase + str2.toLowerCase(Locale.ROOT);
        }
        Logger6.log("find dlna device: " + lowerCase);
        return StringUtils.contains(lowerCase, "go.microsoft.com", false) ? 2 : StringUtils.contains(lowerCase, "emby", false) ? 1 : StringUtils.contains(lowerCase, "jelly", false) ? 5 : StringUtils.contains(lowerCase, "synology", false) ? 3 : StringUtils.contains(lowerCase, "plex", false) ? 4 : StringUtils.contains(lowerCase, "serviio", false) ? 6 : StringUtils.contains(lowerCase, "bubbleupnp", false) ? 8 : StringUtils.contains(lowerCase, "universal", false) ? 7 : StringUtils.contains(lowerCase, "kodi", false) ? 9 : StringUtils.contains(lowerCase, "gerbera", false) ? 10 : StringUtils.contains(lowerCase, "twonky", false) ? 11 : StringUtils.contains(lowerCase, "buffalo", false) ? 12 : StringUtils.contains(lowerCase, "jriver", false) ? 13 : 0;
    }

    /**
     * Tab-separated record. Exactly 4 fields is the short form, and its last four values stay
     * null. Any other count below 8 gives null.
     */
    public static Place parseConnectionRecord(String str) {
        // Throws NullPointerException for a null record instead of returning null.
        str.getClass();
        List split = StringUtils.split(str, new String[]{"\t"}, 6);
        if (split.size() == 4) {
            Logger6.log("Morgan - restoring old connection");
            String str2 = (String) split.get(0);
            String str3 = (String) split.get(1);
            // A non-numeric or missing number field becomes 0 rather than failing the parse.
            Integer intOrNull = StringsKt.toIntOrNull((String) split.get(2));
            return new Place(intOrNull != null ? intOrNull.intValue() : 0, str2, str3, (String) split.get(3), null, null, null, null);
        }
        if (split.size() < 8) {
            return null;
        }
        String str4 = (String) split.get(0);
        String str5 = (String) split.get(1);
        Integer intOrNull2 = StringsKt.toIntOrNull((String) split.get(2));
        // Empty fields 4 to 7 are stored as null, so "" and absent read the same downstream.
        return new Place(intOrNull2 != null ? intOrNull2.intValue() : 0, str4, str5, (String) split.get(3), StringUtils.isNullOrEmpty((CharSequence) split.get(4)) ? null : (String) split.get(4), StringUtils.isNullOrEmpty((CharSequence) split.get(5)) ? null : (String) split.get(5), StringUtils.isNullOrEmpty((CharSequence) split.get(6)) ? null : (String) split.get(6), StringUtils.isNullOrEmpty((CharSequence) split.get(7)) ? null : (String) split.get(7));
    }
}
