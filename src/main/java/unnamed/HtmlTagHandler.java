package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * The image getter of a comment's HTML text (CommentsAdapter): images inside a comment are not
 * fetched; each one takes no room (an empty, transparent drawable), so only the text shows.
 */
public final class HtmlTagHandler implements Html.ImageGetter {
    @Override
    public Drawable getDrawable(String source) {
        Drawable empty = new ColorDrawable(Color.TRANSPARENT);
        empty.setBounds(0, 0, 0, 0);
        return empty;
    }
}
