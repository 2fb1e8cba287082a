/*
 * Base for record reflection whose defaults report no record support. isRecord answers false and
 * the other record lookups throw, so callers must check isRecord before using them, unless a
 * subclass overrides these methods. It also holds a static helper that reads a user email from
 * preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Patterns;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class RecordSupport {

    public boolean isRecord(Class<?> cls) {
        return false;
    }

    public String[] getComponentNames(Class<?> cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public Method getAccessorMethod(Class<?> recordClass, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public Constructor<?> getCanonicalConstructor(Class<?> recordClass) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public static String getUserEmail(SharedPreferences preferences, String fallback) {
        // Keys are tried in this order; the first stored value that matches Android's email
        // pattern after trimming is returned without surrounding whitespace. Missing and
        // non-matching values fall through to the next key, and then to the fallback.
        String[] candidateKeys = {"currentUserName", "baseUser", "google_play_user"};
        for (String key : candidateKeys) {
            String value = preferences.getString(key, null);
            if (value != null) {
                String trimmed = value.trim();
                if (Patterns.EMAIL_ADDRESS.matcher(trimmed).matches()) return trimmed;
            }
        }
        return fallback;
    }
}
