package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * A tappable link in a dialog's text: it opens the url the holder holds when tapped (kind 0 the
 * licence agreement, 1 the privacy policy, 2 WebLinkHelper's link).
 */
public final class LinkSpan extends ClickableSpan {
    public final Context context;
    public final Ref.ObjectRef<String> url;
    public final byte kind;

    public LinkSpan(Context context, Ref.ObjectRef<String> url, byte kind) {
        this.context = context;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        MultiModeHelper.openUrlInBrowser(context, url.element);
    }
}
