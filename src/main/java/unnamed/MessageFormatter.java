package unnamed;

import android.text.Html;

/**
 * Turns the HTML of a bundled text (the what's-new notes in res/raw) into styled text for a
 * dialog message.
 */
public final class MessageFormatter {

    public static CharSequence format(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    }
}
