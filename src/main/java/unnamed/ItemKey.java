package unnamed;

import com.bravazo.skyfolio.data.SnapImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.functions.Function1;

/**
 * Sort keys ImageRepository hands to ListSorter; kind picks the key. 20 is true for a null entry
 * (ListSorter.prepare drops those). The date kinds give epoch millis or null: 21 and 27 the
 * "created" date, 23 and 25 the date taken ("when_taken", else "date_long" of device photos).
 * 22, 24, 26 and 28 give the name the items tie-break on.
 */
public final class ItemKey implements Function1<Object, Object> {
    public final byte kind;

    public ItemKey(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        if (kind == 20) {
            return obj == null;
        }
        SnapImage item = (SnapImage) obj;
        switch (kind) {
            case 21:
            case 27:
                return toMillis(item.get("created"));
            case 23:
            case 25: {
                Long taken = toMillis(item.get("when_taken"));
                return taken != null ? taken : IntUtils.toLong(item.get("date_long"));
            }
            default:
                return nameOf(item);
        }
    }

    private static String nameOf(SnapImage item) {
        Object name = item.isFolder() ? item.get("title") : item.get("name");
        if (name == null) {
            name = item.get("title");
        }
        if (name == null) {
            name = item.get("filename");
        }
        return name == null ? "" : name.toString();
    }

    /** Dates come as "yyyy-MM-dd'T'HH:mm:ss'Z'", with or without milliseconds. */
    public static Long toMillis(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (!(value instanceof String) || ((String) value).isEmpty()) {
            return null;
        }
        String text = (String) value;
        String pattern = text.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(text);
            return date == null ? null : date.getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
