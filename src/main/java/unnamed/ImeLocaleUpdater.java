/*
 * Sends an editor's hint locales to the input method. The empty marker clears the hint, and any
 * other list is turned into a platform LocaleList.
 */
package unnamed;

import android.os.LocaleList;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ImeLocaleUpdater {
    public static final ImeLocaleUpdater INSTANCE = new ImeLocaleUpdater();

    public final void setLocales(EditorInfo editorInfo, HintLocales hintLocales) {
        // Passing null removes any earlier hint instead of sending an empty list.
        if (AppUtils.equalsNullable(hintLocales, HintLocales.EMPTY)) {
            GestureHelpers.setHintLocales(editorInfo, (LocaleList) null);
            return;
        }
        ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(hintLocales, 10));
        // Locale order is kept, so the first entry stays the first preferred locale.
        for (LocaleKey localeKey : (List<LocaleKey>) hintLocales.locales) {
            arrayList.add(localeKey.locale);
        }
        Locale[] localeArr = (Locale[]) arrayList.toArray(new Locale[0]);
        Locale[] copyOf = Arrays.copyOf(localeArr, localeArr.length);
        GestureHelpers.setHintLocales(editorInfo, new LocaleList(copyOf));
    }
}
