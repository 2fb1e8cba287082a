/*
 * Indexed, read-only view over a set of locales, with a language-tag form.
 */
package unnamed;

import java.util.Locale;

public interface LocaleProvider {
    Locale get(int index);

    String getLanguageTag();

    Object getRaw();

    boolean isEmpty();

    int size();
}
