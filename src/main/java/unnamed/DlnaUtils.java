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
        URI modelUri = model != null ? model.getModelURI() : null;
        String deviceText = modelUri != null ? modelUri.toString().toLowerCase(Locale.ROOT) : "";
        String manufacturer = details.getManufacturerDetails() != null ? details.getManufacturerDetails().getManufacturer() : null;
        if (manufacturer != null) {
            deviceText = deviceText + manufacturer.toLowerCase(Locale.ROOT);
        }
        String modelName = model != null ? model.getModelName() : null;
        if (modelName != null) {
            deviceText = deviceText + modelName.toLowerCase(Locale.ROOT);
        }
        Logger6.log("find dlna device: " + deviceText);
        return StringUtils.contains(deviceText, "go.microsoft.com", false) ? 2 : StringUtils.contains(deviceText, "emby", false) ? 1 : StringUtils.contains(deviceText, "jelly", false) ? 5 : StringUtils.contains(deviceText, "synology", false) ? 3 : StringUtils.contains(deviceText, "plex", false) ? 4 : StringUtils.contains(deviceText, "serviio", false) ? 6 : StringUtils.contains(deviceText, "bubbleupnp", false) ? 8 : StringUtils.contains(deviceText, "universal", false) ? 7 : StringUtils.contains(deviceText, "kodi", false) ? 9 : StringUtils.contains(deviceText, "gerbera", false) ? 10 : StringUtils.contains(deviceText, "twonky", false) ? 11 : StringUtils.contains(deviceText, "buffalo", false) ? 12 : StringUtils.contains(deviceText, "jriver", false) ? 13 : 0;
    }

    /**
     * Tab-separated record. Exactly 4 fields is the short form, and its last four values stay
     * null. Any other count below 8 gives null.
     */
    public static Place parseConnectionRecord(String record) {
        // Throws NullPointerException for a null record instead of returning null.
        record.getClass();
        List split = StringUtils.split(record, new String[]{"\t"}, 6);
        if (split.size() == 4) {
            Logger6.log("Morgan - restoring old connection");
            String id = (String) split.get(0);
            String name = (String) split.get(1);
            // A non-numeric or missing number field becomes 0 rather than failing the parse.
            Integer rank = StringsKt.toIntOrNull((String) split.get(2));
            return new Place(rank != null ? rank.intValue() : 0, id, name, (String) split.get(3), null, null, null, null);
        }
        if (split.size() < 8) {
            return null;
        }
        String fullId = (String) split.get(0);
        String fullName = (String) split.get(1);
        Integer fullRank = StringsKt.toIntOrNull((String) split.get(2));
        // Empty fields 4 to 7 are stored as null, so "" and absent read the same downstream.
        return new Place(fullRank != null ? fullRank.intValue() : 0, fullId, fullName, (String) split.get(3), StringUtils.isNullOrEmpty((CharSequence) split.get(4)) ? null : (String) split.get(4), StringUtils.isNullOrEmpty((CharSequence) split.get(5)) ? null : (String) split.get(5), StringUtils.isNullOrEmpty((CharSequence) split.get(6)) ? null : (String) split.get(6), StringUtils.isNullOrEmpty((CharSequence) split.get(7)) ? null : (String) split.get(7));
    }
}
