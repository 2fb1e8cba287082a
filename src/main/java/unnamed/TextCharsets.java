/*
 * Both fields hold the same UTF-8 Charset object from Kotlin's Charsets.
 */
package unnamed;

import java.nio.charset.Charset;

/** Kotlin's kotlin.text.Charsets.UTF_8. */
public final class TextCharsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
    public static final Charset CHARSET = kotlin.text.Charsets.UTF_8;
}
