package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The trailing icon of a code-built settings row (tinted, decorative). */
public class IconImageView extends AppCompatImageView {
    public IconImageView(Context context) {
        super(context);
    }
}
