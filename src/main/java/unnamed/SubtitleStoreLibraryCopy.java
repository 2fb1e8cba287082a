/*
 * Supplies the device locale list and parses language tags. The converted list is cached together
 * with the `LocaleList` it was built from and rebuilt only when `LocaleList.getDefault` returns a
 * different instance. The whole check and rebuild happens under the lock object in `cache`.
 */
package unnamed;

import android.os.LocaleList;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Library copy (Compose's Android locale delegate, R8-merged into SubtitleStore as its non-1
 * role): no app code uses it; it stays left out of the build.
 */
public final class SubtitleStoreLibraryCopy implements LocaleProvider2 {
    /**
     * Used only as the monitor; `paths` holds the last platform list and `owners` holds its
     * converted form.
     */
    public Object cache = new Lock2(0);
    public Object paths;
    public Object owners;

    @Override
    public bc4 getLocales() {
        LocaleList localeListM = LocaleList.getDefault();
        bc4 localeListCompat;
        synchronized (this.cache) {
            localeListCompat = (bc4) this.owners;
            // Identity comparison, so a new `LocaleList` instance triggers a rebuild even if it
            // holds the same locales.
            if (localeListCompat == null || localeListM != this.paths) {
                int size = localeListM.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    arrayList.add(new LocaleKey(localeListM.get(i)));
                }
                localeListCompat = new bc4(arrayList);
                this.paths = localeListM;
                this.owners = localeListCompat;
            }
        }
        return localeListCompat;
    }

    /**
     * A malformed tag resolves to the undetermined locale "und", which is still returned after the
     * error is logged.
     */
    @Override
    public Locale forLanguageTag(String str) {
        Locale locale = Locale.forLanguageTag(str);
        if (AppUtils.equalsNullable(locale.toLanguageTag(), "und")) {
            Log.e("Locale", "The language tag " + str + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.");
        }
        return locale;
    }

}
