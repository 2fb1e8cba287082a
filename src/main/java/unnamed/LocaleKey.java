/*
 * Wraps a Locale so that equality, hashing and the string form all go through its language tag.
 * Locales with the same tag therefore act as the same map key.
 */
package unnamed;

import java.util.Locale;

public final class LocaleKey {

    public final Locale locale;

    public LocaleKey(String languageTag) {
        // Parses the tag with the shared LocaleParser instance before wrapping it.
        this(LocaleParser.instance.parse(languageTag));
    }

    public LocaleKey(Locale locale) {
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof LocaleKey)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Tags are compared instead of Locale objects so that equals stays consistent with
        // hashCode, which hashes the same tag.
        return AppUtils.equalsNullable(
            this.locale.toLanguageTag(),
            ((LocaleKey) obj).locale.toLanguageTag()
        );
    }

    @Override
    public final int hashCode() {
        return this.locale.toLanguageTag().hashCode();
    }

    @Override
    public final String toString() {
        return this.locale.toLanguageTag();
    }
}
